package com.synelio.credit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.synelio.credit.api.CreditApi;
import com.synelio.credit.model.Credit;
import com.synelio.credit.model.Order;
import com.synelio.credit.ui.activity.credit.CreditApplyActivity;
import com.synelio.credit.ui.activity.credit.CreditApplyStateActivity;
import com.synelio.credit.ui.activity.credit.CreditBillActivity;
import com.synelio.credit.ui.activity.credit.CreditBillDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditDebtActivity;
import com.synelio.credit.ui.activity.credit.CreditDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditNoProduceBillActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderListActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderStateActivity;
import com.synelio.credit.ui.activity.credit.CreditStockRecordActivity;
import com.synelio.credit.ui.activity.credit.SureCreditOrderActivity;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.backend.BackendServer;
import standin.backend.CreditEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.synelio.testing.Screens.click;
import static com.synelio.testing.Screens.findText;
import static com.synelio.testing.Screens.root;
import static com.synelio.testing.Screens.text;

@RunWith(RobolectricTestRunner.class)
@Config(application = CreditApplication.class)
public class CreditTest {
    private BackendServer server;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        CreditAppConst.initAppComponent();
        phone = Backend.logIn("136").getString("phone");
    }

    @Test
    public void applyingGrantsCreditUpToTheShopsLimit() throws Exception {
        CreditApplyActivity apply = open(CreditApplyActivity.class, new Intent().putExtra("shopId", "1"));
        byte[] picture = addPicture(apply);
        fill(apply, "测试纸业有限公司", "李经理", "13800000000", "80000");
        click(apply, R.id.credit_tv_submit);
        Intent state = next(CreditApplyStateActivity.class);

        // 80000 yuan is within shop 1's limit: a line of that many cents, nothing used yet
        JSONObject line = account().lines.get(1);
        assertEquals("8000000", line.getString("money"));
        assertEquals("8000000", line.getString("balance"));
        JSONObject application = account().applications.getJSONObject(0);
        assertEquals("测试纸业有限公司", application.getString("companyName"));
        String image = application.getString("images");
        assertTrue(Arrays.equals(picture, server.store.files.get(image.substring(image.indexOf("files/") + 6))));
        CreditApplyStateActivity granted = open(CreditApplyStateActivity.class, state);
        assertEquals("授信申请已通过", text(granted, R.id.credit_tv_state));

        // shop 2 grants at most 50000 yuan: more is rejected with that limit as the reason
        apply = open(CreditApplyActivity.class, new Intent().putExtra("shopId", "2"));
        addPicture(apply);
        fill(apply, "测试纸业有限公司", "李经理", "13800000000", "60000");
        click(apply, R.id.credit_tv_submit);
        CreditApplyStateActivity rejected = open(CreditApplyStateActivity.class, next(CreditApplyStateActivity.class));
        assertEquals("授信申请未通过", text(rejected, R.id.credit_tv_state));
        assertEquals("原因：申请额度超出商家可授信额度¥50000.00", text(rejected, R.id.credit_tv_reason));
        assertEquals(null, account().lines.get(2));
    }

    @Test
    public void theApplyScreenNamesTheFirstMissingField() {
        CreditApplyActivity apply = open(CreditApplyActivity.class, new Intent().putExtra("shopId", "1"));
        fill(apply, "测试纸业有限公司", "", "13800000000", "80000");
        click(apply, R.id.credit_tv_submit);
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());

        fill(apply, "测试纸业有限公司", "李经理", "13800000000", "80000");
        click(apply, R.id.credit_tv_submit);
        assertEquals("请上传营业执照等资料图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, account().applications.size());
    }

    @Test
    public void aCreditOrderGoesFromConfirmToTheListAndItsDetail() {
        grant("1", "100000");
        // goods 301 cut to 787*1092 sheets, 20000 of them, picked up by the buyer
        Intent intent = new Intent().putExtra("createOrderType", 0).putExtra("goodsItemId", "301")
                .putExtra("num", "20000").putExtra("customMade", "1").putExtra("customVar", "787*1092").putExtra("shopId", "1");
        SureCreditOrderActivity sure = open(SureCreditOrderActivity.class, intent);
        // the first preview (delivery) is in before switching to pick-up
        Backend.waitFor(() -> sure.findViewById(R.id.credit_ll_bottom).getVisibility() == View.VISIBLE);
        ((RadioGroup) sure.findViewById(R.id.credit_rg_order_address)).check(R.id.credit_rbtn_self);
        String total = "¥" + yuan(sheets("301", 787, 1092, 20000));
        Backend.waitFor(() -> sure.findViewById(R.id.credit_ll_bottom).getVisibility() == View.VISIBLE
                && total.equals(text(sure, R.id.credit_mall_total_price)));
        click(sure, R.id.credit_mall_go_pay);
        Intent state = next(CreditOrderStateActivity.class);

        JSONObject order = account().orders.getJSONObject(0);
        assertEquals(sheets("301", 787, 1092, 20000), order.getLongValue("totalMoney"));
        assertEquals(1, order.getIntValue("takeSelf"));
        assertEquals(String.valueOf(10000000 - order.getLongValue("totalMoney")), account().lines.get(1).getString("balance"));

        CreditOrderStateActivity placed = open(CreditOrderStateActivity.class, state);
        assertNotNull(findText(root(placed), order.getString("serialNo")));
        click(placed, R.id.credit_tv_look_order);
        CreditOrderListActivity list = open(CreditOrderListActivity.class, next(CreditOrderListActivity.class));
        Backend.waitFor(() -> findText(root(list), "查看详情") != null);
        assertNotNull(findText(root(list), total));
        findText(root(list), "查看详情").performClick();

        Intent detailIntent = next(CreditOrderDetailActivity.class);
        assertEquals(order.getString("id"), detailIntent.getStringExtra("creditOrderId"));
        CreditOrderDetailActivity detail = open(CreditOrderDetailActivity.class, detailIntent);
        Backend.waitFor(() -> "等待商家确认".equals(text(detail, R.id.credit_tv_state1)));
        assertEquals(total, text(detail, R.id.credit_tv_price));
        assertEquals("订单自提", text(detail, R.id.credit_tv_method));
    }

    @Test
    public void billsGatherTheMonthsOrdersOfAShop() {
        grant("1", "100000");
        long first = place("301", 20000);
        long second = place("301", 10000);
        String billMoney = "¥" + yuan(first + second);

        CreditBillActivity bills = open(CreditBillActivity.class, new Intent());
        Backend.waitFor(() -> findText(root(bills), billMoney) != null);
        findText(root(bills), "账单明细").performClick();
        Intent detailIntent = next(CreditBillDetailActivity.class);
        assertEquals(account().bills.getJSONObject(0).getString("id"), detailIntent.getStringExtra("creditId"));
        CreditBillDetailActivity detail = open(CreditBillDetailActivity.class, detailIntent);
        for (Object o : account().orders) {
            String serial = ((JSONObject) o).getString("serialNo");
            Backend.waitFor(() -> findText(root(detail), serial) != null);
        }

        CreditDetailActivity owed = open(CreditDetailActivity.class, new Intent());
        Backend.waitFor(() -> billMoney.equals(text(owed, R.id.credit_tv_un_paid_money)));
        assertEquals(billMoney, text(owed, R.id.credit_tv_bill_money));
        assertEquals("¥0.00", text(owed, R.id.credit_tv_history_money));
        assertEquals("¥" + yuan(10000000 - first - second), text(owed, R.id.credit_tv_residue_money));

        // each sum opens its list per shop: the debt, this month's orders, the credit left
        String serial = account().orders.getJSONObject(0).getString("serialNo");
        check(owed, R.id.credit_ll_un_paid, CreditDebtActivity.class, yuan(first + second));
        check(owed, R.id.credit_ll_bill, CreditNoProduceBillActivity.class, serial);
        check(owed, R.id.credit_ll_residue, CreditStockRecordActivity.class, yuan(10000000 - first - second));
    }

    /** The row opens the screen, which comes to show the text. */
    private static void check(Activity from, int row, Class<? extends Activity> screen, String shown) {
        from.findViewById(row).performClick();
        Activity list = open(screen, next(screen));
        Backend.waitFor(() -> findText(root(list), shown) != null);
    }

    /** A credit line at the shop, granted through the app's API. */
    private void grant(String shopId, String money) {
        Credit.ApplyCreditParam p = new Credit.ApplyCreditParam();
        p.setShopId(shopId);
        p.setCompanyName("测试纸业有限公司");
        p.setContacts("李经理");
        p.setPhone("13800000000");
        p.setMoney(money);
        p.setImages("files/licence.png");
        assertTrue(RequestUtils.create(CreditApi.class).creditApply(p).toBlocking().first().isSuccess());
    }

    /** A picked-up credit order of custom-cut 787*1092 sheets through the app's API; its total. */
    private long place(String goodsItemId, int num) {
        Order.OrderExecuteParam p = new Order.OrderExecuteParam();
        p.setCartIds(new ArrayList<>());
        p.setGoodsItemId(goodsItemId);
        p.setNum(String.valueOf(num));
        p.setCustomMade("1");
        p.setCustomVar("787*1092");
        p.setTransportType(1);
        p.setOrderMethod("detailAdvanceOrder");
        assertTrue(RequestUtils.create(CreditApi.class).creditExecute(p).toBlocking().first().isSuccess());
        return sheets(goodsItemId, 787, 1092, num);
    }

    /** Cents for that many sheets: a sheet weighs length * width * gsm, priced by the ton. */
    private long sheets(String goodsItemId, int length, int width, int num) {
        JSONObject goods = null;
        for (Object o : server.store.seedList("goods")) {
            if (goodsItemId.equals(((JSONObject) o).getString("id"))) goods = (JSONObject) o;
        }
        BigDecimal sheet = new BigDecimal(length).multiply(new BigDecimal(width)).multiply(new BigDecimal(goods.getString("weight")))
                .multiply(new BigDecimal(goods.getString("tonsPrice"))).movePointLeft(12).setScale(2, RoundingMode.HALF_UP);
        return sheet.multiply(new BigDecimal(num)).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private static String yuan(long cents) {
        return new BigDecimal(cents).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private CreditEndpoints.Account account() {
        synchronized (server.store) {
            return CreditEndpoints.account(server, phone);
        }
    }

    private void fill(Activity apply, String company, String contacts, String phone, String money) {
        ((EditText) apply.findViewById(R.id.credit_et_company_name)).setText(company);
        ((EditText) apply.findViewById(R.id.credit_et_contacts)).setText(contacts);
        ((EditText) apply.findViewById(R.id.credit_et_phone)).setText(phone);
        ((EditText) apply.findViewById(R.id.credit_et_money)).setText(money);
    }

    /** Picks a picture through the picker, waits for its upload and returns its bytes. */
    private byte[] addPicture(CreditApplyActivity apply) throws Exception {
        RecyclerView pictures = apply.findViewById(R.id.credit_rv_image);
        root(apply);
        pictures.getChildAt(0).findViewById(R.id.credit_fiv).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册上传").performClick();
        Intent pick = Shadows.shadowOf(apply).getNextStartedActivityForResult().intent;
        File file = new File(apply.getCacheDir(), "licence-" + phone + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Backend.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        return Files.readAllBytes(file.toPath());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen started, which must be that one. */
    private static Intent next(Class<? extends Activity> screen) {
        Intent[] next = {null};
        // pickers opened for a result have no component of the app: passed over
        Backend.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
