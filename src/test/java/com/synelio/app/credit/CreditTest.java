package com.synelio.app.credit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.message.Member;
import com.synelio.app.order.Buyer;
import com.synelio.app.order.OrderStateTest;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.app.ui.fragment.MeFragment;
import com.synelio.credit.ui.activity.credit.CreditApplyActivity;
import com.synelio.credit.ui.activity.credit.CreditApplyStateActivity;
import com.synelio.credit.ui.activity.credit.CreditBillActivity;
import com.synelio.credit.ui.activity.credit.CreditBillDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditDebtActivity;
import com.synelio.credit.ui.activity.credit.CreditDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderListActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderStateActivity;
import com.synelio.credit.ui.activity.credit.CreditStockRecordActivity;
import com.synelio.credit.ui.activity.credit.SureCreditOrderActivity;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;

import standin.backend.CreditEndpoints;

import static com.synelio.testing.Screens.findText;
import static com.synelio.testing.Screens.root;
import static com.synelio.testing.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Buying on credit as a new individual user: credit opened from a goods page of shop 2, its orders, bill and debts. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {
    private Buyer buyer;

    @Before
    public void setUp() throws Exception {
        buyer = new Buyer();
    }

    @Test
    public void creditOpenedFromTheGoodsPageBuysTheGoodsForWhatAnOrderOfThemCosts() throws Exception {
        GoodsDetailActivity sheets = goods("103");
        byte[] picture = openCredit(sheets);
        // the shop's whole limit is granted, nothing used yet; the papers are the picture picked
        JSONObject line = account().lines.get(2);
        assertEquals(limit(), line.getLongValue("money"));
        assertEquals(limit(), line.getLongValue("balance"));
        String image = account().applications.getJSONObject(0).getString("images");
        assertArrayEquals(picture, buyer.server.store.files.get(image.substring(image.indexOf("files/") + 6)));

        // on credit the goods cost what an order of them costs (the screen once read a hundredth of it)
        long goods = goodsMoney("103", 200);
        SureCreditOrderActivity sure = creditBuy(sheets, "200");
        assertEquals("¥" + yuan(goods), text(sure, R.id.credit_tv_goods_amount));
        assertEquals("¥" + yuan(onCredit(goods)), text(sure, R.id.credit_mall_total_price));
        SureCreditOrderActivity rolls = creditBuy(goods("105"), "2"); // rolls are sold by the ton
        assertEquals("¥" + yuan(goodsMoney("105", 2)), text(rolls, R.id.credit_tv_goods_amount));
    }

    @Test
    public void theApplyScreenNamesTheFirstMissingFieldAndRefusesMoreThanTheShopsLimit() throws Exception {
        CreditApplyActivity apply = applyScreen(goods("103"));
        submit(apply, "", "60000");
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        submit(apply, "李经理", "60000");
        assertEquals("请上传营业执照等资料图片", ShadowToast.getTextOfLatestToast());

        addPicture(apply);
        submit(apply, "李经理", "60000");
        CreditApplyStateActivity refused = buyer.next(CreditApplyStateActivity.class);
        assertEquals("授信申请未通过", text(refused, R.id.credit_tv_state));
        assertEquals("原因：申请额度超出商家可授信额度¥" + yuan(limit()), text(refused, R.id.credit_tv_reason));
        assertNull(account().lines.get(2));
    }

    @Test
    public void aCreditOrderShowsTheSellersStepsInItsListAndDetailAtOnePrice() throws Exception {
        int id = placeOrder().getIntValue("id");
        String price = "¥" + yuan(onCredit(goodsMoney("103", 200)));
        orderDetail(R.id.rl_credit_confirmed, "等待商家确认", price);
        CreditEndpoints.confirm(buyer.server, buyer.phone, id);
        orderDetail(R.id.rl_credit_production, "等待商家发货", price);
        CreditEndpoints.ship(buyer.server, buyer.phone, id);
        CreditOrderDetailActivity shipped = orderDetail(R.id.rl_credit_transit, "商家已发货", price);
        assertEquals("¥" + yuan(goodsMoney("103", 200)), text(shipped, R.id.credit_tv_total_money));
        assertEquals("物流配送", text(shipped, R.id.credit_tv_method));
        assertEquals("王敏", text(shipped, R.id.credit_tv_consignee));
    }

    @Test
    public void theBillListsTheOrderAndItsPushOpensTheDebtAndTheCreditLeft() throws Exception {
        String serial = placeOrder().getString("serialNo");
        long total = onCredit(goodsMoney("103", 200));
        Buyer.click(me(), R.id.rl_credit_bill);
        CreditBillActivity bills = buyer.next(CreditBillActivity.class);
        View bill = OrderStateTest.row(bills, "华东纸业商行");
        assertEquals("¥" + yuan(total), text(bill, R.id.credit_tv_bill_money2));
        Buyer.click(bill, R.id.credit_tv_bill_detail);
        CreditBillDetailActivity detail = buyer.next(CreditBillDetailActivity.class);
        OrderStateTest.row(detail, serial);

        Member.openPush("billInfo?billid=" + account().bills.getJSONObject(0).getString("id"));
        CreditDetailActivity owed = buyer.next(CreditDetailActivity.class);
        Backend.waitFor(() -> ("¥" + yuan(total)).equals(text(owed, R.id.credit_tv_un_paid_money)));
        assertEquals("¥" + yuan(limit() - total), text(owed, R.id.credit_tv_residue_money));
        // each sum opens its list per shop: the debt, the credit left
        check(owed, R.id.credit_ll_un_paid, CreditDebtActivity.class, yuan(total));
        check(owed, R.id.credit_ll_residue, CreditStockRecordActivity.class, yuan(limit() - total));
    }

    /** The order list opened from a credit entry of the Me tab, in the tab of that state; the order's detail from its row. */
    private CreditOrderDetailActivity orderDetail(int entry, String state, String price) {
        Buyer.click(me(), entry);
        CreditOrderListActivity list = buyer.next(CreditOrderListActivity.class);
        View order = OrderStateTest.row(list, state);
        TabLayout tabs = list.findViewById(R.id.credit_tab_layout);
        assertEquals(state, String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
        assertEquals(price, text(order, R.id.credit_mall_tv_all_price));
        Buyer.click(order, R.id.credit_mall_btn1); // 查看详情
        CreditOrderDetailActivity detail = buyer.next(CreditOrderDetailActivity.class);
        Backend.waitFor(() -> state.equals(text(detail, R.id.credit_tv_state1)));
        assertEquals(price, text(detail, R.id.credit_tv_price));
        return detail;
    }

    /** A new user's first credit order: an address, credit opened at shop 2, 200 sheets of 103 bought on credit; the order the stand-in keeps. */
    private JSONObject placeOrder() throws Exception {
        buyer.addAddress("王敏", "13812345678", new String[]{"江苏省", "苏州市", "吴中区"}, "木渎镇金山路8号", true);
        GoodsDetailActivity detail = goods("103");
        openCredit(detail);
        Buyer.click(root(creditBuy(detail, "200")), R.id.credit_mall_go_pay);
        CreditOrderStateActivity placed = buyer.next(CreditOrderStateActivity.class);
        JSONObject order = account().orders.getJSONObject(0);
        assertEquals("订单编号：" + order.getString("serialNo"), text(placed, R.id.credit_tv_serial_no));
        return order;
    }

    /** Opens the goods detail as the goods lists do, once it shows its spec and its credit row. */
    private GoodsDetailActivity goods(String goodsItemId) {
        ARouter.getInstance().build("/activity/goods/GoodsDetailActivity").withString("Goods.GoodsItemId", goodsItemId).navigation();
        GoodsDetailActivity detail = buyer.next(GoodsDetailActivity.class);
        Backend.waitFor(() -> detail.getmSelectGoodsItemGroup() != null
                && (detail.findViewById(R.id.ll_credit_apply).isShown() || detail.findViewById(R.id.ll_credit).isShown()));
        return detail;
    }

    /** The goods page's row 开通赊购, its terms agreed to, and the apply screen it opens. */
    private CreditApplyActivity applyScreen(GoodsDetailActivity detail) {
        Buyer.tap(root(detail), "开通赊购，先收货后付款");
        View terms = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Buyer.tap(terms, "我已阅读并同意《赊购服务协议》");
        Buyer.tap(terms, "申请开通");
        return buyer.next(CreditApplyActivity.class);
    }

    /** Applies from the goods page for the shop's whole limit with a picture of the papers, which is granted; the picture's bytes. */
    private byte[] openCredit(GoodsDetailActivity detail) throws Exception {
        CreditApplyActivity apply = applyScreen(detail);
        byte[] picture = addPicture(apply);
        submit(apply, "李经理", new BigDecimal(limit()).movePointLeft(2).toPlainString());
        assertEquals("授信申请已通过", text(buyer.next(CreditApplyStateActivity.class), R.id.credit_tv_state));
        return picture;
    }

    /** Chooses credit on the goods page and buys count of it at once; the credit confirm screen once its sums are in. */
    private SureCreditOrderActivity creditBuy(GoodsDetailActivity detail, String count) {
        Backend.waitFor(() -> detail.findViewById(R.id.ll_credit).isShown());
        Buyer.click(root(detail), R.id.ll_credit);
        Buyer.tap(root(detail), "立即赊购");
        View spec = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) spec.findViewById(R.id.mall_etAmount)).setText(count);
        Buyer.click(spec, R.id.mall_tv_sure);
        SureCreditOrderActivity sure = buyer.next(SureCreditOrderActivity.class);
        Backend.waitFor(() -> sure.findViewById(R.id.credit_ll_bottom).isShown());
        return sure;
    }

    private static void submit(Activity apply, String contacts, String money) {
        ((EditText) apply.findViewById(R.id.credit_et_company_name)).setText("测试纸业有限公司");
        ((EditText) apply.findViewById(R.id.credit_et_contacts)).setText(contacts);
        ((EditText) apply.findViewById(R.id.credit_et_phone)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.credit_et_money)).setText(money);
        Buyer.click(root(apply), R.id.credit_tv_submit);
    }

    /** Picks a picture through the picker, waits for its upload and returns its bytes. */
    private byte[] addPicture(CreditApplyActivity apply) throws Exception {
        RecyclerView pictures = apply.findViewById(R.id.credit_rv_image);
        root(apply);
        pictures.getChildAt(0).findViewById(R.id.credit_fiv).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册上传").performClick();
        Intent pick = Shadows.shadowOf(apply).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the picker is no screen of the app
        File file = new File(apply.getCacheDir(), "licence-" + buyer.phone + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Backend.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        return Files.readAllBytes(file.toPath());
    }

    /** The Me tab pulled down to load again, once it shows the credit entries (they show once the user has credit). */
    private View me() {
        View me = buyer.tab(4, MeFragment.class).getView();
        FromStart.pull(me.findViewById(R.id.refreshLayout), 600);
        Backend.waitFor(() -> me.findViewById(R.id.rl_credit_bill).isShown());
        return me;
    }

    /** The row opens the screen, which comes to show the text. */
    private void check(Activity from, int row, Class<? extends Activity> screen, String shown) {
        Buyer.click(root(from), row);
        Activity list = buyer.next(screen);
        Backend.waitFor(() -> findText(root(list), shown) != null);
    }

    /** What count of the goods cost in a normal order (cents): sheets weigh area (m²) * gsm / 1e6 tons, rolls are counted in tons; at the ton price (yuan). */
    private long goodsMoney(String goodsItemId, int count) {
        JSONObject goods = seed("goods", "id", goodsItemId);
        BigDecimal tons = new BigDecimal(count);
        String[] size = goods.getString("spec").split("\\*");
        if (size.length == 2) {
            tons = tons.multiply(new BigDecimal(size[0])).multiply(new BigDecimal(size[1])).multiply(new BigDecimal(goods.getString("weight"))).movePointLeft(12);
        }
        return tons.multiply(new BigDecimal(goods.getString("tonsPrice"))).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** What goods of that money cost on credit at shop 2 (cents): with its freight and the credit fee of its term "2", 1.2 %. */
    private long onCredit(long goods) {
        JSONObject shop = seed("credit_shops", "shopId", "2");
        assertEquals("2", shop.getString("time"));
        return goods + shop.getLongValue("freightMoney") + new BigDecimal(goods).multiply(new BigDecimal("0.012")).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** The most shop 2 grants on credit (cents). */
    private long limit() {
        return seed("credit_shops", "shopId", "2").getLongValue("maxMoney");
    }

    private JSONObject seed(String list, String key, String value) {
        for (Object o : buyer.server.store.seedList(list)) {
            if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        }
        throw new AssertionError(list + " has no " + value);
    }

    private static String yuan(long cents) {
        return new BigDecimal(cents).movePointLeft(2).toPlainString();
    }

    private CreditEndpoints.Account account() {
        synchronized (buyer.server.store) {
            return CreditEndpoints.account(buyer.server, buyer.phone);
        }
    }
}
