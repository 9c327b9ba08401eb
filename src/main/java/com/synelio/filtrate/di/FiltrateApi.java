/*
 * Declares the Retrofit endpoint for custom search filters: a JSON POST to goods/search/params
 * that sends a GoodsSearchCategoryParams body and emits CategoryParamsData wrapped in BaseResult
 * on an RxJava Observable.
 */
package com.synelio.filtrate.di;

import com.synelio.filtrate.model.Classify;
import com.synelio.module_base.model.BaseResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 筛选接口
 */
public interface FiltrateApi {
    String HEADER_JSON_CONTENT_TYPE = "Content-Type: application/json";


    /**
     * 自定义搜索条件筛选
     */
    @Headers({HEADER_JSON_CONTENT_TYPE})
    @POST("goods/search/params")
    Observable<BaseResult<Classify.CategoryParamsData>> goodsSearchParams(@Body Classify.GoodsSearchCategoryParams params);

}
