/*
 * Fills AccountSecurityActivity's public api field from a Provider given at construction or
 * through create. Each injectMembers call takes one Api from the provider, and a null activity
 * raises NullPointerException instead of being skipped.
 */
package com.synelio.app.ui.activity.set;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSecurityActivity_MembersInjector implements MembersInjector<AccountSecurityActivity> {
  private final Provider<Api> apiProvider;

  public AccountSecurityActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AccountSecurityActivity> create(Provider<Api> apiProvider) {
    return new AccountSecurityActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AccountSecurityActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
