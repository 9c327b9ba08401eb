/*
 * Declares Retrofit endpoints for image search, each returned as an rx Observable of BaseResult: a
 * multipart upload carrying a token and an image, and a JSON query for matching goods.
 */
package com.synelio.image_search.api;

import com.synelio.image_search.model.ImageSearchGoods;
import com.synelio.module_base.model.BaseResult;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ISApi {

    /**
     * The JSON content-type header used by queryGoodsByImage.
     */
    String HEADER_JSON_CONTENT_TYPE = "Content-Type: application/json";


    /**
     * Sends the token as a named form part; the image part carries its own name and headers.
     */
    @Multipart
    @POST("goods/uploadImage")
    Observable<BaseResult> uploadImage(@Part("token") RequestBody token, @Part MultipartBody.Part image);

    /**
     * The param object is serialized into the request body as JSON.
     */
    @Headers({ISApi.HEADER_JSON_CONTENT_TYPE})
    @POST("goods/queryGoodsByImage")
    Observable<BaseResult<List<ImageSearchGoods.Goods>>> queryGoodsByImage(@Body ImageSearchGoods.queryGoodsByImageParam param);


}
