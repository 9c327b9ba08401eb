/*
 * Fills the public api field of a CreditInfoActivity from a CreditApi Provider under Dagger's
 * MembersInjector contract. The constructor and create() only keep the provider. Each
 * injectMembers call gets a CreditApi and assigns it, and a null activity throws a
 * NullPointerException.
 */
package com.synelio.credit.ui.activity.credit;

import com.synelio.credit.api.CreditApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditInfoActivity_MembersInjector implements MembersInjector<CreditInfoActivity> {
  private final Provider<CreditApi> apiProvider;

  public CreditInfoActivity_MembersInjector(Provider<CreditApi> apiProvider) {
    // The check runs only when assertions are enabled; otherwise a null provider is stored and
    // fails at injection time.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CreditInfoActivity> create(Provider<CreditApi> apiProvider) {
    return new CreditInfoActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CreditInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
