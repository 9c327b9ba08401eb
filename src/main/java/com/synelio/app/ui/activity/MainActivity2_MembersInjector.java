/*
 * Assigns MainActivity2's public api field from an Api provider, taking a new get() result on each
 * injectMembers call. A null activity throws NullPointerException. The assert rejects a null
 * provider only when assertions are enabled.
 */
package com.synelio.app.ui.activity;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity2_MembersInjector implements MembersInjector<MainActivity2> {
  private final Provider<Api> apiProvider;

  public MainActivity2_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<MainActivity2> create(Provider<Api> apiProvider) {
    return new MainActivity2_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(MainActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
