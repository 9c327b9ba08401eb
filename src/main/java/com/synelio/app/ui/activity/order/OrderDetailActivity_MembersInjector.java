/*
 * Sets the api field of an OrderDetailActivity from the Provider given at creation, calling the
 * provider on each injectMembers call. A null activity throws NullPointerException, and the
 * constructor's null check runs only when Java assertions are enabled.
 */
package com.synelio.app.ui.activity.order;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailActivity_MembersInjector implements MembersInjector<OrderDetailActivity> {
  private final Provider<Api> apiProvider;

  public OrderDetailActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<OrderDetailActivity> create(Provider<Api> apiProvider) {
    return new OrderDetailActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(OrderDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
