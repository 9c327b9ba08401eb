/*
 * Injects an Api into CommentPublishActivity: the Provider kept from construction is queried once
 * per injectMembers call, and its result is assigned to the activity's api field, overwriting any
 * earlier value.
 */
package com.synelio.app.ui.activity.order;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentPublishActivity_MembersInjector implements MembersInjector<CommentPublishActivity> {
  private final Provider<Api> apiProvider;

  public CommentPublishActivity_MembersInjector(Provider<Api> apiProvider) {
    // This check runs only when assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CommentPublishActivity> create(Provider<Api> apiProvider) {
    return new CommentPublishActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CommentPublishActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
