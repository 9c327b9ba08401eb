/*
 * Sets the api field of a goods detail activity to whatever the provider given at construction
 * returns; create is a static shorthand for the constructor.
 */
package com.synelio.app.ui.activity.goods;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsDetailActivity2_MembersInjector
    implements MembersInjector<GoodsDetailActivity2> {
  private final Provider<Api> apiProvider;

  public GoodsDetailActivity2_MembersInjector(Provider<Api> apiProvider) {
    // The null check runs only with assertions enabled; otherwise a null provider fails on
    // injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<GoodsDetailActivity2> create(Provider<Api> apiProvider) {
    return new GoodsDetailActivity2_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(GoodsDetailActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
