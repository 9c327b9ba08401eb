/*
 * Fills the api field of a CreditOrderDetailActivity from a CreditApi Provider under Dagger's
 * MembersInjector contract. The constructor and the static create() factory only store the
 * provider. Each injectMembers call takes a CreditApi from the provider and assigns it to the
 * given activity.
 */
package com.synelio.credit.ui.activity.credit;

import com.synelio.credit.api.CreditApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditOrderDetailActivity_MembersInjector implements MembersInjector<CreditOrderDetailActivity> {
  private final Provider<CreditApi> apiProvider;

  public CreditOrderDetailActivity_MembersInjector(Provider<CreditApi> apiProvider) {
    // This assert is checked only with assertions enabled; otherwise a null provider is kept until
    // injectMembers calls get.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CreditOrderDetailActivity> create(Provider<CreditApi> apiProvider) {
    return new CreditOrderDetailActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CreditOrderDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
