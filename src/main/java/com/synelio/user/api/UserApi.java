package com.synelio.user.api;

import com.synelio.module_base.model.BaseResult;
import com.synelio.user.model.User;

import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface UserApi {
    /**
     * The JSON Content-Type header, sent with the body-less identity POST.
     */
    String HEADER_JSON_CONTENT_TYPE = "Content-Type: application/json";

    @Headers({HEADER_JSON_CONTENT_TYPE})
    @POST("identity")
    Observable<BaseResult<User.Identity>> identity();

}
