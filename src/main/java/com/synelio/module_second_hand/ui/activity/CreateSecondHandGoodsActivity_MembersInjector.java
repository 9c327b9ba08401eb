/*
 * Dagger members injector that fills the api field of CreateSecondHandGoodsActivity. The provider
 * is stored once, through the constructor or create. Each injectMembers call then asks that
 * provider for an SHApi, so whether activities share one instance depends on the provider.
 */
package com.synelio.module_second_hand.ui.activity;

import com.synelio.module_second_hand.api.SHApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateSecondHandGoodsActivity_MembersInjector implements MembersInjector<CreateSecondHandGoodsActivity> {
    private final Provider<SHApi> apiProvider;

    public CreateSecondHandGoodsActivity_MembersInjector(Provider<SHApi> apiProvider) {
        // The assert checks only when assertions are enabled. Otherwise a null provider fails
        // later, at the first get call.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<CreateSecondHandGoodsActivity> create(Provider<SHApi> apiProvider) {
        return new CreateSecondHandGoodsActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(CreateSecondHandGoodsActivity instance) {
        // A null target fails fast rather than being silently skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.api = this.apiProvider.get();
        }
    }
}
