/*
 * Injects an Api into FindPagerActivity's public api field; the provider passed to create or the
 * constructor is stored and queried once for every injectMembers call.
 */
package com.synelio.app.ui.activity.goods;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindPagerActivity_MembersInjector implements MembersInjector<FindPagerActivity> {
  private final Provider<Api> apiProvider;

  public FindPagerActivity_MembersInjector(Provider<Api> apiProvider) {
    // The assert is skipped unless the JVM enables assertions, so a null provider usually surfaces
    // as a NullPointerException inside injectMembers instead.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FindPagerActivity> create(Provider<Api> apiProvider) {
    return new FindPagerActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(FindPagerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
