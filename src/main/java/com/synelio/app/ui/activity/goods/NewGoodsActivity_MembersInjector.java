/*
 * Dagger members injector that assigns NewGoodsActivity's api field from the provider whenever
 * injectMembers runs; a null activity throws NullPointerException, and the provider is checked
 * only by an assert, which takes effect only when assertions are enabled.
 */
package com.synelio.app.ui.activity.goods;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewGoodsActivity_MembersInjector implements MembersInjector<NewGoodsActivity> {
  private final Provider<Api> apiProvider;

  public NewGoodsActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<NewGoodsActivity> create(Provider<Api> apiProvider) {
    return new NewGoodsActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(NewGoodsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
