/*
 * Assigns an ECApi from the held Provider to the api field of an ExpertCutResultsActivity. The
 * provider is stored once, by the constructor or by create. Each injectMembers call requests a
 * fresh value from it and writes it into the given activity. A null activity is rejected with a
 * NullPointerException.
 */
package com.synelio.expert_cut.ui.activity;

import com.synelio.expert_cut.api.ECApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpertCutResultsActivity_MembersInjector implements MembersInjector<ExpertCutResultsActivity> {
    private final Provider<ECApi> apiProvider;

    public ExpertCutResultsActivity_MembersInjector(Provider<ECApi> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<ExpertCutResultsActivity> create(Provider<ECApi> apiProvider) {
        return new ExpertCutResultsActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(ExpertCutResultsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.api = apiProvider.get();
    }

}
