/*
 * Supplies a shopping cart activity's api field from the Api provider handed to the constructor or
 * to create, which just wraps the constructor.
 */
package com.synelio.app.ui.activity.car;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingCarActivity_MembersInjector implements MembersInjector<ShoppingCarActivity> {
  private final Provider<Api> apiProvider;

  public ShoppingCarActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ShoppingCarActivity> create(Provider<Api> apiProvider) {
    return new ShoppingCarActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ShoppingCarActivity instance) {
    // A null target throws at once, before the provider is asked for an Api.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
