/*
 * Sets the api field of a NewsActivity from the Provider given at creation, calling the provider
 * on each injectMembers call. A null activity throws NullPointerException, and the constructor's
 * null check runs only when Java assertions are enabled.
 */
package com.synelio.app.ui.activity.news;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsActivity_MembersInjector implements MembersInjector<NewsActivity> {
  private final Provider<Api> apiProvider;

  public NewsActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<NewsActivity> create(Provider<Api> apiProvider) {
    return new NewsActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(NewsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
