/*
 * Gives SureOrderActivity its Api: the constructor or create stores a Provider, and each
 * injectMembers call takes one Api from it and writes it into the activity's public api field.
 */
package com.synelio.app.ui.activity.order;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SureOrderActivity_MembersInjector implements MembersInjector<SureOrderActivity> {
  private final Provider<Api> apiProvider;

  public SureOrderActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SureOrderActivity> create(Provider<Api> apiProvider) {
    return new SureOrderActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SureOrderActivity instance) {
    // A null activity fails at once with NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
