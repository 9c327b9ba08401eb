/*
 * Robolectric tests of the address book, driven through a Buyer helper. They cover adding,
 * editing, making default and deleting addresses. They also check which address order confirmation
 * offers, picking another one, and the edit screen's refusal of a wrong phone number. Each test
 * gets a fresh Buyer in setUp. buyer.addresses() gives the saved records, whose defaults field is
 * 1 for the default address and 0 for the others.
 */
package com.synelio.app.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.order.Buyer;
import com.synelio.app.ui.activity.address.AddressEditActivity;
import com.synelio.app.ui.activity.address.AddressManagementActivity;
import com.synelio.app.ui.activity.order.SureOrderActivity;
import com.synelio.testing.Backend;
import com.synelio.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private Buyer buyer;

    @Before
    public void setUp() throws Exception {
        buyer = new Buyer();
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        AddressManagementActivity book = buyer.addressBook();
        AddressEditActivity edit = buyer.newAddress(book);
        // The last argument leaves the default box unchecked, yet this first address is still
        // saved as the default, as checked below.
        Buyer.fill(edit, "王敏", "13812345678", new String[]{"江苏省", "苏州市", "吴中区"}, "木渎镇金山路8号", false);
        Backend.waitFor(edit::isFinishing);
        assertEquals("江苏省 苏州市 吴中区", Screens.text(edit, R.id.tv_region));
        JSONObject first = buyer.addresses().get(0);
        assertEquals("吴中区", first.getString("areaName"));
        assertEquals(1, first.getIntValue("defaults")); // the only address is the default

        edit = buyer.newAddress(book);
        Buyer.fill(edit, "李强", "13987654321", new String[]{"浙江省", "杭州市", "西湖区"}, "文三路90号", true);
        Backend.waitFor(edit::isFinishing);
        // Saving a second address marked as default clears the flag on the first, so only one
        // record has defaults 1.
        assertEquals(0, buyer.addresses().get(0).getIntValue("defaults"));
        assertEquals(1, buyer.addresses().get(1).getIntValue("defaults"));

        buyer.back(book);
        RecyclerView list = book.findViewById(R.id.rv_address);
        Backend.waitFor(() -> list.getChildCount() == 2);
        // A short pause after the two rows appear, before rows are looked up by recipient name.
        FromStart.idle(1);
        assertTrue(Buyer.row(list, "李强").findViewById(R.id.tv_default).isShown());
        Buyer.click(Buyer.row(list, "王敏"), R.id.tv_edit);
        edit = buyer.next(AddressEditActivity.class);
        assertEquals("江苏省 苏州市 吴中区", Screens.text(edit, R.id.tv_region));
        // A null region keeps the region already picked, so only the street changes; checking
        // default moves the flag back to this address.
        Buyer.fill(edit, "王敏", "13812345678", null, "木渎镇金山路10号", true);
        Backend.waitFor(edit::isFinishing);
        assertEquals("木渎镇金山路10号", buyer.addresses().get(0).getString("address"));
        assertEquals("苏州市", buyer.addresses().get(0).getString("cityName"));
        assertEquals(1, buyer.addresses().get(0).getIntValue("defaults"));
        assertEquals(0, buyer.addresses().get(1).getIntValue("defaults"));

        buyer.back(book);
        Backend.waitFor(() -> Buyer.row(list, "王敏").findViewById(R.id.tv_default).isShown());
        Buyer.click(Buyer.row(list, "李强"), R.id.tv_edit);
        edit = buyer.next(AddressEditActivity.class);
        Buyer.click(edit.getWindow().getDecorView(), R.id.tv_right); // 删除
        // The deletion is done once one address is left, and it must belong to the first
        // recipient.
        Backend.waitFor(() -> buyer.addresses().size() == 1);
        assertEquals("王敏", buyer.addresses().get(0).getString("recipient"));
    }

    @Test
    public void theDefaultAddressIsTheOneOrderConfirmationOffersAndAnotherCanBePicked() {
        buyer.addAddress("王敏", "13812345678", new String[]{"江苏省", "苏州市", "吴中区"}, "木渎镇金山路8号", false);
        buyer.addAddress("李强", "13987654321", new String[]{"浙江省", "杭州市", "西湖区"}, "文三路90号", true);
        buyer.addToCart("103", "1000");
        View cart = buyer.cartTab(2);
        Buyer.click(cart, R.id.mall_all_checkBox);
        SureOrderActivity sure = buyer.checkOut(cart);
        // Order confirmation fills the consignee from the default address, which is the second one
        // added.
        assertEquals("李强", Screens.text(sure, R.id.mall_tv_consignee));
        assertTrue(Screens.text(sure, R.id.mall_tv_address).contains("文三路90号"));

        Buyer.click(sure.getWindow().getDecorView(), R.id.mall_rl_change_address);
        AddressManagementActivity pick = buyer.next(AddressManagementActivity.class);
        RecyclerView list = pick.findViewById(R.id.rv_address);
        Backend.waitFor(() -> list.getChildCount() == 2);
        FromStart.idle(1);
        // Tapping a row's item view picks that address and finishes the picker at once.
        Buyer.click(Buyer.row(list, "王敏"), R.id.cl_item);
        assertTrue(pick.isFinishing());
        // Waits for the new consignee and for the bottom bar to show, so the address is checked
        // only after the screen has been filled again after the pick.
        Backend.waitFor(() -> "王敏".equals(Screens.text(sure, R.id.mall_tv_consignee)) && sure.findViewById(R.id.ll_bottom).isShown());
        assertTrue(Screens.text(sure, R.id.mall_tv_address).contains("木渎镇金山路8号"));
    }

    @Test
    public void theEditScreenRejectsAWrongPhoneNumber() {
        AddressEditActivity edit = buyer.newAddress(buyer.addressBook());
        // This phone has ten digits, one short of eleven, so the screen refuses it with a toast
        // and saves nothing.
        Buyer.fill(edit, "王敏", "1381234567", new String[]{"江苏省", "苏州市", "吴中区"}, "木渎镇金山路8号", false);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        FromStart.idle(1);
        assertEquals(0, buyer.addresses().size());
    }
}
