/*
 * Dagger member injector that sets the api field of a ChangePasswordActivity. It calls get() on
 * the Provider given at creation each time it injects.
 */
package com.synelio.app.ui.activity.set;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<Api> apiProvider;

  public ChangePasswordActivity_MembersInjector(Provider<Api> apiProvider) {
    // This check runs only when assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(Provider<Api> apiProvider) {
    return new ChangePasswordActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // A null instance throws at once instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
