/*
 * Injects AfficheInfoActivity by setting its api field from the stored Provider<Api>. The factory
 * method and the constructor both just keep the provider for later calls.
 */
package com.synelio.app.ui.activity.news;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AfficheInfoActivity_MembersInjector
    implements MembersInjector<AfficheInfoActivity> {
  private final Provider<Api> apiProvider;

  public AfficheInfoActivity_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AfficheInfoActivity> create(Provider<Api> apiProvider) {
    return new AfficheInfoActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AfficheInfoActivity instance) {
    // A null target fails here, so apiProvider.get is never called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
