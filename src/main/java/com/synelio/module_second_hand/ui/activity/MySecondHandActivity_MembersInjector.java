/*
 * Dagger members injector for MySecondHandActivity that assigns its api field. It keeps the given
 * provider and asks it for an SHApi on every injectMembers call, so instance reuse depends on that
 * provider.
 */
package com.synelio.module_second_hand.ui.activity;

import com.synelio.module_second_hand.api.SHApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySecondHandActivity_MembersInjector implements MembersInjector<MySecondHandActivity> {
    private final Provider<SHApi> apiProvider;

    public MySecondHandActivity_MembersInjector(Provider<SHApi> apiProvider) {
        // Only enforced with assertions enabled. Otherwise a null provider surfaces when get is
        // first called.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<MySecondHandActivity> create(Provider<SHApi> apiProvider) {
        return new MySecondHandActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(MySecondHandActivity instance) {
        // Rejects a null target explicitly before touching any field.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.api = this.apiProvider.get();
        }
    }
}
