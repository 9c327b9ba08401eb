/*
 * Sets the api field of NegotiateHistoryActivity from a Provider held since construction; create()
 * and the constructor build the same injector, and calling injectMembers again replaces the field.
 */
package com.synelio.app.ui.activity.order;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NegotiateHistoryActivity_MembersInjector implements MembersInjector<NegotiateHistoryActivity> {
  private final Provider<Api> apiProvider;

  public NegotiateHistoryActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<NegotiateHistoryActivity> create(Provider<Api> apiProvider) {
    return new NegotiateHistoryActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(NegotiateHistoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Api comes from apiProvider.get() on each call and is not cached in this class.
    instance.api = apiProvider.get();
  }
}
