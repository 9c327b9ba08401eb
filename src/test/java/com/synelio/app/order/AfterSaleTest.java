/*
 * A Robolectric test that takes a new Buyer through ordering item 103, having the shop ship it,
 * applying for a refund only, seeing the refund refused, asking the platform to step in, and
 * reading the negotiation history. Each screen is opened with buyer.next after a tap, and server
 * results are read from the buyer's orders. The refusal is made directly through
 * CartOrderEndpoints and reaches the app by opening a push path. The prices helper ties the list,
 * the detail and the refund screens together through the same two price texts.
 */
package com.synelio.app.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.synelio.app.R;
import com.synelio.app.message.Member;
import com.synelio.app.ui.activity.order.AfterSaleActivity;
import com.synelio.app.ui.activity.order.NegotiateHistoryActivity;
import com.synelio.app.ui.activity.order.OrderDetailActivity;
import com.synelio.app.ui.activity.order.OrderListActivity;
import com.synelio.app.ui.activity.order.OrderRefundDetailActivity;
import com.synelio.app.ui.activity.order.PlatformInActivity;
import com.synelio.testing.Backend;
import com.synelio.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.backend.CartOrderEndpoints;
import standin.host.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    private Buyer buyer;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new Buyer with a fresh phone that is registered and real-name checked.
        buyer = new Buyer();
    }

    /** The ton price and the sheet price the (first) goods row below the view shows. */
    static List<String> prices(View view) {
        // findViewById returns the first match below the view, so only the first goods row is
        // read.
        return Arrays.asList(Screens.text(view, R.id.mall_goods_ton_price), Screens.text(view, R.id.mall_goods_one_price));
    }

    @Test
    public void aRefundShowsItsAmountReasonHistoryAndPlatformIntervention() {
        // Orders 1000 sheets of item 103 and keeps the new order's id.
        int id = buyer.placeOrder("103", "1000");
        buyer.ship(id);
        OrderListActivity orders = buyer.orderList(R.id.rl_receiving);
        // After shipping, the order waits for receipt, so its row offers 确认收货.
        View row = OrderStateTest.row(orders, "确认收货");
        List<String> listed = prices(row);
        assertEquals(Arrays.asList("¥6400.00/吨", "¥0.86/张"), listed); // the seed's prices of 103
        Buyer.click(row, R.id.ll_item);
        OrderDetailActivity detail = buyer.next(OrderDetailActivity.class);
        // The detail loads its order from the server; its platform button shows only after that.
        Backend.waitFor(() -> detail.findViewById(R.id.tv_platform_in).isShown());
        assertEquals(listed, prices(detail.getWindow().getDecorView())); // the detail reads as the list
        // From the detail, tv_platform_in opens the after-sale application, not
        // PlatformInActivity.
        Buyer.click(detail.getWindow().getDecorView(), R.id.tv_platform_in);

        AfterSaleActivity apply = buyer.next(AfterSaleActivity.class);
        assertEquals("实付金额：¥863.53", Screens.text(apply, R.id.tv_pay_money));
        // Submitting before any reason is filled must stop at the toast.
        Buyer.click(apply.getWindow().getDecorView(), R.id.tv_sure);
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) apply.findViewById(R.id.rg_dispose)).check(R.id.rb_refund_only);
        ((EditText) apply.findViewById(R.id.et_refund_money)).setText("500");
        ((EditText) apply.findViewById(R.id.et_refund_reason)).setText("到货有水渍");
        Buyer.click(apply.getWindow().getDecorView(), R.id.tv_sure);
        // The application screen closes once the refund is accepted, and the order then carries
        // it.
        Backend.waitFor(apply::isFinishing);
        JSONObject refund = buyer.order(id).getJSONObject("refund");
        // The typed 500 is kept with two decimals.
        assertEquals("500.00", refund.getString("refundMoney"));
        assertEquals("到货有水渍", refund.getString("cause"));

        // The detail stays open under the application and must relabel its after-sale entry as
        // 退款中.
        Backend.waitFor(() -> "退款中".equals(Screens.text(detail, R.id.tv_apply_after_sales)) && detail.findViewById(R.id.tv_apply_after_sales).isShown());
        Buyer.click(detail.getWindow().getDecorView(), R.id.tv_apply_after_sales);
        OrderRefundDetailActivity refundDetail = buyer.next(OrderRefundDetailActivity.class);
        Backend.waitFor(() -> "¥500.00".equals(Screens.text(refundDetail, R.id.tv_refund_price)));
        assertEquals("到货有水渍", Screens.text(refundDetail, R.id.tv_refund_mark_content));
        assertEquals("等待商家处理", Screens.text(refundDetail, R.id.tv_state1));
        assertTrue(Screens.text(refundDetail, R.id.tv_order_date).contains("仅退款"));
        assertEquals(listed, prices(refundDetail.getWindow().getDecorView()));

        // The shop's refusal is made on the server directly, with its reason.
        CartOrderEndpoints.refuse(buyer.server, buyer.phone, id, "水渍不影响使用");
        refundDetail.finish();
        // Opening the push path with the order id starts a new refund detail, which must show the
        // refusal.
        Member.openPush("refundInfo?orderid=" + id); // the refusal, as the platform pushes it
        OrderRefundDetailActivity refused = buyer.next(OrderRefundDetailActivity.class);
        Backend.waitFor(() -> refused.findViewById(R.id.tv_platform_in).isShown());
        assertEquals("拒绝原因：水渍不影响使用", Screens.text(refused, R.id.tv_refund_title));
        // Applying again must show the same paid amount; this screen is closed without submitting.
        Buyer.click(refused.getWindow().getDecorView(), R.id.tv_apply_after_sales); // 申请售后 again
        AfterSaleActivity again = buyer.next(AfterSaleActivity.class);
        assertEquals("实付金额：¥863.53", Screens.text(again, R.id.tv_pay_money));
        again.finish();
        Buyer.click(refused.getWindow().getDecorView(), R.id.tv_platform_in);
        PlatformInActivity platform = buyer.next(PlatformInActivity.class);
        assertEquals("退款金额：¥500.00", Screens.text(platform, R.id.tv_refund_money));
        ((EditText) platform.findViewById(R.id.et_argument)).setText("水渍处纸张已发皱，无法印刷");
        Buyer.click(platform.getWindow().getDecorView(), R.id.tv_sure);
        // The still-open refused screen must switch its state once the platform request is sent.
        Backend.waitFor(() -> "请等待平台处理".equals(Screens.text(refused, R.id.tv_state1)));

        Buyer.click(refused.getWindow().getDecorView(), R.id.tv_negotiation_history);
        NegotiateHistoryActivity history = buyer.next(NegotiateHistoryActivity.class);
        // The history is waited on until the shop's entry has loaded.
        Backend.waitFor(() -> StartApp.texts(history.getWindow().getDecorView()).contains("商家售后"));
        List<String> texts = StartApp.texts(history.getWindow().getDecorView());
        // The platform's entry must come before the shop's entry in the layout.
        assertTrue(texts.indexOf("平台介入") < texts.indexOf("商家售后"));
        assertTrue(texts.contains("水渍处纸张已发皱，无法印刷"));
        assertTrue(texts.contains("水渍不影响使用"));
        assertTrue(texts.contains("500.00"));
    }
}
