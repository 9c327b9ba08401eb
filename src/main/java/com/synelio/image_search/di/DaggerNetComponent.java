/*
 * Builds one OkHttpClient, one Retrofit on that client and one ISApi on that Retrofit for each
 * component instance, and writes the ISApi into a TakePictureActivity. A NetModule must be set on
 * the Builder before build(); without one, build throws IllegalStateException. Asking for the
 * ISApi pulls the Retrofit, which pulls the client, all from the same NetModule.
 */
package com.synelio.image_search.di;

import com.synelio.image_search.api.ISApi;
import com.synelio.image_search.ui.activity.take_picture.TakePictureActivity;
import com.synelio.image_search.ui.activity.take_picture.TakePictureActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements NetComponent by building the network object graph once per component instance and
 * injecting ISApi into TakePictureActivity.
 */
public final class DaggerNetComponent implements NetComponent {
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ISApi> provideApiProvider;

  private MembersInjector<TakePictureActivity> takePictureActivityMembersInjector;

  private DaggerNetComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first result, so every later get() on this component returns the same
    // client.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(builder.netModule));

    // Must come after the client provider is assigned, because the factory captures that field's
    // current value; the assignments follow the dependency chain.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule, provideOkHttpClientProvider));

    this.provideApiProvider =
        DoubleCheck.provider(
            NetModule_ProvideApiFactory.create(builder.netModule, provideRetrofitProvider));

    // The injector asks provideApiProvider at inject time, so every activity injected by this
    // component gets the same ISApi.
    this.takePictureActivityMembersInjector =
        TakePictureActivity_MembersInjector.create(provideApiProvider);
  }

  @Override
  public void inject(TakePictureActivity activity) {
    takePictureActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private NetModule netModule;

    private Builder() {}

    public NetComponent build() {
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetComponent(this);
    }

    /**
     * A null module is rejected here by checkNotNull, not later in build.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
