/*
 * Lets Dagger fill WebViewActivity's api field: each injectMembers call asks the Provider that
 * create wrapped for an Api and assigns it to the field. A null activity is turned away with
 * NullPointerException before the provider is asked.
 */
package com.synelio.app.ui.activity;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<Api> apiProvider;

  public WebViewActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<WebViewActivity> create(Provider<Api> apiProvider) {
    return new WebViewActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
