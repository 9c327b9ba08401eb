/*
 * Fills the public api field of a SettingActivity from a Provider of Api each time injectMembers
 * is called. The static create method is a shorthand for the constructor.
 */
package com.synelio.app.ui.activity.set;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<Api> apiProvider;

  public SettingActivity_MembersInjector(Provider<Api> apiProvider) {
    // The assert is checked only when the JVM runs with assertions enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SettingActivity> create(Provider<Api> apiProvider) {
    return new SettingActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
