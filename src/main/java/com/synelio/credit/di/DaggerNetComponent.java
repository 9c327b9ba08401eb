/*
 * Wires the credit activities to a shared CreditApi for Dagger. The Builder collects the
 * NetModule, build creates the component, and the constructor calls initialize. initialize chains
 * three cached providers, with OkHttpClient feeding Retrofit and Retrofit feeding CreditApi, then
 * hands the API provider to one members injector per activity type. Each inject overload then
 * forwards its activity to the matching injector. All of this state lives in the component
 * instance, so two components built separately hold separate clients and APIs.
 */
package com.synelio.credit.di;

import com.synelio.credit.api.CreditApi;
import com.synelio.credit.ui.activity.credit.CreditApplyActivity;
import com.synelio.credit.ui.activity.credit.CreditApplyActivity_MembersInjector;
import com.synelio.credit.ui.activity.credit.CreditBillActivity;
import com.synelio.credit.ui.activity.credit.CreditBillActivity_MembersInjector;
import com.synelio.credit.ui.activity.credit.CreditBillDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditBillDetailActivity_MembersInjector;
import com.synelio.credit.ui.activity.credit.CreditInfoActivity;
import com.synelio.credit.ui.activity.credit.CreditInfoActivity_MembersInjector;
import com.synelio.credit.ui.activity.credit.CreditOrderDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderDetailActivity_MembersInjector;
import com.synelio.credit.ui.activity.credit.CreditOrderListActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderListActivity_MembersInjector;
import com.synelio.credit.ui.activity.credit.SureCreditOrderActivity;
import com.synelio.credit.ui.activity.credit.SureCreditOrderActivity_MembersInjector;
import com.synelio.credit.ui.activity.credit.CreditDebtActivity;
import com.synelio.credit.ui.activity.credit.CreditDebtActivity_MembersInjector;
import com.synelio.credit.ui.activity.credit.CreditDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditDetailActivity_MembersInjector;
import com.synelio.credit.ui.activity.credit.CreditHistoryDebtActivity;
import com.synelio.credit.ui.activity.credit.CreditHistoryDebtActivity_MembersInjector;
import com.synelio.credit.ui.activity.credit.CreditNoProduceBillActivity;
import com.synelio.credit.ui.activity.credit.CreditNoProduceBillActivity_MembersInjector;
import com.synelio.credit.ui.activity.credit.CreditStockRecordActivity;
import com.synelio.credit.ui.activity.credit.CreditStockRecordActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  /**
   * One injector per activity type, all set in initialize and all backed by the same
   * provideApiProvider, so every injected activity receives the one CreditApi this component
   * caches.
   */
  private MembersInjector<CreditApplyActivity> creditApplyActivityMembersInjector;

  private MembersInjector<CreditBillActivity> creditBillActivityMembersInjector;

  private MembersInjector<CreditBillDetailActivity> creditBillDetailActivityMembersInjector;

  private MembersInjector<CreditInfoActivity> creditInfoActivityMembersInjector;

  private MembersInjector<CreditOrderDetailActivity> creditOrderDetailActivityMembersInjector;

  private MembersInjector<CreditOrderListActivity> creditOrderListActivityMembersInjector;

  private MembersInjector<SureCreditOrderActivity> sureCreditOrderActivityMembersInjector;

  private MembersInjector<CreditDebtActivity> creditDebtActivityMembersInjector;

  private MembersInjector<CreditDetailActivity> creditDetailActivityMembersInjector;

  private MembersInjector<CreditHistoryDebtActivity> creditHistoryDebtActivityMembersInjector;

  private MembersInjector<CreditNoProduceBillActivity> creditNoProduceBillActivityMembersInjector;

  private MembersInjector<CreditStockRecordActivity> creditStockRecordActivityMembersInjector;

  /**
   * Wrapped in DoubleCheck, so the first get builds the client and later calls return that same
   * object for the life of this component.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Cached the same way as the client; its factory was created holding provideOkHttpClientProvider
   * rather than a built client.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * The first get of this cached provider calls the API factory, which pulls
   * provideRetrofitProvider in turn, so requesting the API is what triggers the whole chain.
   */
  private Provider<CreditApi> provideApiProvider;

  private DaggerNetComponent(Builder builder) {
    // The assert runs only when the JVM enables assertions; build is the only caller and always
    // passes its own builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory receives the provider field as it stands at that moment, so a
   * provider must be assigned before the step that passes it on. Moving the Retrofit step above
   * the OkHttp step would hand that factory null.
   */
  private void initialize(final Builder builder) {

    this.provideOkHttpClientProvider =
        DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(builder.netModule));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule, provideOkHttpClientProvider));

    this.provideApiProvider =
        DoubleCheck.provider(
            NetModule_ProvideApiFactory.create(builder.netModule, provideRetrofitProvider));

    // All twelve injectors get the same provider object, so they share its single cached CreditApi
    // instead of each building their own.
    this.creditApplyActivityMembersInjector =
        CreditApplyActivity_MembersInjector.create(provideApiProvider);

    this.creditBillActivityMembersInjector =
        CreditBillActivity_MembersInjector.create(provideApiProvider);

    this.creditBillDetailActivityMembersInjector =
        CreditBillDetailActivity_MembersInjector.create(provideApiProvider);

    this.creditInfoActivityMembersInjector =
        CreditInfoActivity_MembersInjector.create(provideApiProvider);

    this.creditOrderDetailActivityMembersInjector =
        CreditOrderDetailActivity_MembersInjector.create(provideApiProvider);

    this.creditOrderListActivityMembersInjector =
        CreditOrderListActivity_MembersInjector.create(provideApiProvider);

    this.sureCreditOrderActivityMembersInjector =
        SureCreditOrderActivity_MembersInjector.create(provideApiProvider);

    this.creditDebtActivityMembersInjector =
        CreditDebtActivity_MembersInjector.create(provideApiProvider);

    this.creditDetailActivityMembersInjector =
        CreditDetailActivity_MembersInjector.create(provideApiProvider);

    this.creditHistoryDebtActivityMembersInjector =
        CreditHistoryDebtActivity_MembersInjector.create(provideApiProvider);

    this.creditNoProduceBillActivityMembersInjector =
        CreditNoProduceBillActivity_MembersInjector.create(provideApiProvider);

    this.creditStockRecordActivityMembersInjector =
        CreditStockRecordActivity_MembersInjector.create(provideApiProvider);
  }

  /**
   * Overloads are picked at compile time from the argument's declared type, so an activity passed
   * through a reference of another listed type gets that type's injector.
   */
  @Override
  public void inject(CreditApplyActivity creditApplyActivity) {
    creditApplyActivityMembersInjector.injectMembers(creditApplyActivity);
  }

  @Override
  public void inject(CreditBillActivity creditBillActivity) {
    creditBillActivityMembersInjector.injectMembers(creditBillActivity);
  }

  @Override
  public void inject(CreditBillDetailActivity creditBillDetailActivity) {
    creditBillDetailActivityMembersInjector.injectMembers(creditBillDetailActivity);
  }

  @Override
  public void inject(CreditInfoActivity creditInfoActivity) {
    creditInfoActivityMembersInjector.injectMembers(creditInfoActivity);
  }

  @Override
  public void inject(CreditOrderDetailActivity creditOrderDetailActivity) {
    creditOrderDetailActivityMembersInjector.injectMembers(creditOrderDetailActivity);
  }

  @Override
  public void inject(CreditOrderListActivity creditOrderListActivity) {
    creditOrderListActivityMembersInjector.injectMembers(creditOrderListActivity);
  }

  @Override
  public void inject(SureCreditOrderActivity sureCreditOrderActivity) {
    sureCreditOrderActivityMembersInjector.injectMembers(sureCreditOrderActivity);
  }

  @Override
  public void inject(CreditDebtActivity creditDebtActivity) {
    creditDebtActivityMembersInjector.injectMembers(creditDebtActivity);
  }

  @Override
  public void inject(CreditDetailActivity creditDetailActivity) {
    creditDetailActivityMembersInjector.injectMembers(creditDetailActivity);
  }

  @Override
  public void inject(CreditHistoryDebtActivity creditHistoryDebtActivity) {
    creditHistoryDebtActivityMembersInjector.injectMembers(creditHistoryDebtActivity);
  }

  @Override
  public void inject(CreditNoProduceBillActivity creditNoProduceBillActivity) {
    creditNoProduceBillActivityMembersInjector.injectMembers(creditNoProduceBillActivity);
  }

  @Override
  public void inject(CreditStockRecordActivity creditStockRecordActivity) {
    creditStockRecordActivityMembersInjector.injectMembers(creditStockRecordActivity);
  }

  /**
   * Reachable only through DaggerNetComponent.builder. Each build call makes a new component with
   * fresh cached providers, so reusing one built component is what keeps a single client.
   */
  public static final class Builder {
    private NetModule netModule;

    private Builder() {}

    public NetComponent build() {
      // A missing module fails here, before initialize runs, with an IllegalStateException naming
      // NetModule's canonical name, rather than later as a null inside a factory.
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetComponent(this);
    }

    public Builder netModule(NetModule netModule) {
      // Null is rejected at once by checkNotNull. Calling this twice keeps the last module, and
      // returning this lets builder().netModule(m).build() chain.
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
