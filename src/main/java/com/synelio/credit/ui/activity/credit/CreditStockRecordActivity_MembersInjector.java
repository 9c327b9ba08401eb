/*
 * Fills CreditStockRecordActivity's public api field for Dagger from a Provider of CreditApi.
 * Either the constructor or create builds it, and injectMembers asks the provider for a value on
 * each call.
 */
package com.synelio.credit.ui.activity.credit;

import com.synelio.credit.api.CreditApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditStockRecordActivity_MembersInjector
    implements MembersInjector<CreditStockRecordActivity> {
  private final Provider<CreditApi> apiProvider;

  public CreditStockRecordActivity_MembersInjector(Provider<CreditApi> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CreditStockRecordActivity> create(
      Provider<CreditApi> apiProvider) {
    return new CreditStockRecordActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CreditStockRecordActivity instance) {
    // A null activity fails at once here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
