/*
 * Sets a GoodsListActivity's api field from a Dagger Provider of Api; getData needs that field
 * before it can send any search request.
 */
package com.synelio.app.ui.activity.goods;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsListActivity_MembersInjector
    implements MembersInjector<GoodsListActivity> {
  private final Provider<Api> apiProvider;

  public GoodsListActivity_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<GoodsListActivity> create(Provider<Api> apiProvider) {  
      return new GoodsListActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(GoodsListActivity instance) {  
    // A null activity is rejected with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so a second inject call can replace api.
    instance.api = apiProvider.get();
  }
}
