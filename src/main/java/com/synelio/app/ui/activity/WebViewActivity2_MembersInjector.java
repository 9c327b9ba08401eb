/*
 * Copies an Api instance from the provider into WebViewActivity2's public api field whenever
 * injectMembers runs; create and the constructor only store the provider.
 */
package com.synelio.app.ui.activity;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity2_MembersInjector implements MembersInjector<WebViewActivity2> {
  private final Provider<Api> apiProvider;

  public WebViewActivity2_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<WebViewActivity2> create(Provider<Api> apiProvider) {
    return new WebViewActivity2_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(WebViewActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection, so whether activities share one Api depends on how
    // that provider scopes it.
    instance.api = apiProvider.get();
  }
}
