/*
 * Sets the api field of an InvoiceDetailActivity from a held Provider whenever injectMembers runs;
 * create and the constructor both just store that provider.
 */
package com.synelio.app.ui.activity.invoice;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceDetailActivity_MembersInjector implements MembersInjector<InvoiceDetailActivity> {
  private final Provider<Api> apiProvider;

  public InvoiceDetailActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<InvoiceDetailActivity> create(Provider<Api> apiProvider) {
    return new InvoiceDetailActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(InvoiceDetailActivity instance) {
    // A null activity throws NullPointerException here, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
