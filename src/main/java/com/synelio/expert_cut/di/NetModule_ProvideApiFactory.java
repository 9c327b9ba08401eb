/*
 * Adapts NetModule.provideApi to Dagger's Factory interface. Each get() takes a Retrofit from its
 * provider, hands it to the module and rejects a null result; create() builds the factory, and
 * proxyProvideApi calls the module directly.
 */
package com.synelio.expert_cut.di;

import com.synelio.expert_cut.api.ECApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideApiFactory implements Factory<ECApi> {
  private final NetModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideApiFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ECApi get() {  
    // If provideApi returns null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ECApi> create(NetModule module, Provider<Retrofit> retrofitProvider) {  
    return new NetModule_ProvideApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link NetModule#provideApi(Retrofit)}. */
  public static ECApi proxyProvideApi(NetModule instance, Retrofit retrofit) {  
    // Unlike get(), this path does not check the result for null.
    return instance.provideApi(retrofit);
  }
}
