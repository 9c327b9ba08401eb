/*
 * Gives NewsInfoActivity its api by calling the stored Provider<Api> in injectMembers. The
 * constructor and create only keep that provider, which is asked again on each injection.
 */
package com.synelio.app.ui.activity.news;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsInfoActivity_MembersInjector
    implements MembersInjector<NewsInfoActivity> {
  private final Provider<Api> apiProvider;

  public NewsInfoActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<NewsInfoActivity> create(Provider<Api> apiProvider) {
    return new NewsInfoActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(NewsInfoActivity instance) {
    // Null targets are rejected with a NullPointerException before any Api is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
