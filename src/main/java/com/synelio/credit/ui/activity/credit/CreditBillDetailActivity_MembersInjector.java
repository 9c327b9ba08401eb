/*
 * Fills the api field of a CreditBillDetailActivity from a CreditApi Provider under Dagger's
 * MembersInjector contract. The constructor and the static create() factory only store the
 * provider. Every injectMembers call asks the provider for a CreditApi and assigns it.
 */
package com.synelio.credit.ui.activity.credit;

import com.synelio.credit.api.CreditApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditBillDetailActivity_MembersInjector
    implements MembersInjector<CreditBillDetailActivity> {
  private final Provider<CreditApi> apiProvider;

  public CreditBillDetailActivity_MembersInjector(Provider<CreditApi> apiProvider) {
    // This guard works only with assertions enabled; without them a null provider is stored and
    // fails inside injectMembers.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CreditBillDetailActivity> create(Provider<CreditApi> apiProvider) {
    return new CreditBillDetailActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CreditBillDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
