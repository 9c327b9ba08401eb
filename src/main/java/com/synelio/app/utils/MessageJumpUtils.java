/*
 * Turns a push payload or a route string into an in-app navigation. getUriByPushExtras parses a
 * JSON payload, takes its pushUrl and hands it to jump(). jump() opens anything UrlUtils accepts
 * as a web URL in the web-view activity. Otherwise it takes the text before the first '?' as an
 * action name, maps it to an integer code in one switch and acts on that code in a second switch,
 * reading query values from the map UrlUtils builds. Most codes open an ARouter path with extras,
 * one posts a home-tab event on EventBus, and unknown actions show a toast.
 */
package com.synelio.app.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.enums.MainPositionEnum;
import com.synelio.app.model.SwitchHomePageEvent;
import com.synelio.credit.model.Credit;
import com.synelio.filtrate.model.Classify;
import com.synelio.module_base.BaseAppConst;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageJumpUtils {
    /**
     * A malformed payload throws inside the try and is ignored, leaving mPushExtras null so
     * nothing happens.
     */
    public static void getUriByPushExtras(String pushExtras) {
        PushExtras mPushExtras = null;
        try {
            mPushExtras = JSON.parseObject(pushExtras, PushExtras.class);
        } catch (Exception e) {
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a payload without pushUrl is
        // skipped as well.
        if (mPushExtras != null && !TextUtils.isEmpty(mPushExtras.getPushUrl())) {
            //跳转
            jump(mPushExtras.getPushUrl());
        }
    }

    /**
     * An empty string does nothing. Example: if UrlUtils.verifyUrl rejects
     * "commodityDetails?goodsitemid=42", the action becomes "commodityDetails" and type becomes 2,
     * so GoodsDetailActivity opens with whatever the map holds under "goodsitemid".
     */
    public static void jump(String fullUri) {
        if (!"".equals(fullUri)) {
            // Accepted URLs open in the web-view activity with an empty title and skip all action
            // parsing.
            if (UrlUtils.verifyUrl(fullUri)) {
                //htmlView
                ARouter.getInstance().build("/tx5/activity/X5WebViewActivity")
                        .withString("mUrl", fullUri)
                        .withString("mTitle", "")
                        .navigation();
            } else {
                // Each case reads its query values from this map. Keys are looked up exactly as
                // written in that case, mostly in lowercase, and an absent key yields null, which
                // is passed on as the extra.
                Map<String, String> paramsMap = UrlUtils.urlSplit(fullUri);
                // The regex [?] matches a literal question mark; without one, str[0] is the whole
                // string, so a bare "creditInfo" still selects its case.
                String[] str = fullUri.split("[?]");
                String action = str[0];
                // Stays -1 for any action not listed below, which then falls to the default toast.
                int type = -1;
                // Matching is exact and case-sensitive, so "CreditInfo" or a trailing slash ends
                // in the default case.
                switch (action) {
                    case "classification":
                        //分类
                        type = 1;
                        break;

                    case "commodityDetails":
                        //商品详情
                        type = 2;
                        break;

                    case "shopHomePage":
                        //匹配类型：店铺主页
                        type = 3;
                        break;

                    case "identificationReject":
                        //认证驳回
                        type = 4;
                        break;

                    case "identificationSuccess":
                        //认证成功
                        type = 5;
                        break;

                    case "creditOrderInfo":
                        //信用订单详情
                        type = 6;
                        break;

                    case "billInfo":
                        //带还明细
                        type = 7;
                        break;

                    case "creditApplyReject":
                        //信用申请驳回
                        type = 8;
                        break;

                    case "creditInfo":
                        //信用余额
                        type = 9;
                        break;

                    case "orderInfo":
                        //普通订单详情
                        type = 10;
                        break;

                    case "refundInfo":
                        //售后订单详情
                        type = 11;
                        break;

                    case "goodsSurplusInfo":
                        //余料订单详情
                        type = 12;
                        break;
                    case "goodsSurplusList":
                        //余料列表
                        type = 13;
                        break;
                    case "commissionList":
                        //提成列表
                        type = 14;
                        break;

                    case "withdrawRecord":
                        //提现记录
                        type = 15;
                        break;

                    case "pushMessage":
                        //消息列表
                        type = 16;
                        break;

                    case "goodsList":
                        //商品列表
                        type = 17;
                        break;
                    case "smartSearch":
                        //智能搜索
                        type = 18;
                        break;
                    case "informationList":
                        //资讯列表
                        type = 19;
                        break;

                    case "noticeList":
                        //通知列表
                        type = 20;
                        break;

                    case "noticeInfo":
                        //通知详情
                        type = 21;
                        break;

                    case "inviteFriends":
                        //邀请好友
                        type = 22;
                        break;

                    // searchResult maps to 0 rather than the next free number; the codes only link
                    // the two switches and carry no other meaning.
                    case "searchResult":
                        //搜索结果
                        type = 0;
                        break;
                }
                // Each code set above, 0 through 22, has a case here.
                switch (type) {
                    case 0:
                        //搜索结果
                    {
                        // The params object travels as one JSON string extra, paired with
                        // isConditionSearch set to true.
                        Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
                        mGoodsSearchCategoryParams.setCategoryId(paramsMap.get("categoryid"));
                        mGoodsSearchCategoryParams.setCategoryItemId(paramsMap.get("categoryitemid"));
                        ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                                .withString("Goods.GoodsSearchCategoryParams", JSON.toJSONString(mGoodsSearchCategoryParams))
                                .withBoolean("isConditionSearch", true)
                                .navigation();
                    }
                    break;
                    // Switches the home screen tab through EventBus instead of opening an
                    // activity, so it only takes effect if a subscriber for SwitchHomePageEvent is
                    // registered.
                    case 1:
                        //分类
                        EventBus.getDefault().post(new SwitchHomePageEvent(MainPositionEnum.getCodeByEnum("FindPaper")));
                        break;
                    // Goods detail is keyed by goodsitemid; the shop, credit order, bill, order,
                    // refund, surplus and notice cases below follow the same pattern of passing
                    // one id.
                    case 2:
                        //商品详情
                        ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                                .withString("Goods.GoodsItemId", paramsMap.get("goodsitemid"))
                                .navigation();

                        break;
                    case 3:
                        //店铺主页
                        ARouter.getInstance().build("/activity/shop/ShopDetailActivity")
                                .withString("ShopId", paramsMap.get("shopid"))
                                .navigation();
                        break;

                    // Both the rejected and the successful identification actions open the same
                    // certification screen with no extras.
                    case 5:
                    case 4:
                        // 认证成功
                    {
                        ARouter.getInstance().build("/activity/set/CertificationActivity")
                                .navigation();

                    }

                    break;

                    case 6:
                        //信用订单详情
                        ARouter.getInstance().build("/credit/activity/credit/CreditOrderDetailActivity")
                                .withString("creditOrderId", paramsMap.get("creditorderid"))
                                .navigation();
                        break;

                    // The query key billid is passed under the extra name billTotalId.
                    case 7:
                        //带还明细
                        ARouter.getInstance().build("/credit/activity/credit/CreditDetailActivity")
                                .withString("billTotalId", paramsMap.get("billid"))
                                .navigation();
                        break;

                    case 8:
                        //信用申请驳回
                        Credit.CreditResult mCreditResult = new Credit.CreditResult();
                        mCreditResult.setState("0");
                        mCreditResult.setMsg(paramsMap.get("reason"));
                        ARouter.getInstance().build("/credit/activity/credit/CreditApplyStateActivity")
                                .withString("CreditResultString", JSON.toJSONString(mCreditResult))
                                .withString("phone", paramsMap.get("phone"))
                                .withString("qq", paramsMap.get("qq"))
                                .withString("shopName", paramsMap.get("shopname"))
                                .navigation();
                        break;

                    case 9:
                        //信用余额
                        ARouter.getInstance().build("/credit/activity/credit/CreditInfoActivity")
                                .navigation();
                        break;

                    case 10:
                        //普通订单详情
                        ARouter.getInstance().build("/activity/order/OrderDetailActivity")
                                .withString("orderId", paramsMap.get("orderid"))
                                .navigation();
                        break;

                    // Reuses the orderId extra and the orderid key from case 10; only the target
                    // path differs.
                    case 11:
                        //售后订单详情
                        ARouter.getInstance().build("/activity/order/OrderRefundDetailActivity")
                                .withString("orderId", paramsMap.get("orderid"))
                                .navigation();
                        break;

                    case 12:
                        //余料订单详情
                        ARouter.getInstance().build("/sh/activity/MySecondHandGoodsDetailActivity")
                                .withString("goodsSurplusId", paramsMap.get("goodssurplusid"))
                                .navigation();
                        break;

                    case 13:
                        //我的余料
                        String page = "0";
                        if ("0".equals(paramsMap.get("state"))) {
                            page = "3";
                        } else if ("1".equals(paramsMap.get("state"))) {
                            page = "0";
                        } else if ("2".equals(paramsMap.get("state"))) {
                            page = "1";
                        } else if ("3".equals(paramsMap.get("state"))) {
                            page = "2";
                        } else if ("4".equals(paramsMap.get("state"))) {
                            page = "4";
                        }

                        // The page index is passed as a string extra, not as an int.
                        ARouter.getInstance().build("/sh/activity/MySecondHandActivity")
                                .withString("page", page)
                                .navigation();
                        break;
                    // Web pages here and in cases 15 and 22 are built by appending a fixed page
                    // name to BaseAppConst.mHtmlBaseUrl.
                    case 14:
                        //提成
                        ARouter.getInstance().build("/tx5/activity/X5WebViewActivity")
                                .withString("mUrl", BaseAppConst.mHtmlBaseUrl + "bonusExtension")
                                .withString("mTitle", "")
                                .navigation();
                        break;

                    case 15:
                        //提现记录
                        ARouter.getInstance().build("/tx5/activity/X5WebViewActivity")
                                .withString("mUrl", BaseAppConst.mHtmlBaseUrl + "bonusRecord")
                                .withString("mTitle", "")
                                .navigation();
                        break;

                    // The query's type value is passed through as messageType without any check.
                    case 16:
                        //消息列表
                        ARouter.getInstance().build("/activity/message/MessageListActivity")
                                .withString("messageType", paramsMap.get("type"))
                                .navigation();

                        break;
                    // Type 1 and type 2 open the goods list filtered by goods type "0" and "1"
                    // respectively, 3 opens the second-hand screen, and 4 opens the goods list
                    // with shopType "2". Any other or missing type does nothing, with no toast.
                    case 17:
                        //首页更多
                        if ("1".equals(paramsMap.get("type"))) {
                            //公司
                            Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
                            mGoodsSearchCategoryParams.setGoodsType("0");
                            ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                                    .withString("Goods.GoodsSearchCategoryParams", JSON.toJSONString(mGoodsSearchCategoryParams))
                                    .withBoolean("isConditionSearch", true)
                                    .navigation();
                        } else if ("2".equals(paramsMap.get("type"))) {
                            //个人
                            Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
                            mGoodsSearchCategoryParams.setGoodsType("1");
                            ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                                    .withString("Goods.GoodsSearchCategoryParams", JSON.toJSONString(mGoodsSearchCategoryParams))
                                    .withBoolean("isConditionSearch", true)
                                    .navigation();

                        } else if ("3".equals(paramsMap.get("type"))) {
                            //余料
                            ARouter.getInstance().build("/sh/activity/SecondHandActivity")
                                    .navigation();

                        } else if ("4".equals(paramsMap.get("type"))) {
                            //货源
                            ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                                    .withString("shopType", "2")
                                    .navigation();
                        }
                        break;

                    // Opens ExpertCutActivity with no extras; cases 9, 19 and 20 likewise pass
                    // nothing.
                    case 18:
                        //智能搜索
                        ARouter.getInstance().build("/ec/activity/ExpertCutActivity")
                                .navigation();
                        break;

                    case 19:
                        //更多资讯
                        ARouter.getInstance().build("/activity/news/NewsActivity")
                                .navigation();
                        break;

                    case 20:
                        //通知列表
                        ARouter.getInstance().build("/activity/news/AfficheActivity")
                                .navigation();
                        break;

                    // The query key id is passed under the extra name News.Id.
                    case 21:
                        //通知详情
                        ARouter.getInstance().build("/activity/news/AfficheInfoActivity")
                                .withString("News.Id", paramsMap.get("id"))
                                .navigation();
                        break;

                    // Only the exact string "true" under the key isSalesMan selects the
                    // bonusEmplee page; any other value or a missing key opens bonusNotEmplee.
                    case 22:
                        //邀请好友
                        if ("true".equals(paramsMap.get("isSalesMan"))) {
                            //是推广员
                            ARouter.getInstance().build("/tx5/activity/X5WebViewActivity")
                                    .withString("mUrl", BaseAppConst.mHtmlBaseUrl + "bonusEmplee")
                                    .withString("mTitle", "")
                                    .navigation();
                        } else {
                            //不是推广员
                            ARouter.getInstance().build("/tx5/activity/X5WebViewActivity")
                                    .withString("mUrl", BaseAppConst.mHtmlBaseUrl + "bonusNotEmplee")
                                    .withString("mTitle", "")
                                    .navigation();
                        }
                        break;

                    // Reached only while type is still -1: for an action outside the first switch,
                    // including an empty action from a string that starts with '?'.
                    default:
                        ToastUtils.show("未定义跳转类型:" + fullUri);
                        break;
                }
            }
        }
    }


    /**
     * Holds the single field read from a push payload; fastjson fills the private pushUrl through
     * its setter and by default ignores any other JSON keys.
     */
    public static class PushExtras {
        private String pushUrl;

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }
    }
}
