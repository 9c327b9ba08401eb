/*
 * Fills ShoppingCarActivity2's api field with whatever apiProvider.get() returns; a non-null
 * activity is required, and create is a static shortcut for the constructor.
 */
package com.synelio.app.ui.activity.car;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingCarActivity2_MembersInjector implements MembersInjector<ShoppingCarActivity2> {
  private final Provider<Api> apiProvider;

  public ShoppingCarActivity2_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ShoppingCarActivity2> create(Provider<Api> apiProvider) {
    return new ShoppingCarActivity2_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ShoppingCarActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay non-private in ShoppingCarActivity2 for this
    // write to compile.
    instance.api = apiProvider.get();
  }
}
