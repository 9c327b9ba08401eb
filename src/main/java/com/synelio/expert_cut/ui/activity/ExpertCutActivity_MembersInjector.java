/*
 * Fills the api field of an ExpertCutActivity from a Provider of ECApi. create or the constructor
 * keeps the provider. Each injectMembers call then asks the provider for a value and assigns it to
 * the activity. A null activity is rejected with a NullPointerException.
 */
package com.synelio.expert_cut.ui.activity;

import com.synelio.expert_cut.api.ECApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpertCutActivity_MembersInjector implements MembersInjector<ExpertCutActivity> {
    private final Provider<ECApi> apiProvider;

    public ExpertCutActivity_MembersInjector(Provider<ECApi> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<ExpertCutActivity> create(Provider<ECApi> apiProvider) {
        return new ExpertCutActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(ExpertCutActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.api = apiProvider.get();
    }

}
