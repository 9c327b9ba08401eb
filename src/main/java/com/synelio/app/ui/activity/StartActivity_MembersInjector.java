/*
 * Lets Dagger fill StartActivity's api field from an Api Provider. create builds the injector, and
 * injectMembers stores provider.get() in the field. Whether that Api is new or shared on each call
 * depends on the Provider. A null activity throws NullPointerException.
 */
package com.synelio.app.ui.activity;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<Api> apiProvider;

  public StartActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<StartActivity> create(Provider<Api> apiProvider) {
    return new StartActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
