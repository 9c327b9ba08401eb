/*
 * Sets the @Inject api field of AddressSelectDialog2.Builder from a Provider, so a Dagger
 * component can supply the Api that the Builder's region requests use.
 */
package com.synelio.app.ui.dialog;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressSelectDialog2_Builder_MembersInjector implements MembersInjector<AddressSelectDialog2.Builder> {
  private final Provider<Api> apiProvider;

  public AddressSelectDialog2_Builder_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AddressSelectDialog2.Builder> create(
      Provider<Api> apiProvider) {
    return new AddressSelectDialog2_Builder_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AddressSelectDialog2.Builder instance) {
    // A null target gets a NullPointerException here, while the constructor's assert only runs
    // when assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls apiProvider.get() on each injection.
    instance.api = apiProvider.get();
  }
}
