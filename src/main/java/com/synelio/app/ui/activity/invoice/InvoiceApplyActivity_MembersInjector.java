/*
 * Gives an InvoiceApplyActivity its Api: the constructor keeps the provider, and injectMembers
 * first refuses a null activity, then assigns whatever the provider returns to the activity's api
 * field.
 */
package com.synelio.app.ui.activity.invoice;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceApplyActivity_MembersInjector implements MembersInjector<InvoiceApplyActivity> {
  private final Provider<Api> apiProvider;

  public InvoiceApplyActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<InvoiceApplyActivity> create(Provider<Api> apiProvider) {
    return new InvoiceApplyActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(InvoiceApplyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get call is made on each injection; whether the same Api comes back depends on the
    // provider.
    instance.api = apiProvider.get();
  }
}
