/*
 * Dagger factory that supplies ISApi by passing the Retrofit instance from its provider to
 * NetModule.provideApi each time get is called.
 */
package com.synelio.image_search.di;

import com.synelio.image_search.api.ISApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideApiFactory implements Factory<ISApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideApiFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    // Java asserts run only when the JVM enables them, so these checks may be skipped.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ISApi get() {
    // Fails with the given message if provideApi returns null, because a null result is rejected
    // for a method not marked @Nullable.
    return Preconditions.checkNotNull(
            module.provideApi(retrofitProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISApi> create(NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link NetModule#provideApi(Retrofit)}. */
  public static ISApi proxyProvideApi(NetModule instance, Retrofit retrofit) {
    return instance.provideApi(retrofit);
  }
}
