/*
 * Dagger members injector that sets the api field of MySecondHandGoodsDetailActivity. The
 * constructor or create stores one provider, and each injectMembers call fetches an SHApi from it.
 * Whether separate detail screens receive the same instance therefore depends on the provider.
 */
package com.synelio.module_second_hand.ui.activity;

import com.synelio.module_second_hand.api.SHApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySecondHandGoodsDetailActivity_MembersInjector implements MembersInjector<MySecondHandGoodsDetailActivity> {
    private final Provider<SHApi> apiProvider;

    public MySecondHandGoodsDetailActivity_MembersInjector(Provider<SHApi> apiProvider) {
        // Checked only when assertions are on. A null provider otherwise fails at the first
        // injection.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<MySecondHandGoodsDetailActivity> create(Provider<SHApi> apiProvider) {
        return new MySecondHandGoodsDetailActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(MySecondHandGoodsDetailActivity instance) {
        // A null activity throws instead of leaving the call a silent no-op.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.api = this.apiProvider.get();
        }
    }
}
