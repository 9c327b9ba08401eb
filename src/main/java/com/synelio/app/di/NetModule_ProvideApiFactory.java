/*
 * Dagger factory that supplies the Api by passing the Retrofit from its provider to
 * NetModule.provideApi, and refuses a null result.
 */
package com.synelio.app.di;

import com.synelio.app.api.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideApiFactory implements Factory<Api> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideApiFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails at the first get().
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Builds a new Api on each call unless wrapped in a caching provider, as DaggerNetComponent
   * does.
   */
  @Override
  public Api get() {
    // A null Api throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Api> create(NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideApiFactory(module, retrofitProvider);
  }

  /**
   * Calls the module directly, without the null check.
   */
  public static Api proxyProvideApi(NetModule instance, Retrofit retrofit) {
    return instance.provideApi(retrofit);
  }
}
