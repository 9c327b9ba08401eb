/*
 * Dagger component implementation that holds one OkHttpClient, Retrofit and SHApi per component
 * and injects the API into activities. It can only be created through Builder, which requires a
 * NetModule before build. The constructor calls initialize once, which wires the providers in
 * dependency order and then creates the per-activity members injectors. Each provider is wrapped
 * in DoubleCheck, so the first get creates the object and later calls return that same instance.
 */
package com.synelio.module_second_hand.di;

import com.synelio.module_second_hand.api.SHApi;
import com.synelio.module_second_hand.ui.activity.CreateSecondHandGoodsActivity;
import com.synelio.module_second_hand.ui.activity.CreateSecondHandGoodsActivity_MembersInjector;
import com.synelio.module_second_hand.ui.activity.MySecondHandActivity;
import com.synelio.module_second_hand.ui.activity.MySecondHandActivity_MembersInjector;
import com.synelio.module_second_hand.ui.activity.MySecondHandGoodsDetailActivity;
import com.synelio.module_second_hand.ui.activity.MySecondHandGoodsDetailActivity_MembersInjector;
import com.synelio.module_second_hand.ui.activity.PersonalHomePageActivity;
import com.synelio.module_second_hand.ui.activity.PersonalHomePageActivity_MembersInjector;
import com.synelio.module_second_hand.ui.activity.SecondHandActivity;
import com.synelio.module_second_hand.ui.activity.SecondHandDetailActivity;
import com.synelio.module_second_hand.ui.activity.SecondHandDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  /**
   * These fields are assigned only in initialize and never change afterwards.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<SHApi> provideApiProvider;

  private MembersInjector<MySecondHandActivity> mySecondHandActivityMembersInjector;

  private MembersInjector<SecondHandDetailActivity> secondHandDetailActivityMembersInjector;

  private MembersInjector<CreateSecondHandGoodsActivity> createSecondHandGoodsActivityMembersInjector;

  private MembersInjector<MySecondHandGoodsDetailActivity>
      mySecondHandGoodsDetailActivityMembersInjector;

  private MembersInjector<PersonalHomePageActivity> personalHomePageActivityMembersInjector;

  /**
   * Private, so it is reached only from Builder.build after netModule has been checked.
   */
  private DaggerNetComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters: the Retrofit factory receives the client provider and the API factory
    // receives the Retrofit provider, so moving a step earlier would hand a still-null field to
    // the next factory.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(builder.netModule));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule, provideOkHttpClientProvider));

    this.provideApiProvider =
        DoubleCheck.provider(
            NetModule_ProvideApiFactory.create(builder.netModule, provideRetrofitProvider));

    // All five injectors share provideApiProvider, so every injected activity receives the same
    // SHApi instance from this component.
    this.mySecondHandActivityMembersInjector =
        MySecondHandActivity_MembersInjector.create(provideApiProvider);

    this.secondHandDetailActivityMembersInjector =
        SecondHandDetailActivity_MembersInjector.create(provideApiProvider);

    this.createSecondHandGoodsActivityMembersInjector =
        CreateSecondHandGoodsActivity_MembersInjector.create(provideApiProvider);

    this.mySecondHandGoodsDetailActivityMembersInjector =
        MySecondHandGoodsDetailActivity_MembersInjector.create(provideApiProvider);

    this.personalHomePageActivityMembersInjector =
        PersonalHomePageActivity_MembersInjector.create(provideApiProvider);
  }

  /**
   * SecondHandActivity uses Dagger's no-op injector, so the call sets nothing on it.
   */
  @Override
  public void inject(SecondHandActivity secondHandActivity) {
    MembersInjectors.<SecondHandActivity>noOp().injectMembers(secondHandActivity);
  }

  @Override
  public void inject(MySecondHandActivity secondHandActivity) {
    mySecondHandActivityMembersInjector.injectMembers(secondHandActivity);
  }

  @Override
  public void inject(SecondHandDetailActivity secondHandDetailActivity) {
    secondHandDetailActivityMembersInjector.injectMembers(secondHandDetailActivity);
  }

  @Override
  public void inject(CreateSecondHandGoodsActivity mCreateSecondHandActivity) {
    createSecondHandGoodsActivityMembersInjector.injectMembers(mCreateSecondHandActivity);
  }

  @Override
  public void inject(MySecondHandGoodsDetailActivity mMySecondHandGoodsDetailActivity) {
    mySecondHandGoodsDetailActivityMembersInjector.injectMembers(mMySecondHandGoodsDetailActivity);
  }

  @Override
  public void inject(PersonalHomePageActivity personalHomePageActivity) {
    personalHomePageActivityMembersInjector.injectMembers(personalHomePageActivity);
  }

  /**
   * Collects the one required module before the component can be built.
   */
  public static final class Builder {
    private NetModule netModule;

    private Builder() {}

    public NetComponent build() {
      // A missing module fails here with an IllegalStateException that names NetModule.
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetComponent(this);
    }

    public Builder netModule(NetModule netModule) {
      // Rejects null at once, so a null module fails at this call rather than at build.
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
