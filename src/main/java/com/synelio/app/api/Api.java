/*
 * Declares the app's HTTP endpoints for Retrofit, which generates a proxy whose methods build
 * requests from these annotations; RequestUtils.create(Api.class) is how IGetRequestUrl obtains
 * one. Nearly every endpoint is a POST with a JSON body serialized from its @Body model. Each
 * answers with an rx.Observable that sends nothing until subscribed and then emits the converted
 * response once. Most results are wrapped in BaseResult<T>, a few use Result2 or a model type
 * directly, and the block of test endpoints returns the raw ResponseBody.
 */
package com.synelio.app.api;

import com.synelio.address.model.Address;
import com.synelio.app.model.BasePage;
import com.synelio.app.model.Comment;
import com.synelio.app.model.Goods;
import com.synelio.app.model.GoodsBase;
import com.synelio.app.model.GoodsBaseSubclass;
import com.synelio.app.model.Home;
import com.synelio.app.model.Invoice;
import com.synelio.app.model.Message;
import com.synelio.app.model.News;
import com.synelio.app.model.Order;
import com.synelio.app.model.Payment;
import com.synelio.app.model.Refund;
import com.synelio.app.model.Remark;
import com.synelio.app.model.Result2;
import com.synelio.app.model.Shop;
import com.synelio.app.model.ShoppingCar;
import com.synelio.app.model.Simple;
import com.synelio.app.model.Verify;
import com.synelio.credit.model.Credit;
import com.synelio.expert_cut.model.Category;
import com.synelio.filtrate.model.Classify;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.model.User;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

public interface Api {
    String HEADER_JSON_CONTENT_TYPE = "Content-Type: application/json";

