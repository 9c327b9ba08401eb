/*
 * Supplies the api field of a PersonalMessageActivity from a Provider of Api, calling get once for
 * each injectMembers call. PersonalMessageActivity.init reaches this through the app component
 * before any request uses api.
 */
package com.synelio.app.ui.activity.message;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalMessageActivity_MembersInjector implements MembersInjector<PersonalMessageActivity> {
    private final Provider<Api> apiProvider;

    public PersonalMessageActivity_MembersInjector(Provider<Api> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<PersonalMessageActivity> create(Provider<Api> apiProvider) {
        return new PersonalMessageActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(PersonalMessageActivity instance) {
        // A null activity is rejected with a NullPointerException before the provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.api = apiProvider.get();
        }
    }
}
