/*
 * Sets AddressEditActivity's api field from the Api provider each time injectMembers runs; the
 * static create factory and the constructor only keep that provider.
 */
package com.synelio.app.ui.activity.address;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressEditActivity_MembersInjector implements MembersInjector<AddressEditActivity> {
  private final Provider<Api> apiProvider;

  public AddressEditActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AddressEditActivity> create(Provider<Api> apiProvider) {
    return new AddressEditActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AddressEditActivity instance) {
    // A null activity fails fast with NullPointerException, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
