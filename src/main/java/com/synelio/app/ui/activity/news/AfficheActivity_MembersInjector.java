/*
 * Sets AfficheActivity's public api field from a Provider<Api>. create and the constructor only
 * store the provider, and each injectMembers call asks it for an Api.
 */
package com.synelio.app.ui.activity.news;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AfficheActivity_MembersInjector implements MembersInjector<AfficheActivity> {
  private final Provider<Api> apiProvider;

  public AfficheActivity_MembersInjector(Provider<Api> apiProvider) {
    // The assert only checks when Java assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AfficheActivity> create(Provider<Api> apiProvider) {
    return new AfficheActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AfficheActivity instance) {
    // A null instance throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
