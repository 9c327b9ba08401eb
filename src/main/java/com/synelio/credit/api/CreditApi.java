package com.synelio.credit.api;

import com.synelio.address.model.Address;
import com.synelio.credit.model.Credit;
import com.synelio.credit.model.CreditTotalList;
import com.synelio.credit.model.CreditTotalMoney;
import com.synelio.credit.model.Order;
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

/**
 * Each method becomes a Retrofit POST whose RxJava Observable sends the request on subscription
 * and wraps the reply in BaseResult. Several calls share request types: order detail, cancel and
 * delete all take OrderDetailParam, and both total endpoints take CreditTotalList.Param. The
 * authentication and default-address calls send no body at all. Every call except creditUpload
 * declares a JSON content type; creditUpload sends multipart form data made of a description part
 * and a file part, and its result is a String.
 */
public interface CreditApi {
    String HEADER_JSON_CONTENT_TYPE = "Content-Type: application/json";

    // 用户实名认证
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("authentication")
    Observable<BaseResult> authentication();

    // 立即下单
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/apply")
    Observable<BaseResult> creditApply(@Body Credit.ApplyCreditParam params);

    // 部分采购、整体采购、拆开采购
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/support")
    Observable<BaseResult<Credit.ShopCreditInfo>> creditSupport(@Body Credit.ShopCreditParam shopCreditParam);

    // 获取账期账单
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/list/bill")
    Observable<BaseResult<Credit.CreditData>> creditBill(@Body Credit.CreditBillPage page);

    // 获取账期账单详情
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/list/bill/detail")
    Observable<BaseResult<Credit.CreditData>> creditBillDetail(@Body Credit.CreditBillPageDetail page);

    // 获取账期下所有订单
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/list/order")
    Observable<BaseResult<Credit.Data>> creditOrderList(@Body Order.OrderListParam param);

    // 获取订单详情
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/order/detail")
    Observable<BaseResult<Credit.OrderList>> creditOrderInfo(@Body Credit.OrderDetailParam param);

    // 取消订单
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/cancel")
    Observable<BaseResult> creditCancel(@Body Credit.OrderDetailParam param);

    // 删除订单
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/delete")
    Observable<BaseResult> creditDelete(@Body Credit.OrderDetailParam param);

    // 获取订单详情放购物车
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/execute")
    Observable<BaseResult<List<Credit.OrderShop>>> creditExecute(@Body Order.OrderExecuteParam executeParams);

    // 获取还款信息
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/list/detail")
    Observable<BaseResult<List<Credit.CreditDetail>>> creditDetail(@Body Credit.AtWillParam param);

    // 开票信息图片上传
    @Multipart
    @POST("credit/upload")
    Observable<BaseResult<String>> creditUpload(@Part("description") RequestBody description, @Part MultipartBody.Part filePart);

    // 获取默认收货地址
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("address/defaultAddress")
    Observable<BaseResult<Address.Info>> defaultAddress();

    // 欠款、本期账单、历史欠款、存余金额的各店列表
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/list/total")
    Observable<BaseResult<CreditTotalList.Date>> creditTotalList(@Body CreditTotalList.Param param);

    // 欠款、本期账单、历史欠款、存余金额的合计
    @Headers(CreditApi.HEADER_JSON_CONTENT_TYPE)
    @POST("credit/total")
    Observable<BaseResult<CreditTotalMoney>> creditTotalMoney(@Body CreditTotalList.Param param);
}
