/*
 * Fills the api field of a CreditOrderListActivity from a CreditApi Provider under Dagger's
 * MembersInjector contract. The constructor and create() only keep the provider. Each
 * injectMembers call obtains a CreditApi and assigns it, and a null activity triggers a
 * NullPointerException.
 */
package com.synelio.credit.ui.activity.credit;

import com.synelio.credit.api.CreditApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditOrderListActivity_MembersInjector implements MembersInjector<CreditOrderListActivity> {
  private final Provider<CreditApi> apiProvider;

  public CreditOrderListActivity_MembersInjector(Provider<CreditApi> apiProvider) {
    // This check runs only when assertions are enabled; without them a null provider is stored and
    // fails when injectMembers first calls it.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CreditOrderListActivity> create(Provider<CreditApi> apiProvider) {
    return new CreditOrderListActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CreditOrderListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
