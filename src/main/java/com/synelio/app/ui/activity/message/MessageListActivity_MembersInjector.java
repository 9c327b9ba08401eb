/*
 * Supplies the api field of a MessageListActivity by asking the stored Provider for an Api each
 * time injectMembers runs. This is the Dagger MembersInjector for that activity, built through the
 * static create factory.
 */
package com.synelio.app.ui.activity.message;

import com.synelio.app.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListActivity_MembersInjector implements MembersInjector<MessageListActivity> {
    private final Provider<Api> apiProvider;

    public MessageListActivity_MembersInjector(Provider<Api> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<MessageListActivity> create(Provider<Api> apiProvider) {
        return new MessageListActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(MessageListActivity instance) {
        // A null target is rejected with an explicit message before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.api = apiProvider.get();
        }
    }
}
