/*
 * Supplies a SimpleListActivity with its Api field. The constructor or create keeps the provider,
 * and each injectMembers call assigns the provider's get() result to instance.api.
 */
package com.synelio.app.ui.activity.goods;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleListActivity_MembersInjector
        implements MembersInjector<SimpleListActivity> {
    private final Provider<Api> apiProvider;

    public SimpleListActivity_MembersInjector(Provider<Api> apiProvider) {
        // The assert runs only when JVM assertions are enabled.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<SimpleListActivity> create(
            Provider<Api> apiProvider) {
        return new SimpleListActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(SimpleListActivity instance) {
        // A null activity fails here with a NullPointerException rather than later, at the field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.api = apiProvider.get();
    }

}
