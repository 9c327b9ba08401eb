/*
 * Fills the api field of a SureCreditOrderActivity from a CreditApi Provider under Dagger's
 * MembersInjector contract. The constructor and the static create() factory only store the
 * provider. Every injectMembers call asks the provider for a CreditApi and assigns it to the
 * activity.
 */
package com.synelio.credit.ui.activity.credit;

import com.synelio.credit.api.CreditApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SureCreditOrderActivity_MembersInjector
    implements MembersInjector<SureCreditOrderActivity> {
  private final Provider<CreditApi> apiProvider;

  public SureCreditOrderActivity_MembersInjector(Provider<CreditApi> apiProvider) {
    // This assert is enforced only when assertions are enabled; otherwise a null provider is
    // stored and fails inside injectMembers.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SureCreditOrderActivity> create(Provider<CreditApi> apiProvider) {
    return new SureCreditOrderActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SureCreditOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
