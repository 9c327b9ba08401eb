/*
 * Wires NetModule's three @Provides methods into a chain of providers (OkHttpClient into Retrofit
 * into ECApi) and hands the ECApi provider to both activities' member injectors. Builder.build
 * requires a NetModule, the constructor runs initialize once, and each inject call only delegates
 * to the matching injector.
 */
package com.synelio.expert_cut.di;

import com.synelio.expert_cut.api.ECApi;
import com.synelio.expert_cut.ui.activity.ExpertCutActivity;
import com.synelio.expert_cut.ui.activity.ExpertCutActivity_MembersInjector;
import com.synelio.expert_cut.ui.activity.ExpertCutResultsActivity;
import com.synelio.expert_cut.ui.activity.ExpertCutResultsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements NetComponent by building the network object graph once per component instance and
 * injecting ECApi into the two expert cut activities.
 */
public final class DaggerNetComponent implements NetComponent {
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ECApi> provideApiProvider;

  private MembersInjector<ExpertCutActivity> expertCutActivityMembersInjector;

  private MembersInjector<ExpertCutResultsActivity> expertCutResultsActivityMembersInjector;

  private DaggerNetComponent(Builder builder) {
    // Java checks asserts only when assertions are enabled; the check that always runs is the null
    // test in build().
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Order matters here: each provider is passed to the next factory, so it must be assigned
    // before that factory is created.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(builder.netModule));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule, provideOkHttpClientProvider));

    this.provideApiProvider =
        DoubleCheck.provider(
            NetModule_ProvideApiFactory.create(builder.netModule, provideRetrofitProvider));

    // Both injectors share provideApiProvider, so the two activities receive the same ECApi
    // instance from one component.
    this.expertCutActivityMembersInjector =
        ExpertCutActivity_MembersInjector.create(provideApiProvider);

    this.expertCutResultsActivityMembersInjector =
        ExpertCutResultsActivity_MembersInjector.create(provideApiProvider);
  }

  @Override
  public void inject(ExpertCutActivity activity) {
    expertCutActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExpertCutResultsActivity activity) {
    expertCutResultsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private NetModule netModule;

    private Builder() {}

    public NetComponent build() {
      // Calling build() without netModule(...) fails here with
      // "com.synelio.expert_cut.di.NetModule must be set".
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetComponent(this);
    }

    public Builder netModule(NetModule netModule) {
      // A null module is rejected at once by checkNotNull rather than later in build().
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
