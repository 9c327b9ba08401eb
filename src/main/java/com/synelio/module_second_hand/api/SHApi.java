/*
 * Retrofit declaration of the second-hand module's endpoints, each a POST returning an RxJava 1
 * Observable of BaseResult that wraps the payload type. The JSON-body calls declare their
 * Content-Type through one shared header constant. Image upload is declared twice on the same
 * path: once as multipart parts, and once as a map body marked with UpLoadFileType that returns an
 * RxJava 2 Observable.
 */
package com.synelio.module_second_hand.api;

import com.synelio.module_base.model.BaseResult;
import com.synelio.module_second_hand.api.upload.converter.UpLoadFileType;
import com.synelio.module_second_hand.model.HelpCenter;
import com.synelio.module_second_hand.model.Report;
import com.synelio.module_second_hand.model.SecondHandGoods;
import com.synelio.module_second_hand.model.SecondHandList;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path rather
 * than its host root.
 */
public interface SHApi {

    String HEADER_JSON_CONTENT_TYPE = "Content-Type: application/json";

    /**
     * 获取品牌列表
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("common/getBrandList")
    Observable<BaseResult<List<SecondHandGoods.Brand>>> getBrandList();

    /**
     * 获取标准色
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goodsSurplus/getColor")
    Observable<BaseResult<List<SecondHandGoods.StandardColor>>> getColor();

    /**
     * 获取品类列表
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("common/getCategoryList")
    Observable<BaseResult<List<SecondHandGoods.Category>>> getCategoryList(@Body SecondHandGoods.CategoryParam param);


    /**
     * 发布剩余库存
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goodsSurplus/save")
    Observable<BaseResult<SecondHandGoods.Examine>> goodsSurplusSave(@Body SecondHandGoods.PublishGoodsParam param);


    /**
     * 商品操作
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goodsSurplus/operation")
    Observable<BaseResult<SecondHandGoods.Examine>> goodsSurplusOperation(@Body SecondHandGoods.OperationParam param);

    /**
     * 获取商品列表
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goodsSurplus/list")
    Observable<BaseResult<SecondHandGoods.Data>> orderList(@Body SecondHandGoods.OrderListParam param);

    /**
     * 查询商品详情
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goodsSurplus/info")
    Observable<BaseResult<SecondHandGoods.Info>> goodsSurplusInfo(@Body SecondHandGoods.InfoParam param);


    /**
     * 举报
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goodsSurplus/report")
    Observable<BaseResult> report(@Body Report.Param param);

    /**
     * 查询余货商城，商品信息
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goodsSurplus/listByUserId")
    Observable<BaseResult<SecondHandList.Data>> listByUserId(@Body SecondHandList.ListByUserIdEvent event);

    /**
     * Unlike most calls here, it posts outside the goodsSurplus path and returns a paged search
     * type, although it still uses the JSON header.
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/goods/page")
    Observable<BaseResult<SecondHandGoods.SearchGoodsData>> searchGoods(@Body SecondHandGoods.SearchGoodsParam param);

    /**
     * 内部商品信息
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/base/info")
    Observable<BaseResult<SecondHandGoods.Info>> baseInfo(@Body SecondHandGoods.InfoParam params);


    /**
     * Called by IGetRequestUrl.toWebView, where the String payload is the URL that gets opened.
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("helpCenter")
    Observable<BaseResult<String>> helpCenter(@Body HelpCenter.Param param);

    @Multipart
    @POST("common/uploadImages")
    Observable<BaseResult<List<String>>> uploadImages(@Part List<MultipartBody.Part> files);

    @UpLoadFileType
    @POST("common/uploadImages")
    io.reactivex.Observable<Object> uploadFile(@Body Map<String, Object> params);
}
