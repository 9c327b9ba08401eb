/*
 * Injects the api field of ForgotPasswordActivity in one of two ways. injectMembers uses the
 * provider held by an instance, while the static injectApi takes the provider as an argument.
 */
package com.synelio.app.ui.activity.login;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<Api> apiProvider;

  public ForgotPasswordActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(Provider<Api> apiProvider) {
    return new ForgotPasswordActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Unlike injectMembers there is no explicit null check, so a null instance fails with a plain
   * NullPointerException on the field write.
   */
  public static void injectApi(ForgotPasswordActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
