/*
 * Fills the api field of a RecommendGoodsActivity. The constructor keeps the provider, and each
 * injectMembers call fetches an Api from it and assigns it to the activity.
 */
package com.synelio.app.ui.activity.goods;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendGoodsActivity_MembersInjector implements MembersInjector<RecommendGoodsActivity> {
  private final Provider<Api> apiProvider;

  public RecommendGoodsActivity_MembersInjector(Provider<Api> apiProvider) {
    // The assert only runs when Java assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RecommendGoodsActivity> create(Provider<Api> apiProvider) {
    return new RecommendGoodsActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RecommendGoodsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
