/*
 * Sets the api field of a WXBindActivity from a Provider. injectMembers uses the provider stored
 * at construction, while injectApi uses one passed in per call.
 */
package com.synelio.app.ui.activity.login;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WXBindActivity_MembersInjector implements MembersInjector<WXBindActivity> {
  private final Provider<Api> apiProvider;

  public WXBindActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<WXBindActivity> create(Provider<Api> apiProvider) {
    return new WXBindActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(WXBindActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Asks the given provider, not apiProvider, for the Api, so the two paths can hand out Apis from
   * different sources.
   */
  public static void injectApi(WXBindActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
