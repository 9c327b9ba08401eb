/*
 * Declares the activities that Dagger fills from NetModule; DaggerNetComponent implements each
 * inject by handing the activity to a members injector backed by one cached CreditApi.
 */
package com.synelio.credit.di;

import com.synelio.credit.ui.activity.credit.CreditApplyActivity;
import com.synelio.credit.ui.activity.credit.CreditBillActivity;
import com.synelio.credit.ui.activity.credit.CreditBillDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditInfoActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderListActivity;
import com.synelio.credit.ui.activity.credit.SureCreditOrderActivity;
import com.synelio.credit.ui.activity.credit.CreditDebtActivity;
import com.synelio.credit.ui.activity.credit.CreditDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditHistoryDebtActivity;
import com.synelio.credit.ui.activity.credit.CreditNoProduceBillActivity;
import com.synelio.credit.ui.activity.credit.CreditStockRecordActivity;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Under this scope the three NetModule bindings are cached per component instance, as DoubleCheck
 * does in DaggerNetComponent, so a second built component gets its own client and API. NetModule
 * is the only module listed, which is why the builder requires it.
 */
@Singleton
@Component(modules = { NetModule.class })
public interface NetComponent {

    // Each inject sets the activity's injected members and returns nothing; an activity must call
    // the overload for its own type before using those members.
    void inject(CreditApplyActivity creditApplyActivity);

    void inject(CreditBillActivity creditBillActivity);

    void inject(CreditBillDetailActivity creditBillDetailActivity);

    void inject(CreditInfoActivity creditInfoActivity);

    void inject(CreditOrderDetailActivity creditOrderDetailActivity);

    void inject(CreditOrderListActivity creditOrderListActivity);

    void inject(SureCreditOrderActivity sureCreditOrderActivity);

    void inject(CreditDebtActivity creditDebtActivity);

    void inject(CreditDetailActivity creditDetailActivity);

    void inject(CreditHistoryDebtActivity creditHistoryDebtActivity);

    void inject(CreditNoProduceBillActivity creditNoProduceBillActivity);

    void inject(CreditStockRecordActivity creditStockRecordActivity);
}
