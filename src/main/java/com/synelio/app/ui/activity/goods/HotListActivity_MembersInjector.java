/*
 * Dagger members injector that sets HotListActivity's api field from the provider each time
 * injectMembers runs; a null activity throws NullPointerException, and the provider is checked
 * only by an assert, which runs only when assertions are enabled.
 */
package com.synelio.app.ui.activity.goods;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotListActivity_MembersInjector implements MembersInjector<HotListActivity> {
  private final Provider<Api> apiProvider;

  public HotListActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<HotListActivity> create(Provider<Api> apiProvider) {
    return new HotListActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(HotListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
