/*
 * Exercises web pages inside the app: a push opens an X5 web screen, and the payment screen opens
 * a checkout page loaded as data. PageScript.tap performs the bridge call that a link's script
 * would make. Each test then checks which screen opened and which URL it loaded, and uses
 * Member.fetch to read the page at that URL.
 */
package com.synelio.app.web;

import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.app.R;
import com.synelio.app.message.Member;
import com.synelio.app.model.Payment;
import com.synelio.app.ui.activity.PayActivity;
import com.synelio.app.ui.activity.PayWebViewActivity;
import com.synelio.app.ui.activity.WebViewActivity2;
import com.synelio.module_base.BaseAppConst;
import com.synelio.tencentx5.ui.activity.X5WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.synelio.app.FromStart.click;
import static com.synelio.app.FromStart.next;
import static com.synelio.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private Member member;

    @Before
    public void setUp() throws Exception {
        member = new Member();
    }

    @Test
    public void anX5PagesScriptOpensTheNextPage() throws Exception {
        Member.openPush("inviteFriends?isSalesMan=true");
        X5WebViewActivity invite = next(X5WebViewActivity.class);
        WebView inviteView = invite.findViewById(R.id.tx5_web_view);
        // The push's screen loads the web base URL followed by bonusEmplee.
        String url = Shadows.shadowOf(inviteView).getLastLoadedUrl();
        assertEquals(BaseAppConst.mHtmlBaseUrl + "bonusEmplee", url);

        // tap returns the argument the link's script passed to the bridge, which is the URL the
        // next screen must load.
        String link = PageScript.tap(inviteView, Member.fetch(url), "提现记录");
        X5WebViewActivity record = next(X5WebViewActivity.class);
        // The new screen's title still reads 加载中... when it is checked.
        assertEquals("加载中...", text(record, R.id.tx5_tv_title));
        assertEquals(link, Shadows.shadowOf((WebView) record.findViewById(R.id.tx5_web_view)).getLastLoadedUrl());
        assertTrue(Member.fetch(link).contains("暂无提现记录。"));
    }

    @Test
    public void thePaymentPageShowsTheStandInsCheckoutWhoseScriptOpensAWebPage() throws Exception {
        // The orders are put straight into the backend's store under the member's phone, so the
        // pay screen has unpaid orders to refer to.
        List<JSONObject> orders = member.server.store.<Map<String, List<JSONObject>>>area("orders", HashMap::new)
                .computeIfAbsent(member.phone, k -> new ArrayList<>());
        orders.add(unpaid("9101", "1200.00"));
        orders.add(unpaid("9102", "34.50"));
        Payment.PayExecuteParam param = new Payment.PayExecuteParam();
        param.setOrderIds(Arrays.asList("9101", "9102"));
        // payMoney 1234.50 is the sum of the two orders, 1200.00 + 34.50, and the parameter JSON
        // names both ids.
        ARouter.getInstance().build("/activity/PayActivity").withString("payMoney", "1234.50")
                .withString("mPayExecuteParam", JSON.toJSONString(param)).navigation();
        PayActivity pay = next(PayActivity.class);
        click(pay, R.id.tv_pay);

        PayWebViewActivity checkout = next(PayWebViewActivity.class);
        WebView checkoutView = checkout.findViewById(R.id.web_view);
        // The checkout page comes through loadDataWithBaseURL rather than a URL, so its HTML is
        // read from the shadow.
        String page = Shadows.shadowOf(checkoutView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("应付金额：¥1234.50"));

        String link = PageScript.tap(checkoutView, page, "支付帮助");
        WebViewActivity2 help = next(WebViewActivity2.class);
        String loaded = Shadows.shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The help screen appends ?deviceType=android to the URL the link gave.
        assertEquals(link + "?deviceType=android", loaded);
        assertTrue(Member.fetch(loaded).contains("支付完成前订单保持待付款"));
    }

    /**
     * Builds an order record with state 0, the state an unpaid order has in the order tests.
     */
    static JSONObject unpaid(String id, String payMoney) {
        JSONObject order = new JSONObject();
        order.put("id", id);
        order.put("serialNo", "SN" + id);
        order.put("state", 0);
        order.put("payMoney", payMoney);
        return order;
    }
}
