/*
 * Drives the cart screen through a Buyer: goods are added on the backend, the cart tab is opened,
 * and rows and buttons are clicked. After each step, assertTotal waits for the shown total and the
 * checkout count. sheets works out each expected price on its own from a weight-times-ton-price
 * formula, so the checks compare the cart against that arithmetic rather than against the app's
 * code.
 */
package com.synelio.app.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;

import com.synelio.app.R;
import com.synelio.testing.Backend;
import com.synelio.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private Buyer buyer;
    private View cart;

    @Before
    public void setUp() throws Exception {
        buyer = new Buyer();
    }

    /** What count sheets of length*width mm at grams per square metre cost at a ton price (yuan), as the cart sums it. */
    static BigDecimal sheets(int length, int width, int grams, int count, int tonPrice) {
        // The long cast keeps the product from overflowing int, since 787*1092*157*1000 is
        // 134,926,428,000. Moving the point 12 places turns mm² × g/m² into tons (0.134926428),
        // and scale 6 rounds that to 0.134926, which at 6400 gives 863.5264.
        BigDecimal tons = BigDecimal.valueOf((long) length * width * grams * count).movePointLeft(12).setScale(6, RoundingMode.HALF_UP);
        return tons.multiply(BigDecimal.valueOf(tonPrice));
    }

    @Test
    public void theTotalsFollowSelectionAndCounts() {
        buyer.addToCart("103", "1000"); // 157g sheets 787*1092 of shop 2 at 6400 a ton
        buyer.addToCart("203", "500");  // 100g sheets 889*1194 of shop 2 at 6800 a ton
        cart = buyer.cartTab(3);
        ExpandableListView list = cart.findViewById(R.id.mall_listView);
        // Nothing is chosen yet, so checkout counts zero lines.
        assertEquals("结算(0)", Screens.text(cart, R.id.mall_go_pay));

        Buyer.click(Buyer.row(list, "双面铜版纸 157g 平张 787*1092"), R.id.mall_single_checkBox);
        BigDecimal first = sheets(787, 1092, 157, 1000, 6400);
        assertTotal(first, 1);

        Buyer.click(Buyer.row(list, "双面铜版纸 157g 平张 787*1092"), R.id.mall_btnIncrease);
        // The increase goes to the backend, and waiting for its count of 1001 keeps the next total
        // check from running before the change lands.
        Backend.waitFor(() -> buyer.cartCount("103") == 1001);
        BigDecimal more = sheets(787, 1092, 157, 1001, 6400);
        assertTotal(more, 1);

        // Worked: 1001 sheets give 0.135061 t × 6400 = 864.3904, and the 100g line gives 0.053073
        // t × 6800 = 360.8964, so the expected total shows as 1225.29.
        BigDecimal both = more.add(sheets(889, 1194, 100, 500, 6800));
        Buyer.click(Buyer.row(list, "华东纸业商行"), R.id.mall_store_checkBox); // the shop's other goods join
        assertTotal(both, 2);

        Buyer.click(cart, R.id.mall_all_checkBox); // all goods were chosen, so this clears the choice
        assertTotal(BigDecimal.ZERO, 0);
        Buyer.click(cart, R.id.mall_all_checkBox);
        assertTotal(both, 2);
    }

    @Test
    public void goodsDeletedInTheEditModeLeaveTheTotalAndADoneTapEndsTheEditMode() {
        buyer.addToCart("103", "1000");
        buyer.addToCart("203", "500");
        cart = buyer.cartTab(3);
        ExpandableListView list = cart.findViewById(R.id.mall_listView);
        Buyer.click(cart, R.id.tv_edit);
        assertEquals("完成", Screens.text(cart, R.id.tv_edit));
        Buyer.click(Buyer.row(list, "双面铜版纸 157g 平张 787*1092"), R.id.mall_single_checkBox);
        assertTotal(sheets(787, 1092, 157, 1000, 6400), 1);

        Buyer.click(cart, R.id.mall_del_goods);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait covers both the backend count and the list shrinking before the total is
        // checked.
        Backend.waitFor(() -> buyer.cartCount("103") == 0 && list.getCount() == 2);
        assertTotal(BigDecimal.ZERO, 0); // what is checked out leaves the deleted goods out
        assertEquals("完成", Screens.text(cart, R.id.tv_edit));

        Buyer.click(cart, R.id.tv_edit);
        // Tapping the label again switches it back and brings the order info bar back into view.
        assertEquals("编辑", Screens.text(cart, R.id.tv_edit));
        assertTrue(cart.findViewById(R.id.mall_order_info).isShown());
    }

    void assertTotal(BigDecimal yuan, int lines) {
        // The expected text is rounded to two places, so 863.5264 becomes "合计: ¥863.53".
        String total = "合计: ¥" + yuan.setScale(2, RoundingMode.HALF_UP);
        // A failed wait ends in an AssertionError that is swallowed here, so the assertEquals
        // below reports the expected text against what the screen shows.
        try {
            Backend.waitFor(() -> total.equals(Screens.text(cart, R.id.mall_total_price))); // the cart's answer may be on its way
        } catch (AssertionError shownBelow) {
            // the assertion below names what is shown
        }
        assertEquals(total, Screens.text(cart, R.id.mall_total_price));
        assertEquals("结算(" + lines + ")", Screens.text(cart, R.id.mall_go_pay));
    }
}
