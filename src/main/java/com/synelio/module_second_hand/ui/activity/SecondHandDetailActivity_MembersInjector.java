/*
 * Dagger members injector for SecondHandDetailActivity. It holds a provider of SHApi, and
 * injectMembers assigns the provider's value to the activity's api field.
 */
package com.synelio.module_second_hand.ui.activity;

import com.synelio.module_second_hand.api.SHApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecondHandDetailActivity_MembersInjector
    implements MembersInjector<SecondHandDetailActivity> {
  private final Provider<SHApi> apiProvider;

  public SecondHandDetailActivity_MembersInjector(Provider<SHApi> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SecondHandDetailActivity> create(Provider<SHApi> apiProvider) {
    return new SecondHandDetailActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SecondHandDetailActivity instance) {
    // A null activity is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
