/*
 * Checks checkout from the cart: which goods and address go into the new order, what the cart
 * keeps, the amount on the pay screen, and that the order stays unpaid once the payment page is
 * closed. It also checks the prompts shown when goods or an address are missing. setUp puts 1000
 * of item 103 and 500 of item 203 in the cart and opens the cart tab. checkOut selects only the
 * 157g row, so item 203 stays behind in each test.
 */
package com.synelio.app.order;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.ui.activity.PayActivity;
import com.synelio.app.ui.activity.PayWebViewActivity;
import com.synelio.app.ui.activity.order.OrderListActivity;
import com.synelio.app.ui.activity.order.SureOrderActivity;
import com.synelio.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private Buyer buyer;
    private View cart;

    @Before
    public void setUp() throws Exception {
        buyer = new Buyer();
        buyer.addToCart("103", "1000");
        buyer.addToCart("203", "500");
        cart = buyer.cartTab(3);
    }

    /** Chooses the 157g sheets in the cart and checks out into order confirmation. */
    SureOrderActivity checkOut() {
        Buyer.click(Buyer.row(cart.findViewById(R.id.mall_listView), "双面铜版纸 157g 平张 787*1092"), R.id.mall_single_checkBox);
        assertEquals("结算(1)", Screens.text(cart, R.id.mall_go_pay));
        return buyer.checkOut(cart);
    }

    @Test
    public void anOrderKeepsTheChosenGoodsAndAddressLeavesTheCartAndStaysUnpaid() {
        buyer.addAddress("王敏", "13812345678", new String[]{"江苏省", "苏州市", "吴中区"}, "木渎镇金山路8号", true);
        // The cart view is taken again after the address is added, because checkOut reads this
        // field.
        cart = buyer.cartTab(3);
        SureOrderActivity sure = checkOut();
        assertEquals("王敏", Screens.text(sure, R.id.mall_tv_consignee));
        Buyer.click(sure.getWindow().getDecorView(), R.id.mall_go_pay);
        PayActivity pay = buyer.next(PayActivity.class);

        // The backend holds one order, with the single chosen line and the default address copied
        // into orderAddressVO.
        JSONObject order = buyer.orders().get(0);
        assertEquals(1, buyer.orders().size());
        assertEquals("103", order.getJSONArray("orderGoodsList").getJSONObject(0).getString("goodsItemId"));
        assertEquals("1000", order.getJSONArray("orderGoodsList").getJSONObject(0).getString("num"));
        assertEquals("王敏", order.getJSONObject("orderAddressVO").getString("recipient"));
        assertEquals("木渎镇金山路8号", order.getJSONObject("orderAddressVO").getString("address"));
        // Only the checked-out goods leave the cart, and the 500 of item 203 remain.
        assertEquals(0, buyer.cartCount("103"));
        assertEquals(500, buyer.cartCount("203"));

        // 863.53 is CartTest.sheets(787, 1092, 157, 1000, 6400) = 863.5264, rounded to cents.
        assertEquals("¥863.53", Screens.text(pay, R.id.tv_pay_money));
        Buyer.click(pay.getWindow().getDecorView(), R.id.tv_pay);
        buyer.next(PayWebViewActivity.class); // the payment stand-in's page
        // The dialog over the payment page shows a waiting state, and closing it leads to the
        // order list.
        View state = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("支付中，请等待", Screens.text(state, R.id.tv_sure));
        Buyer.click(state, R.id.iv_close);
        OrderListActivity orders = buyer.next(OrderListActivity.class);
        View row = OrderStateTest.row(orders, "去付款"); // the order shows as waiting for payment
        assertEquals("等待付款", Screens.text(row, R.id.tv_state));
        assertEquals("¥863.53", Screens.text(row, R.id.mall_tv_all_price));
        // State 0 is the unpaid state, matching the 等待付款 row.
        assertEquals(0, buyer.orders().get(0).getIntValue("state"));
    }

    @Test
    public void checkingOutNeedsChosenGoodsAndAnAddress() {
        Buyer.click(cart, R.id.mall_go_pay);
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());

        SureOrderActivity sure = checkOut();
        assertEquals("+ 添加收货地址", Screens.text(sure, R.id.mall_tv_select_address));
        assertTrue(sure.findViewById(R.id.mall_tv_select_address).isShown());
        Buyer.click(sure.getWindow().getDecorView(), R.id.mall_go_pay);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The idle step lets pending work run before the test asserts that no order was created
        // and the cart still holds all 1000.
        FromStart.idle(1);
        assertEquals(0, buyer.orders().size());
        assertEquals(1000, buyer.cartCount("103"));
    }
}
