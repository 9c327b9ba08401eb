/*
 * Injects an Api into SimpleActivity instances by pulling one from the stored provider each time
 * injectMembers is called; create is a static shortcut for the constructor.
 */
package com.synelio.app.ui.activity.goods;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleActivity_MembersInjector implements MembersInjector<SimpleActivity> {
  private final Provider<Api> apiProvider;

  public SimpleActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SimpleActivity> create(Provider<Api> apiProvider) {
    return new SimpleActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SimpleActivity instance) {
    // Rejects a null activity up front with a descriptive message, rather than failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
