package com.synelio.credit.di;

import com.synelio.credit.ui.activity.credit.CreditApplyActivity;
import com.synelio.credit.ui.activity.credit.CreditBillActivity;
import com.synelio.credit.ui.activity.credit.CreditBillDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditInfoActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderListActivity;
import com.synelio.credit.ui.activity.credit.SureCreditOrderActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { NetModule.class })
public interface NetComponent {

    void inject(CreditApplyActivity creditApplyActivity);

    void inject(CreditBillActivity creditBillActivity);

    void inject(CreditBillDetailActivity creditBillDetailActivity);

    void inject(CreditInfoActivity creditInfoActivity);

    void inject(CreditOrderDetailActivity creditOrderDetailActivity);

    void inject(CreditOrderListActivity creditOrderListActivity);

    void inject(SureCreditOrderActivity sureCreditOrderActivity);
}
