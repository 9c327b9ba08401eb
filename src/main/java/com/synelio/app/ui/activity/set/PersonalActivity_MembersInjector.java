/*
 * Dagger member injector that sets the api field of a PersonalActivity by calling get() on the
 * Provider given at creation.
 */
package com.synelio.app.ui.activity.set;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalActivity_MembersInjector implements MembersInjector<PersonalActivity> {
  private final Provider<Api> apiProvider;

  public PersonalActivity_MembersInjector(Provider<Api> apiProvider) {
    // Checked only when assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PersonalActivity> create(Provider<Api> apiProvider) {
    return new PersonalActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PersonalActivity instance) {
    // A null instance throws NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
