/*
 * Fills CreditBillActivity's public api field from a CreditApi Provider under Dagger's
 * MembersInjector contract. create() and the constructor only keep the provider. Each
 * injectMembers call gets a CreditApi from it and rejects a null activity with a
 * NullPointerException.
 */
package com.synelio.credit.ui.activity.credit;

import com.synelio.credit.api.CreditApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditBillActivity_MembersInjector implements MembersInjector<CreditBillActivity> {
  private final Provider<CreditApi> apiProvider;

  public CreditBillActivity_MembersInjector(Provider<CreditApi> apiProvider) {
    // This is checked only when assertions are enabled; otherwise a null provider is kept until
    // injectMembers calls get on it.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CreditBillActivity> create(Provider<CreditApi> apiProvider) {
    return new CreditBillActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CreditBillActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