    /**
     * 获取短信验证码
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("verify/sendCode")
    Observable<BaseResult> verifySendCode(@Body Verify.SendCodeParam sendCodeParam);

    /**
     * 注册
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("register")
    Observable<User.LoginResult> register(@Body User.LoginParam loginParam);

    /**
     * 验证手机号码
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("verifyPhone")
    Observable<BaseResult> verifyPhone(@Body User.LoginParam loginParam);

    /**
     * 密码登录
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("passwordLogin")
    Observable<User.LoginResult> login(@Body User.LoginParam loginParam);

    /**
     * 验证码登录
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("codeLogin")
    Observable<User.LoginResult> codeLogin(@Body User.LoginParam loginParam);

    /**
     * 重置密码
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("resetPassword")
    Observable<BaseResult> resetPassword(@Body User.LoginParam loginParam);

    /**
     * 微信授权登录
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("openidLogin")
    Observable<User.LoginResult> openidLogin(@Body User.WXLoginParam wxLoginParam);

    /**
     * 绑定手机号码
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("bind")
    Observable<User.LoginResult> wxBind(@Body User.LoginParam loginParam);

    /**
     * 获取图片验证码
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("verify/image")
    Observable<Verify.VerifyBase64> verifyImage(@Body Verify.DataParam dataParam);

    /**
     * 获取分类列表
     *
     * @param categoryListParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("category/list")
    Observable<BaseResult<List<Classify.Category>>> categoryList(@Body Classify.CategoryListParam categoryListParam);

    /**
     * 获取搜索参数
     *
     * @param categoryParams
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/category/params")
    Observable<BaseResult<Classify.CategoryParamsData>> categoryParams(@Body Classify.GoodsSearchCategoryParams categoryParams);

    /**
     * 获取省乡列表
     *
     * @param regionEvent
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("address/getRegion")
    Observable<BaseResult<List<Address.Region>>> getRegion(@Body Address.RegionEvent regionEvent);

    /**
     * 获取地址列表
     *
     * @param basePage
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("address/list")
    Observable<BaseResult<Address.Data>> addressList(@Body BasePage basePage);

    /**
     * 获取默认地址
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("address/defaultAddress")
    Observable<BaseResult<Address.Info>> defaultAddress();

    /**
     * 添加地址
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("address/saveAddress")
    Observable<BaseResult> addressSave(@Body Address.AddressSaveParam addressSaveParam);

    /**
     * 更新地址
     *
     * @param addressSaveParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("address/updateAddress")
    Observable<BaseResult> addressUpdate(@Body Address.AddressSaveParam addressSaveParam);

    /**
     * 删除地址
     *
     * @param addressSaveParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("address/deleteAddress")
    Observable<BaseResult> addressDelete(@Body Address.AddressSaveParam addressSaveParam);

    /**
     * 查询首页
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/index")
    Observable<BaseResult<Home.Data>> homeIndex(@Body Home.IndexParam indexParam);

    /**
     * 查询banner
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("link/banner")
    Observable<BaseResult<List<Home.Banner>>> banner();

    /**
     * 广告
     *
     * @param advertisementParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("link/advertisement")
    Observable<BaseResult<List<Home.Banner>>> advertisement(@Body Home.AdvertisementParam advertisementParam);

    /**
     * 帮助中心
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("helpCenter")
    Observable<BaseResult<String>> helpCenter(@Body Home.HelpCenterParam helpCenterParam);

    /**
     * 获取商品参数
     *
     * @param categoryParams
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/part/params")
    Observable<BaseResult<Classify.CategoryParamsData>> goodsSearchPartParams(@Body Classify.GoodsSearchCategoryParams categoryParams);

    /**
     * 获取商品参数
     *
     * @param categoryParams
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/params")
    Observable<Result2<Classify.CategoryParamsData>> goodsSearchParams(@Body Classify.GoodsSearchCategoryParams categoryParams);

    /**
     * 查找商品
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/goods/page")
    Observable<BaseResult<Goods.SearchGoodsData>> searchGoods(@Body Goods.SearchGoodsParam searchGoodsParam);

    /**
     * 最新商品
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/new/goods/page")
    Observable<BaseResult<Goods.SearchGoodsData>> searchNewGoods(@Body Goods.SearchGoodsNewParam searchGoodsNewParam);

    /**
     * 查找商铺商品
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/shop/goods/page")
    Observable<BaseResult<Goods.SearchGoodsData>> searchShopGoods(@Body Goods.SearchShopGoodsParam searchShopGoodsParam);

    /**
     * 查找推荐商品
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/recommend/goods/page")
    Observable<BaseResult<Goods.SearchGoodsData>> searchRecommendGoods(@Body Goods.SearchGoodsNewParam searchGoodsNewParam);

    /**
     * 添加样品
     *
     * @param saveParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/saveSample")
    Observable<BaseResult> saveSample(@Body Simple.SaveParam saveParam);

    /**
     * 样品记录
     *
     * @param pageParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/sampleRecord")
    Observable<BaseResult<Simple.Data>> sampleRecord(@Body Simple.PageParam pageParam);


    /**
     * 查询文章
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("article/list")
    Observable<BaseResult<News.Data>> articleList2(@Body BasePage basePage);

    /**
     * 查询文章
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("article/info/{id}")
    Observable<BaseResult<News.Info>> articleDetail(@Path("id") String id);

    /**
     * 查询资讯
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("article/information/list")
    Observable<BaseResult<News.Data2>> articleInformationList(@Body BasePage basePage);

    /**
     * 查询资讯
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("article/index/list")
    Observable<BaseResult<List<News.Info>>> articleList(@Body BasePage basePage);

    /**
     * 获取系列
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/subclass")
    Observable<BaseResult<Goods.Data>> goodsSubclass(@Body Goods.DetailParam detailParam);

    /**
     * 是否已收藏
     *
     * @param goodsFavoriteSaveParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("favoritegoods/isfavorite")
    Observable<BaseResult<Goods.GoodsIsFavorite>> isfavorite(@Body Goods.GoodsFavoriteSaveParam goodsFavoriteSaveParam);

    /**
     * 查询收藏
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/favorite/list")
    Observable<BaseResult<Goods.CollectData>> goodsFavoriteList(@Body Goods.GoodsFavoriteParam goodsFavoriteParam);

    /**
     * 添加收藏
     *
     * @param goodsFavoriteCancelParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("favoritegoods/save")
    Observable<BaseResult> goodsFavoriteSave(@Body Goods.GoodsFavoriteCancelParam goodsFavoriteCancelParam);

    /**
     * 取消收藏
     *
     * @param goodsFavoriteCancelParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("favoritegoods/cancel")
    Observable<BaseResult> goodsFavoriteCancel(@Body Goods.GoodsFavoriteCancelParam goodsFavoriteCancelParam);

    /**
     * 获取材质系列
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/base/subclass")
    Observable<BaseResult<GoodsBaseSubclass.Data>> goodsBaseSubclass(@Body GoodsBaseSubclass.Param param);

    /**
     * 获取材质信息
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/base/info")
    Observable<BaseResult<GoodsBase.Info>> goodsBaseInfo(@Body GoodsBase.Param param);

    /**
     * 获取购物车数量
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("shoppingCart/cartCount")
    Observable<ShoppingCar.CartCount> shoppingCartCartCount();

    /**
     * 删除购物车
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("shoppingCart/delete")
    Observable<ShoppingCar.Shop> shoppingCartDelete(@Body ShoppingCar.ShoppingCarDeleteParam shoppingCarDeleteParam);

    /**
     * 购物车列表
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("shoppingCart/list")
    Observable<ShoppingCar.Shop> shoppingCartList();

    /**
     * 更新商品数量
     *
     * @param shoppingCarUpdateQuantityParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("shoppingCart/updateQuantity")
    Observable<BaseResult> shoppingCartUpdateQuantity(@Body ShoppingCar.ShoppingCarUpdateQuantityParam shoppingCarUpdateQuantityParam);

    /**
     * 添加购物车
     *
     * @param shoppingCarAddParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("shoppingCart/add")
    Observable<BaseResult> shoppingCartAdd(@Body ShoppingCar.ShoppingCarAddParam shoppingCarAddParam);

    /**
     * 查询商铺
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("shop/search/page")
    Observable<BaseResult<Shop.Data>> shopSearch(@Body Shop.ShopSearchParam shopSearchParam);

    /**
     * 查询商铺信息
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("shop/info")
    Observable<BaseResult<Shop.ShopList>> shopInfo(@Body Shop.ShopInfoParam shopInfoParam);

    /**
     * 推荐商铺
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("/app/shop/recommend")
    Observable<BaseResult<List<Shop.ShopList>>> recommendShop(@Body Shop.ShopRecommendParam shopRecommendParam);

    /**
     * 申请售后
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("refund/applyRefund")
    Observable<BaseResult> refundApplyRefund(@Body Order.OrderRefundParam orderRefundParam);

    /**
     * 提交问卷
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("refund/applySurvey")
    Observable<BaseResult> refundApplySurvey(@Body Order.OrderSurveyParam orderSurveyParam);

    /**
     * 查询售后
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("refund/refundInfo/{id}")
    Observable<BaseResult<Refund.OrderList>> refundRefundInfo(@Path("id") String id);

    /**
     * 售后列表
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("refund/refundlist")
    Observable<BaseResult<List<Refund.RefundList>>> refundRefundList(@Body Refund.RefundListParam refundListParam);

    /**
     * 订单结算
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("order/execute")
    Observable<BaseResult<List<Order.OrderShop>>> orderExecute(@Body Order.OrderExecuteParam orderExecuteParam);

    /**
     * 发起支付
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("pay/execute")
    Observable<BaseResult> payExecute(@Body Payment.PayExecuteParam payExecuteParam);

    /**
     * 切换支付方式
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("pay/change")
    Observable<BaseResult> payChange(@Body Payment.PayChangeParams payChange);

    /**
     * 申请发票
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("invoiceapply/apply")
    Observable<BaseResult> invoiceApply(@Body Invoice.InvoiceApplyParam invoiceApplyParam);

    /**
     * 查询订单
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("order/list")
    Observable<BaseResult<Order.Data>> orderList(@Body Order.OrderListParam orderListParam);

    /**
     * 查询订单
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("order/info/{id}")
    Observable<BaseResult<Order.OrderList>> orderInfo(@Path("id") String id);

    /**
     * 确认收货
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("order/take")
    Observable<BaseResult> orderTake(@Body Order.OrderActionParam orderActionParam);

    /**
     * 删除订单
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("order/delete")
    Observable<BaseResult> orderDelete(@Body Order.OrderActionParam orderActionParam);

    /**
     * 添加评论
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goodscomment/addComment")
    Observable<BaseResult> addComment(@Body Remark.CommentParam commentParam);

    /**
     * 取消订单
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("order/cancel")
    Observable<BaseResult> orderCancel(@Body Order.OrderActionParam orderActionParam);

    /**
     * 延长收货时间
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("order/delayGoods")
    Observable<BaseResult> orderDelayGoods(@Body Order.OrderActionParam orderActionParam);

    /**
     * 申请发票信息
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("invoiceapply/info/{id}")
    Observable<BaseResult<Invoice.InfoApplyDetail>> invoiceApplyInfo(@Path("id") String id);

    /**
     * 申请发票列表
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("invoiceapply/list")
    Observable<BaseResult<Invoice.InfoApplyData>> invoiceApplyList(@Body BasePage basePage);

    /**
     * 保存发票
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("invoice/save")
    Observable<BaseResult> invoiceSave(@Body Invoice.InvoiceSaveParam invoiceSaveParam);

    /**
     * 设置默认发票
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("invoice/setdefaults")
    Observable<BaseResult> invoiceSetdefaults(@Body Invoice.Info info);

    /**
     * 查询发票
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("invoice/info/{id}")
    Observable<BaseResult<Invoice.Info>> invoiceInfo(@Path("id") String id);

    /**
     * 发票列表
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("invoice/list")
    Observable<BaseResult<List<Invoice.Info>>> invoiceList();

    /**
     * 发票删除
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("invoice/delete")
    Observable<BaseResult> invoiceDelete(@Body Invoice.Info info);

    /**
     * 更新发票
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("invoice/update")
    Observable<BaseResult> invoiceUpdate(@Body Invoice.Info info);

    /**
     * 用户更新
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("user/update")
    Observable<BaseResult> userUpdate(@Body User.UserUpdateParam userUpdateParam);

    /**
     * 更新手机号码
     *
     * @param userUpdatePhoneParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("user/update/phone")
    Observable<BaseResult> userUpdatePhone(@Body User.UserUpdatePhoneParam userUpdatePhoneParam);

    /**
     * 更新密码
     *
     * @param userUpdatePasswordParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("user/update/password")
    Observable<BaseResult> userUpdatePassword(@Body User.UserUpdatePasswordParam userUpdatePasswordParam);

    /**
     * 查询用户信息
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("user/info")
    Observable<BaseResult<User.Info>> userInfo();

    /**
     * 认证
     *
     * @param userCertificationParam
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("user/certification")
    Observable<BaseResult> userCertification(@Body User.UserCertificationParam userCertificationParam);

    /**
     * 头像上传
     *
     * @param description
     * @param file
     * @return
     */
    @Multipart
    @POST("user/uploadIcon")
    Observable<BaseResult<String>> userUploadIcon(@Part("description") RequestBody description,
                                                  @Part MultipartBody.Part file);

