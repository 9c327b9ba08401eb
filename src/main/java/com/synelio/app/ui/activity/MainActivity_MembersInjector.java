/*
 * Lets Dagger fill MainActivity's api field: create wraps an Api Provider, and each injectMembers
 * call asks it for an Api and assigns it. A null activity is rejected with NullPointerException
 * before the provider is asked.
 */
package com.synelio.app.ui.activity;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Api> apiProvider;

  public MainActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Api> apiProvider) {
    return new MainActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
