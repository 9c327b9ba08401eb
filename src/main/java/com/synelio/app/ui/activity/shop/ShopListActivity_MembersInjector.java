/*
 * Sets the public api field of a ShopListActivity from a stored Provider of Api whenever
 * injectMembers is called. create is a static factory equal to calling the constructor.
 */
package com.synelio.app.ui.activity.shop;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopListActivity_MembersInjector implements MembersInjector<ShopListActivity> {
  private final Provider<Api> apiProvider;

  public ShopListActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ShopListActivity> create(Provider<Api> apiProvider) {
    return new ShopListActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ShopListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's get is called again on every injection.
    instance.api = apiProvider.get();
  }
}