    /**
     * 获取版本号
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("user/getversion")
    Observable<BaseResult<String>> getVersion();

    /**
     * 查询角色
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("identity")
    Observable<BaseResult<User.Identity>> identity();

    /**
     * 获取分类
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/category")
    Observable<BaseResult<List<Category.Item>>> getCategory(@Body Category.ItemParam param);

    /**
     * 获取子分类
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/category/subclass")
    Observable<BaseResult<List<Category.Item>>> getCategorySubclass(@Body Category.ItemParam param);

    /**
     * 获取裁切幅宽
     *
     * @param param
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/cut/larghezza")
    Observable<BaseResult<List<Category.CutLarghezza>>> cutLarghezza(@Body Category.CutLarghezzaParam param);

    /**
     * 获取重量
     *
     * @param param
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goods/search/weight")
    Observable<BaseResult<List<String>>> getWeight(@Body Category.ItemParam param);

    /**
     * 店铺赊购支持
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("credit/support")
    Observable<BaseResult<Credit.ShopCreditInfo>> creditSupport(@Body Credit.ShopCreditParam shopCreditParam);

    /**
     * 还款信息
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("credit/list/detail")
    Observable<BaseResult<List<Credit.CreditDetail>>> creditDetail(@Body Credit.AtWillParam param);

    /**
     * 推送消息
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("push/message/list")
    Observable<BaseResult<List<Message.Data>>> getPushMessageList(@Body Message.PersonalParam personalParam);

    /**
     * 发起认证
     *
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("authentication")
    Observable<BaseResult> authentication();

    /**
     * ----------------- 测试 -------------------------------------------------------------------
     */
    @Headers("Cache-Control: Custom-Max-Value=640000")
    @POST("post?query=q")
    Observable<ResponseBody> post(@Body com.synelio.app.model.Body body);

