/*
 * Assigns the api field of a CreditHistoryDebtActivity from the stored Provider each time
 * injectMembers is called, so the field gets what the provider returns at that moment. A null
 * target raises NullPointerException before the provider is asked, and the constructor's assert on
 * the provider runs only when Java assertions are enabled.
 */
package com.synelio.credit.ui.activity.credit;

import com.synelio.credit.api.CreditApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditHistoryDebtActivity_MembersInjector implements MembersInjector<CreditHistoryDebtActivity> {
    private final Provider<CreditApi> apiProvider;

    public CreditHistoryDebtActivity_MembersInjector(Provider<CreditApi> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<CreditHistoryDebtActivity> create(
            Provider<CreditApi> apiProvider) {
        return new CreditHistoryDebtActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(CreditHistoryDebtActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.api = apiProvider.get();
    }
}
