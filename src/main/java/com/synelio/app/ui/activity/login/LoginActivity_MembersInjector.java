/*
 * Dagger member injection for LoginActivity. It keeps the Api provider it was created with, and
 * injectMembers sets the activity's api field from that provider. A null activity is rejected with
 * a NullPointerException, and create only wraps the constructor.
 */
package com.synelio.app.ui.activity.login;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Api> apiProvider;

  public LoginActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<Api> apiProvider) {
    return new LoginActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