    @POST("post")
    @Multipart
    Observable<ResponseBody> post(@Part("description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * Sends DELETE to delete with no body and hands back the raw response. The caller must read or
     * close the ResponseBody to release the connection.
     */
    @DELETE("delete")
    Observable<ResponseBody> delete();

    /**
     * Plain GET whose body is returned unconverted, so no model converter is involved. As with the
     * other test calls, the body has to be closed after use.
     */
    @GET("get")
    Observable<ResponseBody> get();

    @PUT("put")
    Observable<ResponseBody> put();

    @PATCH("segment/patch")
    Observable<ResponseBody> patch(@Query("query") String query);

    /**
     * Unlike the rest, this returns io.reactivex.Observable from RxJava 2. Retrofit can only serve
     * it if its builder also has an RxJava 2 call adapter factory; without one, invoking it throws
     * an IllegalArgumentException about the missing call adapter. It posts to the same upload path
     * as userUploadIcon but sends only the file part, without the description part.
     */
    @POST("user/uploadIcon")
    @Multipart
    io.reactivex.Observable<Object> uploadFile2(@Part MultipartBody.Part file);

    @GET("http://che.org.il/wp-content/uploads/2016/12/pdf-sample.pdf")
    @Streaming
    Observable<ResponseBody> pdf();

    /**
     * 查询评论
     *
     * @param request
     * @return
     */
    @Headers(HEADER_JSON_CONTENT_TYPE)
    @POST("goodscomment/queryComment")
    Observable<BaseResult<Comment.Data>> queryComment(@Body Comment.CommentPageParam request);
}
