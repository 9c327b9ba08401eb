package com.synelio.module_second_hand.di;

import android.content.res.AssetManager;

import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_second_hand.api.SHApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The second-hand module's network: one client and Retrofit on the base URL given when the
 * component is built.
 */
@Module
public class NetModule {
    private final String baseUrl;

    /** assets: the app's assets; the stand-in server needs no certificate from them. */
    public NetModule(String baseUrl, AssetManager assets) {
        this.baseUrl = baseUrl;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        return RequestUtils.okHttpClient();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        return RequestUtils.retrofit(baseUrl, okHttpClient);
    }

    @Provides
    @Singleton
    public SHApi provideApi(Retrofit retrofit) {
        return retrofit.create(SHApi.class);
    }
}
