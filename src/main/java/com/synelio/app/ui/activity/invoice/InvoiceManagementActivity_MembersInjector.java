/*
 * Injects the Api that InvoiceManagementActivity declares with @Inject, taking it from the stored
 * provider each time injectMembers is called.
 */
package com.synelio.app.ui.activity.invoice;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceManagementActivity_MembersInjector implements MembersInjector<InvoiceManagementActivity> {
  private final Provider<Api> apiProvider;

  public InvoiceManagementActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<InvoiceManagementActivity> create(Provider<Api> apiProvider) {
    return new InvoiceManagementActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(InvoiceManagementActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the activity's non-private api field directly; a private field could not be assigned
    // from this class.
    instance.api = apiProvider.get();
  }
}
