/*
 * Gives OrderListActivity its Api by copying one value from the held Provider into the activity's
 * api field whenever injectMembers runs on a non-null activity.
 */
package com.synelio.app.ui.activity.order;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderListActivity_MembersInjector implements MembersInjector<OrderListActivity> {
  private final Provider<Api> apiProvider;

  public OrderListActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<OrderListActivity> create(Provider<Api> apiProvider) {
    return new OrderListActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(OrderListActivity instance) {
    // Null is rejected with NullPointerException before the field write is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
