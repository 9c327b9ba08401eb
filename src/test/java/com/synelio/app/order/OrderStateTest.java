/*
 * Follows orders through their states as a buyer sees them: cancelling and deleting, opening from
 * a push, confirming receipt, and commenting. Orders are placed and shipped on the backend through
 * Buyer, and screens are opened and tapped. Each step waits with Backend.waitFor for both the
 * backend's order record and the screen to catch up. The helpers row, shownRow, tab and confirm
 * are also called from the other order tests. row and shownRow search only RecyclerViews that are
 * shown, so the list under the selected tab is the one searched.
 */
package com.synelio.app.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.message.Member;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.app.ui.activity.order.CommentPublishActivity;
import com.synelio.app.ui.activity.order.OrderDetailActivity;
import com.synelio.app.ui.activity.order.OrderListActivity;
import com.synelio.testing.Backend;
import com.synelio.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OrderStateTest {
    private Buyer buyer;

    @Before
    public void setUp() throws Exception {
        buyer = new Buyer();
    }

    /** The row of the order list now shown that shows that text, once the list has it. */
    public static View row(Activity screen, String text) {
        // A one-element array lets the polling lambda hand out the row it found.
        View[] found = new View[1];
        Backend.waitFor(() -> (found[0] = shownRow(screen, text)) != null);
        return found[0];
    }

    public static View shownRow(Activity screen, String text) {
        // laid out here: rows that came in since the last frame are laid out only when the clock moves
        for (RecyclerView list : Buyer.all(Screens.root(screen), RecyclerView.class)) {
            // Lists of other tabs stay attached but hidden, and skipping them keeps a row from an
            // unselected tab from matching.
            if (!list.isShown()) continue;
            try {
                // Buyer.row fails with an AssertionError when no row has that text, which here
                // only means trying the next list.
                return Buyer.row(list, text);
            } catch (AssertionError none) {
                // not in this list
            }
        }
        return null;
    }

    static void tab(Activity screen, String title) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Every tab whose title matches is selected. With no match none is, and the list stays
            // as it was.
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        FromStart.idle(1);
    }

    /**
     * Taps the positive button of the most recently shown dialog, which is where the cancel
     * confirmation appears.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FromStart.idle(1);
    }

    @Test
    public void aCancelledOrderMovesToTheCancelledTabAndCanBeDeleted() {
        int id = buyer.placeOrder("103", "1000");
        OrderListActivity orders = buyer.orderList(R.id.rl_payment);
        // The confirmation dialog this tap raises is answered by confirm().
        Buyer.click(row(orders, "去付款"), R.id.mall_btn2); // 取消订单
        confirm();
        // The backend records a cancelled order as state -1. The second wait checks that the row
        // has left the unpaid list.
        Backend.waitFor(() -> buyer.order(id).getIntValue("state") == -1);
        Backend.waitFor(() -> shownRow(orders, "去付款") == null);

        tab(orders, "已取消");
        View cancelled = row(orders, "已取消");
        // On the cancelled tab the row's first button reads 删除. Tapping it removes the order with
        // no dialog to answer, and both the backend record and the row must disappear.
        assertEquals("删除", Screens.text(cancelled, R.id.mall_btn1));
        Buyer.click(cancelled, R.id.mall_btn1);
        Backend.waitFor(() -> buyer.order(id) == null);
        Backend.waitFor(() -> shownRow(orders, "删除") == null);
    }

    @Test
    public void anOrderPushShowsThatOrderAsTheOrderListDoes() {
        int id = buyer.placeOrder("103", "1000");
        // The order must be shipped before it shows under the receiving list with a 确认收货 button.
        buyer.ship(id);
        View listed = row(buyer.orderList(R.id.rl_receiving), "确认收货");
        Member.openPush("orderInfo?orderid=" + id);
        OrderDetailActivity detail = buyer.next(OrderDetailActivity.class);
        // The detail fills its fields after the push opens it, so its price text is awaited before
        // anything is compared.
        Backend.waitFor(() -> Screens.text(detail, R.id.tv_price).length() > 0);
        assertEquals(Screens.text(listed, R.id.tv_state), Screens.text(detail, R.id.tv_state1)); // 等待收货
        // The prices AfterSaleTest.prices reads from the list row and from the detail's whole
        // window must match.
        assertEquals(AfterSaleTest.prices(listed), AfterSaleTest.prices(detail.getWindow().getDecorView()));
        assertEquals(Screens.text(listed, R.id.mall_tv_all_price), Screens.text(detail, R.id.tv_price));
    }

    @Test
    public void aReceivedOrderIsCommentedAndTheCommentShowsOnTheGoods() {
        int id = buyer.placeOrder("103", "1000");
        buyer.ship(id);
        // receive answers the order list it leaves open, and the comment button sits under the
        // 交易成功 tab.
        OrderListActivity orders = buyer.receive(id);

        tab(orders, "交易成功");
        Buyer.click(row(orders, "评价"), R.id.mall_btn1);
        CommentPublishActivity publish = buyer.next(CommentPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_comment)).setText("平张裁得很齐，没有卷边");
        ((com.willy.ratingbar.BaseRatingBar) publish.findViewById(R.id.srb_service)).setRating(5);
        ((com.willy.ratingbar.BaseRatingBar) publish.findViewById(R.id.srb_logistics)).setRating(4);
        Buyer.click(publish.getWindow().getDecorView(), R.id.tv_sure);
        // After the comment the backend moves the order from state 5 to 6, with commentState 2.
        Backend.waitFor(() -> buyer.order(id).getIntValue("state") == 6);
        assertEquals(2, buyer.order(id).getIntValue("commentState"));
        Backend.waitFor(() -> shownRow(orders, "评价") == null); // the list was told

        // Opens the goods screen for item 103 through its router path, the same goods the order
        // was placed for.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/activity/goods/GoodsDetailActivity").withString("Goods.GoodsItemId", "103").navigation();
        GoodsDetailActivity goods = buyer.next(GoodsDetailActivity.class);
        // The comment text may appear anywhere in the goods screen's view tree.
        Backend.waitFor(() -> StartApp.texts(goods.getWindow().getDecorView()).contains("平张裁得很齐，没有卷边"));
    }

    @Test
    public void aCommentNeedsItsText() {
        int id = buyer.placeOrder("103", "1000");
        buyer.ship(id);
        OrderListActivity orders = buyer.receive(id);
        tab(orders, "交易成功");
        Buyer.click(row(orders, "评价"), R.id.mall_btn1);
        CommentPublishActivity publish = buyer.next(CommentPublishActivity.class);
        ((com.willy.ratingbar.BaseRatingBar) publish.findViewById(R.id.srb_service)).setRating(5);
        ((com.willy.ratingbar.BaseRatingBar) publish.findViewById(R.id.srb_logistics)).setRating(5);
        Buyer.click(publish.getWindow().getDecorView(), R.id.tv_sure);
        // Without text the screen only shows a toast, and the order stays in state 5, so no
        // comment was stored.
        Backend.waitFor(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, buyer.order(id).getIntValue("state"));
    }

    @Test
    public void aReceiptConfirmedOnTheDetailTakesAwayPlatformIntervention() {
        int id = buyer.placeOrder("103", "1000");
        buyer.ship(id);
        // Tapping the row's ll_item opens the order's detail rather than pressing one of its
        // buttons.
        Buyer.click(row(buyer.orderList(R.id.rl_receiving), "确认收货"), R.id.ll_item);
        OrderDetailActivity detail = buyer.next(OrderDetailActivity.class);
        Backend.waitFor(() -> detail.findViewById(R.id.tv_platform_in).isShown()); // 平台介入 while it waits for receipt
        Buyer.click(detail.getWindow().getDecorView(), R.id.tv_btn1); // 确认收货
        Backend.waitFor(() -> "评价".equals(Screens.text(detail, R.id.tv_btn1)));
        // After receipt the order is in state 5, the state the comment tests start from, and the
        // intervention entry must be hidden.
        assertEquals(5, buyer.order(id).getIntValue("state"));
        assertFalse("平台介入 still shown after receipt", detail.findViewById(R.id.tv_platform_in).isShown());
    }
}
