/*
 * Adapts NetModule.provideApi to Dagger's Factory so the component can ask for a CreditApi. It
 * keeps the module and a Retrofit provider, and calls the module on every get.
 */
package com.synelio.credit.di;

import com.synelio.credit.api.CreditApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideApiFactory implements Factory<CreditApi> {
  private final NetModule module;
  private final Provider<Retrofit> retrofitProvider;
  public NetModule_ProvideApiFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    // These asserts only run with JVM assertions enabled; otherwise nulls are stored as given.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CreditApi get() {
    // No caching here: every get asks retrofitProvider for a Retrofit and calls provideApi again,
    // and caching comes only from the DoubleCheck wrapper DaggerNetComponent adds. A null result
    // throws with the message below.
    return Preconditions.checkNotNull(
        module.provideApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreditApi> create(NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link NetModule#provideApi(Retrofit)}. */
  public static CreditApi proxyProvideApi(NetModule instance, Retrofit retrofit) {
    return instance.provideApi(retrofit);
  }
}
