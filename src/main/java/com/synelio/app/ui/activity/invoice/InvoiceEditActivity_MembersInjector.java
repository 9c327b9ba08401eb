/*
 * Holds a Provider of Api and, on each injectMembers call, writes a freshly requested Api into the
 * given InvoiceEditActivity's api field.
 */
package com.synelio.app.ui.activity.invoice;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceEditActivity_MembersInjector implements MembersInjector<InvoiceEditActivity> {
  private final Provider<Api> apiProvider;

  public InvoiceEditActivity_MembersInjector(Provider<Api> apiProvider) {
    // With assertions enabled, a null provider is caught at construction; otherwise it only
    // surfaces when get is called during the first injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<InvoiceEditActivity> create(Provider<Api> apiProvider) {
    return new InvoiceEditActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(InvoiceEditActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
