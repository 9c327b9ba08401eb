/*
 * Assigns PlatformInActivity's api field from a Provider stored at construction; each
 * injectMembers call does one get() on that Provider, after first rejecting a null activity with
 * NullPointerException.
 */
package com.synelio.app.ui.activity.order;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlatformInActivity_MembersInjector implements MembersInjector<PlatformInActivity> {
  private final Provider<Api> apiProvider;

  public PlatformInActivity_MembersInjector(Provider<Api> apiProvider) {
    // The null check on the provider applies only when assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PlatformInActivity> create(Provider<Api> apiProvider) {
    return new PlatformInActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PlatformInActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
