/*
 * Fills the injectable api field of a CreditApplyActivity from a CreditApi Provider under Dagger's
 * MembersInjector contract. The constructor and create() only store the provider. Each
 * injectMembers call gets a CreditApi from the provider and assigns it.
 */
package com.synelio.credit.ui.activity.credit;

import com.synelio.credit.api.CreditApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditApplyActivity_MembersInjector implements MembersInjector<CreditApplyActivity> {
  private final Provider<CreditApi> apiProvider;

  public CreditApplyActivity_MembersInjector(Provider<CreditApi> apiProvider) {
    // This assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first injectMembers call.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CreditApplyActivity> create(Provider<CreditApi> apiProvider) {
    return new CreditApplyActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CreditApplyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
