/*
 * Injects an Api, obtained from the stored provider, into the api field of a shop detail activity;
 * create merely calls the constructor.
 */
package com.synelio.app.ui.activity.shop;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopDetailActivity_MembersInjector implements MembersInjector<ShopDetailActivity> {
  private final Provider<Api> apiProvider;

  public ShopDetailActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ShopDetailActivity> create(Provider<Api> apiProvider) {
    return new ShopDetailActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ShopDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Queried on every injection; whether instances repeat depends on the provider's binding.
    instance.api = apiProvider.get();
  }
}
