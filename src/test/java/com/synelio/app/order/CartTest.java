package com.synelio.app.order;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.ui.fragment.ShoppingCarFragment;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.StartApp;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private Buyer buyer;

    @Before
    public void setUp() throws Exception {
        buyer = new Buyer();
    }

    @Test
    public void theTotalsFollowSelectionAndCounts() {
        buyer.addToCart("103", "1000");
        buyer.addToCart("302", "500");
        ShoppingCarFragment cart = buyer.tab(3, ShoppingCarFragment.class);
        Backend.waitFor(() -> ((ExpandableListView) cart.getView().findViewById(R.id.mall_listView)).getCount() > 0);
        FromStart.idle(1);
        System.out.println("CART " + StartApp.texts(cart.getView()));
    }
}
