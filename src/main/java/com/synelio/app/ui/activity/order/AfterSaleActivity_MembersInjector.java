/*
 * Fills the api field of an AfterSaleActivity: the stored Provider is asked for an Api on every
 * injectMembers call, and create() is just a factory for the same constructor.
 */
package com.synelio.app.ui.activity.order;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AfterSaleActivity_MembersInjector implements MembersInjector<AfterSaleActivity> {
  private final Provider<Api> apiProvider;

  public AfterSaleActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AfterSaleActivity> create(Provider<Api> apiProvider) {
    return new AfterSaleActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AfterSaleActivity instance) {
    // A null activity fails fast here, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
