/*
 * Wires an Api into OrderRefundDetailActivity: the Provider passed to the constructor or to
 * create() is kept in a final field and is asked for a value each time injectMembers assigns the
 * activity's api field.
 */
package com.synelio.app.ui.activity.order;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderRefundDetailActivity_MembersInjector implements MembersInjector<OrderRefundDetailActivity> {
  private final Provider<Api> apiProvider;

  public OrderRefundDetailActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<OrderRefundDetailActivity> create(Provider<Api> apiProvider) {
    return new OrderRefundDetailActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(OrderRefundDetailActivity instance) {
    // Guards the field write against a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
