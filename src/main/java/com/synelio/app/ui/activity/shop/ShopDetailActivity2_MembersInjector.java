/*
 * Sets the public api field of a ShopDetailActivity2 from the Provider of Api held since
 * construction. A null activity is rejected with NullPointerException before any assignment.
 */
package com.synelio.app.ui.activity.shop;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopDetailActivity2_MembersInjector
    implements MembersInjector<ShopDetailActivity2> {
  private final Provider<Api> apiProvider;

  public ShopDetailActivity2_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    // The preceding assert only runs when the JVM has assertions enabled.
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ShopDetailActivity2> create(Provider<Api> apiProvider) {
    return new ShopDetailActivity2_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ShopDetailActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
