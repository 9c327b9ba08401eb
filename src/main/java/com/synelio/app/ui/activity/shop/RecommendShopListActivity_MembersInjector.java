/*
 * Sets the public api field of a RecommendShopListActivity from a Provider of Api each time
 * injectMembers runs. The static create method simply calls the constructor, and a null activity
 * throws NullPointerException.
 */
package com.synelio.app.ui.activity.shop;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendShopListActivity_MembersInjector implements MembersInjector<RecommendShopListActivity> {
  private final Provider<Api> apiProvider;

  public RecommendShopListActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RecommendShopListActivity> create(Provider<Api> apiProvider) {
    return new RecommendShopListActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RecommendShopListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider's get, so whether two activities share one Api instance
    // depends on the provider.
    instance.api = apiProvider.get();
  }
}
