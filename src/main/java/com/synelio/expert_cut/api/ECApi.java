/*
 * Declares the Retrofit endpoints for the paper lookups and the cut-width search. Each method
 * POSTs its parameter object as a JSON body and returns an rx Observable of BaseResult, so no
 * request goes out until something subscribes. The category and subclass calls yield id/label
 * Items, weight and thickness yield plain strings, and cutLarghezza yields result rows.
 */
package com.synelio.expert_cut.api;

import com.synelio.expert_cut.model.Category;
import com.synelio.module_base.model.BaseResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface ECApi {


    String HEADER_JSON_CONTENT_TYPE = "Content-Type: application/json";

    /**
     * 获取纸张分类
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/category")
    Observable<BaseResult<List<Category.Item>>> getCategory(@Body Category.ItemParam itemParam);

    /**
     * 获取纸张类型
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/category/subclass")
    Observable<BaseResult<List<Category.Item>>> getCategorySubclass(@Body Category.ItemParam itemParam);

    /**
     * 获取克重
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/weight")
    Observable<BaseResult<List<String>>> getWeight(@Body Category.ItemParam itemParam);

    /**
     * 获取厚度
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/thickness")
    Observable<BaseResult<List<String>>> getThickness(@Body Category.ItemParam itemParam);


    /**
     * 获得艺裁的卷纸结果
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/cut/larghezza")
    Observable<BaseResult<List<Category.CutLarghezza>>> cutLarghezza(@Body Category.CutLarghezzaParam itemParam);

}
