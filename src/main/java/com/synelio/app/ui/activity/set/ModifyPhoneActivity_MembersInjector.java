/*
 * Fills ModifyPhoneActivity's api field from the Api provider. create builds an injector;
 * injectMembers throws NullPointerException for a null activity and otherwise assigns the result
 * of apiProvider.get() on each call.
 */
package com.synelio.app.ui.activity.set;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyPhoneActivity_MembersInjector implements MembersInjector<ModifyPhoneActivity> {
  private final Provider<Api> apiProvider;

  public ModifyPhoneActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ModifyPhoneActivity> create(Provider<Api> apiProvider) {
    return new ModifyPhoneActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ModifyPhoneActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
