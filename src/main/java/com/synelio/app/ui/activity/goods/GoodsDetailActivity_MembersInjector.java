/*
 * Gives a GoodsDetailActivity its api field by asking a Dagger Provider for an Api, so the
 * activity never builds its own client.
 */
package com.synelio.app.ui.activity.goods;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsDetailActivity_MembersInjector
    implements MembersInjector<GoodsDetailActivity> {
  private final Provider<Api> apiProvider;

  public GoodsDetailActivity_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<GoodsDetailActivity> create(Provider<Api> apiProvider) {  
      return new GoodsDetailActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(GoodsDetailActivity instance) {  
    // A null activity fails fast with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection; whether the same Api instance comes back
    // depends on how it is bound.
    instance.api = apiProvider.get();
  }
}
