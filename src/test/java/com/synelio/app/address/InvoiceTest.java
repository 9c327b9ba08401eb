/*
 * Drives the invoice screens reached from the Me tab under Robolectric as a Buyer, and checks both
 * what the screens show and what the buyer's server store keeps. Helpers open the management
 * screen on a chosen pager page, open a blank edit screen and submit a filled form. Each test
 * chains these helpers, then reads the store's per-phone lists through kept. The tests cover
 * creating, editing and making a title the default, applying for an invoice on a received order
 * and seeing its detail, and the edit screen's check on a missing tax number. A new Buyer is made
 * before each test.
 */
package com.synelio.app.address;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.order.Buyer;
import com.synelio.app.order.OrderStateTest;
import com.synelio.app.ui.activity.invoice.InvoiceApplyActivity;
import com.synelio.app.ui.activity.invoice.InvoiceDetailActivity;
import com.synelio.app.ui.activity.invoice.InvoiceEditActivity;
import com.synelio.app.ui.activity.invoice.InvoiceManagementActivity;
import com.synelio.app.ui.fragment.MeFragment;
import com.synelio.testing.Backend;
import com.synelio.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * The buyer whose phone keys every list that kept reads; replaced in setUp before each test.
     */
    private Buyer buyer;

    @Before
    public void setUp() throws Exception {
        buyer = new Buyer();
    }

    /**
     * Copies the list while holding the store's monitor, so callers iterate a snapshot instead of
     * the live list. The copy is empty when the buyer has nothing of that kind yet.
     */
    List<JSONObject> kept(String kind) {
        synchronized (buyer.server.store) {
            // getOrDefault does not insert its default, so asking for a kind the buyer has none of
            // adds no entry for the phone.
            return new ArrayList<>(buyer.server.store.<Map<String, List<JSONObject>>>area(kind, HashMap::new).getOrDefault(buyer.phone, new ArrayList<>()));
        }
    }

    /**
     * Page 1 of the pager holds the invoice titles (tests create titles there) and page 0 holds
     * the orders (tests find rows there by serial number). The management entry is tapped by its
     * label on tab 4.
     */
    InvoiceManagementActivity invoices(int page) {
        Buyer.tap(buyer.tab(4, MeFragment.class).getView(), "发票管理");
        InvoiceManagementActivity screen = buyer.next(InvoiceManagementActivity.class);
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(page);
        FromStart.idle(1);
        return screen;
    }

    /**
     * Only the company, tax number, bank account and default box vary; the bank name, address and
     * phone are always the same fixed values. Confirm is pressed here, so a caller expecting
     * success must itself wait for the screen to finish, while a rejected form leaves its toast to
     * be read at once.
     */
    void fill(InvoiceEditActivity edit, String company, String taxNo, String bankAccount, boolean isDefault) {
        ((EditText) edit.findViewById(R.id.et_company_name)).setText(company);
        ((EditText) edit.findViewById(R.id.et_ein)).setText(taxNo);
        ((EditText) edit.findViewById(R.id.et_bank_name)).setText("工商银行苏州分行");
        ((EditText) edit.findViewById(R.id.et_bank_card)).setText(bankAccount);
        ((EditText) edit.findViewById(R.id.et_address)).setText("苏州市吴中区木渎镇金山路8号");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("0512-66000000");
        ((CheckBox) edit.findViewById(R.id.cb_default)).setChecked(isDefault);
        Buyer.click(edit.getWindow().getDecorView(), R.id.tv_sure);
    }

    InvoiceEditActivity create(InvoiceManagementActivity screen) {
        // The header's right-hand button opens an empty edit screen for a new title.
        Buyer.click(screen.getWindow().getDecorView(), R.id.tv_right); // 创建
        return buyer.next(InvoiceEditActivity.class);
    }

    @Test
    public void invoiceTitlesAreCreatedEditedAndMadeDefault() {
        InvoiceManagementActivity screen = invoices(1);
        InvoiceEditActivity edit = create(screen);
        // Both titles are saved with the default box unchecked.
        fill(edit, "苏州印联包装有限公司", "91320506MA1Q2W3E4R", "6222020000000000001", false);
        // Waiting for the edit screen to finish makes sure the first save has gone through before
        // the second create starts.
        Backend.waitFor(edit::isFinishing);
        edit = create(screen);
        fill(edit, "杭州彩印有限公司", "91330106MA2B3C4D5E", "6222020000000000002", false);
        Backend.waitFor(edit::isFinishing);
        assertEquals(1, kept("invoices").get(0).getIntValue("defaults")); // the first title is the default
        assertEquals(0, kept("invoices").get(1).getIntValue("defaults"));

        // On a title row, tv_set_default makes that title the default.
        Buyer.click(OrderStateTest.row(screen, "杭州彩印有限公司"), R.id.tv_set_default);
        // The flag moves rather than being added, so afterwards exactly one of the two titles
        // carries it.
        Backend.waitFor(() -> kept("invoices").get(1).getIntValue("defaults") == 1);
        assertEquals(0, kept("invoices").get(0).getIntValue("defaults"));
        Backend.waitFor(() -> OrderStateTest.row(screen, "杭州彩印有限公司").findViewById(R.id.tv_default).isShown()
                && !OrderStateTest.row(screen, "苏州印联包装有限公司").findViewById(R.id.tv_default).isShown());

        // Tapping the row body reopens the title in the edit screen, prefilled with what was
        // saved.
        Buyer.click(OrderStateTest.row(screen, "苏州印联包装有限公司"), R.id.ll_item);
        edit = buyer.next(InvoiceEditActivity.class);
        assertEquals("91320506MA1Q2W3E4R", Screens.text(edit, R.id.et_ein));
        // Only the bank account changes. The assertion that follows reads index 0, so the save
        // must update the first title in place rather than append a new one.
        fill(edit, "苏州印联包装有限公司", "91320506MA1Q2W3E4R", "6222020000000000009", false);
        Backend.waitFor(edit::isFinishing);
        assertEquals("6222020000000000009", kept("invoices").get(0).getString("bankAccount"));
        Backend.waitFor(() -> OrderStateTest.shownRow(screen, "6222020000000000009") != null);
    }

    /**
     * A title is created first so the apply screen has one to preselect. Without it the
     * radio-group wait further down never passes.
     */
    @Test
    public void anInvoiceIsAppliedForOnAReceivedOrderAndShowsItsDetail() {
        InvoiceManagementActivity titles = invoices(1);
        InvoiceEditActivity edit = create(titles);
        fill(edit, "苏州印联包装有限公司", "91320506MA1Q2W3E4R", "6222020000000000001", false);
        Backend.waitFor(edit::isFinishing);
        titles.finish();
        int id = buyer.placeOrder("103", "1000");
        buyer.ship(id);
        // The order goes through ship and receive because the order row is expected to offer an
        // application only once it is received.
        buyer.receive(id).finish();
        // The serial number, read from the stored order, is what locates the order's row on page
        // 0.
        String serialNo = buyer.order(id).getString("serialNo");

        InvoiceManagementActivity screen = invoices(0);
        View row = OrderStateTest.row(screen, serialNo);
        assertEquals("可申请", Screens.text(row, R.id.tv_invoice_state));
        Buyer.click(row, R.id.tv_set_default); // 申请开票
        InvoiceApplyActivity apply = buyer.next(InvoiceApplyActivity.class);
        assertEquals("开票金额：¥863.53", Screens.text(apply, R.id.tv_applicable_amount));
        // Confirm is pressed only after the radio group has a checked button, meaning a title was
        // preselected.
        Backend.waitFor(() -> ((android.widget.RadioGroup) apply.findViewById(R.id.rg_invoice)).getCheckedRadioButtonId() > 0);
        Buyer.click(apply.getWindow().getDecorView(), R.id.tv_sure);
        Backend.waitFor(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The stored application carries the order id as a string and the chosen title as a nested
        // object.
        JSONObject applied = kept("invoiceApplies").get(0);
        assertEquals(String.valueOf(id), applied.getString("orderId"));
        assertEquals("苏州印联包装有限公司", applied.getJSONObject("invoice").getString("companyName"));

        // The row is fetched again after idling because its state text changes once the
        // application is stored.
        FromStart.idle(1);
        View done = OrderStateTest.row(screen, serialNo);
        assertEquals("申请中", Screens.text(done, R.id.tv_invoice_state));
        // The same button id now opens the application's detail instead of a new application.
        Buyer.click(done, R.id.tv_set_default); // 查看详情
        InvoiceDetailActivity detail = buyer.next(InvoiceDetailActivity.class);
        // The detail fills in asynchronously, so the company line is waited for before the other
        // fields are read.
        Backend.waitFor(() -> "发票抬头：苏州印联包装有限公司".equals(Screens.text(detail, R.id.tv_company_name)));
        assertEquals("税号：91320506MA1Q2W3E4R", Screens.text(detail, R.id.tv_ein));
        assertEquals("开票金额：¥863.53", Screens.text(detail, R.id.tv_applicable_amount));
    }

    @Test
    public void theEditScreenRejectsAMissingTaxNumber() {
        // With an empty tax number the toast is read straight after confirm. After idling, the
        // store must still hold no titles.
        InvoiceEditActivity edit = create(invoices(1));
        fill(edit, "苏州印联包装有限公司", "", "6222020000000000001", false);
        assertEquals("请填写发票抬头和税号", ShadowToast.getTextOfLatestToast());
        FromStart.idle(1);
        assertEquals(0, kept("invoices").size());
    }
}
