/*
 * Provides CommentListActivity's api field: injectMembers checks that the activity is non-null,
 * then assigns apiProvider.get() to it.
 */
package com.synelio.app.ui.activity.goods;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentListActivity_MembersInjector implements MembersInjector<CommentListActivity> {
  private final Provider<Api> apiProvider;

  public CommentListActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    // The provider is held here, not called; an Api is only obtained when injectMembers runs.
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CommentListActivity> create(Provider<Api> apiProvider) {
    return new CommentListActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CommentListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
