/*
 * Supplies the api field of a SetPasswordRegisterActivity from a Provider of Api, for Dagger to
 * run once the activity exists. Both the instance method and the static injectApi set the field by
 * calling the provider's get each time.
 */
package com.synelio.app.ui.activity.login;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPasswordRegisterActivity_MembersInjector implements MembersInjector<SetPasswordRegisterActivity> {
    private final Provider<Api> apiProvider;

    public SetPasswordRegisterActivity_MembersInjector(Provider<Api> apiProvider) {
        // This assert is checked only when the JVM runs with assertions enabled.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<SetPasswordRegisterActivity> create(Provider<Api> apiProvider) {
        return new SetPasswordRegisterActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(SetPasswordRegisterActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.api = apiProvider.get();
        }
    }

    /**
     * Unlike injectMembers, this static helper does not check instance for null, so a null
     * instance fails with a NullPointerException on the field write.
     */
    public static void injectApi(SetPasswordRegisterActivity instance, Provider<Api> apiProvider) {
        instance.api = apiProvider.get();
    }
}
