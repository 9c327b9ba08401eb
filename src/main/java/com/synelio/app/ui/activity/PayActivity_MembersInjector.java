/*
 * Lets Dagger set PayActivity's api: create wraps the given Api Provider, and injectMembers takes
 * one Api from it per call and stores it. A null target throws NullPointerException, and the
 * provider is not asked.
 */
package com.synelio.app.ui.activity;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayActivity_MembersInjector implements MembersInjector<PayActivity> {
  private final Provider<Api> apiProvider;

  public PayActivity_MembersInjector(Provider<Api> apiProvider) {
    // Runs only when assertions are enabled, so otherwise a null provider passes here and fails
    // later, at get.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PayActivity> create(Provider<Api> apiProvider) {
    return new PayActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
