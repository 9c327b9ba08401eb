/*
 * Makes the app's HTTP clients and Retrofit instances and keeps one shared Retrofit for create().
 * Each client from okHttpClient() adds the saved token to requests that have no token header and,
 * after every response, reads a peeked copy of a JSON body to react to a BaseResult whose success
 * is false. retrofit() puts a client behind a base URL with fastjson conversion and both RxJava
 * call adapters, so services may return rx 1 or rx 2 types.
 */
package com.synelio.module_base.di;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.synelio.module_base.BaseAppConst;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.utils.ToastUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit services: fastjson bodies, rx 1 and rx 2 call adapters, and the login
 * token sent in the "token" header of every request; a failed answer shows its message. The modules' NetModules build their client
 * and Retrofit with okHttpClient() and retrofit(...) too.
 */
public class RequestUtils {
    public static final String TOKEN_HEADER = "token";
    /**
     * The shared Retrofit and the base URL it was built for; both are read and written only inside
     * the synchronized create.
     */
    private static Retrofit mRetrofit;
    private static String mRetrofitUrl;

    /** A service on BaseAppConst.mBaseUrl (rebuilt when that address changes). */
    public static synchronized <T> T create(Class<T> service) {
        // Changing BaseAppConst.mBaseUrl at run time makes the next create() build a new client
        // and Retrofit; services made earlier keep the old address.
        if (mRetrofit == null || !BaseAppConst.mBaseUrl.equals(mRetrofitUrl)) {
            mRetrofitUrl = BaseAppConst.mBaseUrl;
            mRetrofit = retrofit(mRetrofitUrl, okHttpClient());
        }
        return mRetrofit.create(service);
    }

    public static OkHttpClient okHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The token is read on each request, so a login or logout takes effect on the
                    // next call without rebuilding the client; before the Application has set
                    // mContext no token is sent.
                    String token = BaseApplication.mContext == null ? "" : BaseApplication.getToken();
                    // A token header already set by the caller is kept over the saved one.
                    if (!"".equals(token) && request.header(TOKEN_HEADER) == null) {
                        request = request.newBuilder().header(TOKEN_HEADER, token).build();
                    }
                    Response response = chain.proceed(request);
                    // checkResult reads only a peeked copy, so the body returned to Retrofit is
                    // still unread.
                    checkResult(response);
                    return response;
                })
                .build();
    }

    /** A failed BaseResult shows its message; code 401 ends the login. */
    private static void checkResult(Response response) {
        MediaType type = response.body() == null ? null : response.body().contentType();
        // application/json has the subtype "json", so only JSON answers are inspected; a missing
        // body or another type returns at once.
        if (type == null || !"json".equals(type.subtype())) {
            return;
        }
        try {
            // peekBody copies at most 1024 * 1024 bytes; a longer body is cut, fails to parse and
            // ends in the catch below.
            JSONObject result = JSON.parseObject(response.peekBody(1024 * 1024).string());
            // An answer with no "success" key, or with success true, is left alone.
            if (result == null || !result.containsKey("success") || result.getBooleanValue("success")) {
                return;
            }
            String message = result.getString("message");
            // Code 401 goes to loginFailure and shows no server message; other failures show the
            // message only when it is not empty.
            if (result.getIntValue("code") == 401) {
                NetworkError.loginFailure();
            } else if (message != null && !message.isEmpty()) {
                ToastUtils.showShort(message);
            }
        } catch (IOException | RuntimeException e) {
            // not a BaseResult
        }
    }

    public static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
