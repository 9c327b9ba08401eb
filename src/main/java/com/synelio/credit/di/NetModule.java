package com.synelio.credit.di;

import android.content.res.AssetManager;

import com.synelio.credit.api.CreditApi;
import com.synelio.module_base.di.RequestUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The credit module's network: one client and Retrofit on the base URL given when the component
 * is built.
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
    public CreditApi provideApi(Retrofit retrofit) {
        return retrofit.create(CreditApi.class);
    }
}
