/*
 * Writes an Api from apiProvider into CollectGoodsActivity's api field on each injectMembers call;
 * that activity requests injection in init and needs api before getData runs.
 */
package com.synelio.app.ui.activity.goods;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectGoodsActivity_MembersInjector implements MembersInjector<CollectGoodsActivity> {
  private final Provider<Api> apiProvider;

  public CollectGoodsActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CollectGoodsActivity> create(Provider<Api> apiProvider) {
    return new CollectGoodsActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CollectGoodsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null activity is rejected with NullPointerException before any Api is requested.
    instance.api = apiProvider.get();
  }
}
