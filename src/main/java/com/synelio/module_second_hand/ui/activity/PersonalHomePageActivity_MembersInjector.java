/*
 * Dagger members injector that supplies the api field of PersonalHomePageActivity. It holds one
 * Provider of SHApi and, on each injectMembers call, assigns whatever that provider returns.
 */
package com.synelio.module_second_hand.ui.activity;

import com.synelio.module_second_hand.api.SHApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalHomePageActivity_MembersInjector implements MembersInjector<PersonalHomePageActivity> {
    private final Provider<SHApi> apiProvider;

    public PersonalHomePageActivity_MembersInjector(Provider<SHApi> apiProvider) {
        // The assert runs only with assertions enabled. Without them a null provider shows up at
        // the first injection.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<PersonalHomePageActivity> create(Provider<SHApi> apiProvider) {
        return new PersonalHomePageActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(PersonalHomePageActivity instance) {
        // Injecting into null is treated as a programming error and throws at once.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.api = this.apiProvider.get();
        }
    }
}
