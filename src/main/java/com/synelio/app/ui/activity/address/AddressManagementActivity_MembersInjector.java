/*
 * Gives AddressManagementActivity its Api: injectMembers reads apiProvider.get() and writes the
 * result straight into the activity's public api field.
 */
package com.synelio.app.ui.activity.address;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressManagementActivity_MembersInjector implements MembersInjector<AddressManagementActivity> {
  private final Provider<Api> apiProvider;

  public AddressManagementActivity_MembersInjector(Provider<Api> apiProvider) {
    // This assert only runs when assertions are enabled; without them, a null provider fails later
    // at the get() call inside injectMembers.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AddressManagementActivity> create(Provider<Api> apiProvider) {
    return new AddressManagementActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AddressManagementActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
