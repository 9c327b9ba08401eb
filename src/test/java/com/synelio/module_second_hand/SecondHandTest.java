/*
 * Exercises the second-hand market screens against the in-process backend: publishing from a
 * template form, changing the state of one's goods, and viewing, following and reporting goods on
 * the detail and seller pages. Fixtures are saved straight through the app's SHApi; the screens
 * are then driven by clicks, and outcomes are read back from the server's second-hand state
 * through goodsOf, stateOf and reports, which copy it under the store lock. Each test logs in a
 * fresh account, so lookups filter by owner phone. waitFor polls because answers arrive off the
 * main thread.
 */
package com.synelio.module_second_hand;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_second_hand.api.SHApi;
import com.synelio.module_second_hand.model.SecondHandGoods;
import com.synelio.module_second_hand.ui.activity.CreateSecondHandGoodsActivity;
import com.synelio.module_second_hand.ui.activity.MySecondHandActivity;
import com.synelio.module_second_hand.ui.activity.PersonalHomePageActivity;
import com.synelio.module_second_hand.ui.activity.SecondHandActivity;
import com.synelio.module_second_hand.ui.activity.SecondHandDetailActivity;
import com.synelio.module_second_hand.ui.fragment.SecondHandFragment;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.SecondHandEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.synelio.testing.Screens.click;
import static com.synelio.testing.Screens.findText;
import static com.synelio.testing.Screens.layout;
import static com.synelio.testing.Screens.root;
import static com.synelio.testing.Screens.text;
import static com.synelio.testing.Screens.type;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SecondHandTest {
    private BackendServer server;
    /**
     * Set per test; goodsOf compares it with each goods' owner, so goods left by earlier tests on
     * the shared server are ignored.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        SHAppConst.initAppComponent();
        // Gives "137" followed by a fresh eight-digit number, and installs that account's token in
        // the app.
        phone = Backend.logIn("137").getString("phone");
    }

    @Test
    public void publishedGoodsShowInMyGoodsAndInTheMarket() throws Exception {
        CreateSecondHandGoodsActivity create = openTemplate("测试闲纸甲");
        byte[] picture = addPicture(create);
        type(create, R.id.sh_et_goods_ton_price, "3600.5");
        // The wait also requires state "1", so it does not stop on a half-finished record.
        click(create, R.id.sh_tv_publish);
        Backend.waitFor(() -> goodsOf("测试闲纸甲") != null && "1".equals(goodsOf("测试闲纸甲").getString("state")));

        JSONObject goods = goodsOf("测试闲纸甲");
        // The entered 3600.5 is sent as 360050, a hundredfold.
        assertEquals("360050", goods.getString("tonsPrice"));
        assertEquals("1500000", goods.getString("inventory"));
        // 3600.5 per ton at 250 g per square metre (0.00025 t) is 0.9001, which is 90 in
        // hundredths.
        assertEquals("90", goods.getString("squarePrice"));
        assertEquals("11", goods.getString("categoryItemId"));
        // The template's colour 1 plus the one picked from the colour dialog's second row.
        assertEquals(Arrays.asList(1, 2), goods.getJSONArray("matchColors"));
        String image = goods.getJSONArray("images").getString(0);
        // The image URL's path after "files/" is the key under which the store keeps the uploaded
        // bytes.
        assertTrue(Arrays.equals(picture, server.store.files.get(image.substring(image.indexOf("files/") + 6))));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜上架成功") != null);

        MySecondHandActivity mine = Robolectric.buildActivity(MySecondHandActivity.class).setup().get();
        Backend.waitFor(() -> findText(root(mine), "测试闲纸甲") != null);

        SecondHandActivity market = Robolectric.buildActivity(SecondHandActivity.class).setup().get();
        Backend.waitFor(() -> findText(root(market), "测试闲纸甲") != null);
    }

    @Test
    public void publishingChecksTheFields() {
        // An empty title makes the very first check fail.
        CreateSecondHandGoodsActivity create = openTemplate("");
        click(create, R.id.sh_tv_publish);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.sh_et_goods_name)).setText("测试闲纸乙");
        ((RadioGroup) create.findViewById(R.id.sh_rg_paper_type)).check(R.id.sh_rb_pzz);
        click(create, R.id.sh_tv_publish);
        // The sheet type also needs a width, which the template left at 0.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("宽度"));

        ((EditText) create.findViewById(R.id.sh_et_goods_width)).setText("1092");
        ((EditText) create.findViewById(R.id.sh_et_goods_ton_price)).setText(".");
        // A lone "." typed into the price field is shown as "0.".
        assertEquals("0.", text(create, R.id.sh_et_goods_ton_price));
        ((EditText) create.findViewById(R.id.sh_et_goods_ton_price)).setText("30000");
        // the first save breaks off with an answer that the app cannot read: the form stays, to be sent again
        BackendServer.Handler save = server.route("goodsSurplus/save");
        // The replacement restores the original on its first call and answers with text the app
        // cannot parse, so exactly one save fails and the next one is stored.
        server.on("goodsSurplus/save", c -> {
            server.on("goodsSurplus/save", save);
            return "断开";
        });
        click(create, R.id.sh_tv_publish);
        // Waits for both the restored route (the failing request has arrived) and the closed
        // progress dialog before checking that the form is still there.
        Backend.waitFor(() -> server.route("goodsSurplus/save") == save && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(create.findViewById(R.id.sh_tv_publish).isShown());
        click(create, R.id.sh_tv_publish);
        Backend.waitFor(() -> goodsOf("测试闲纸乙") != null);
        // sheets: the per-sheet price is computed from length, width, weight and ton price; a
        // high ton price goes to the platform's review
        assertEquals("787", goodsOf("测试闲纸乙").getString("larghezza"));
        assertEquals("0", goodsOf("测试闲纸乙").getString("state"));
        // 787 × 1092 mm is 0.8594 m², at 250 g that is 214.85 g, 0.00021485 t, and at 30000 per
        // ton it is 6.45, stored as 645.
        assertEquals("645", goodsOf("测试闲纸乙").getString("onePrice"));
        // Each startedClass call removes one started intent, so polling skips earlier launches
        // until the audit screen's appears.
        Backend.waitFor(() -> startedClass().endsWith("SecondHandAuditStateActivity"));
    }

    @Test
    public void myGoodsChangeState() {
        String a = save("测试闲纸丙", "1");
        String b = save("测试闲纸丁", "1");
        MySecondHandActivity mine = Robolectric.buildActivity(MySecondHandActivity.class).setup().get();
        Backend.waitFor(() -> findText(root(mine), "测试闲纸丙") != null && findText(root(mine), "测试闲纸丁") != null);

        // The warehouse button sets state "2", and the row leaves the first tab.
        clickInRow(mine, "测试闲纸丙", R.id.sh_tv_warehouse);
        Backend.waitFor(() -> "2".equals(stateOf(a)) && findText(root(mine), "测试闲纸丙") == null);

        ((ViewPager) mine.findViewById(R.id.mall_vp)).setCurrentItem(1);
        Backend.waitFor(() -> findText(root(mine), "测试闲纸丙") != null);
        clickInRow(mine, "测试闲纸丙", R.id.sh_tv_sold);
        // the row leaves in the answer that also marks every tab for reload
        Backend.waitFor(() -> "3".equals(stateOf(a)) && findText(root(mine), "测试闲纸丙") == null);

        ((ViewPager) mine.findViewById(R.id.mall_vp)).setCurrentItem(0);
        // shown again after the operations, the tab reloads: the confirmed delete removes the row it
        // was asked for, so it must be asked on the reloaded list
        Backend.waitFor(() -> findText(root(mine), "测试闲纸丁") != null && !reloading(mine));
        clickInRow(mine, "测试闲纸丁", R.id.sh_tv_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the confirmation's positive button sends the delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A null state means the server no longer holds the goods at all.
        Backend.waitFor(() -> stateOf(b) == null && findText(root(mine), "测试闲纸丁") == null);
    }

    @Test
    public void detailShowsTheGoodsItsSellerAndTakesAReport() {
        save("测试闲纸戊", "1");
        String other = save("测试闲纸己", "1");
        JSONObject goods = goodsOf("测试闲纸戊");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondHandDetailActivity.class)
                .putExtra("goodsItemId", goods.getString("goodsItemId"));
        ActivityController<SecondHandDetailActivity> first = Robolectric.buildActivity(SecondHandDetailActivity.class, intent).setup();
        SecondHandDetailActivity detail = first.get();
        // Waits until both the goods' own title and the seller's other goods have loaded.
        Backend.waitFor(() -> text(detail, R.id.sh_tv_title).contains("测试闲纸戊")
                && findText(root(detail), "测试闲纸己") != null);
        assertEquals("华林纸业 测试闲纸戊 高白 克重250g 门幅787mm", text(detail, R.id.sh_tv_title));
        // The stored 350000 shows as ¥3500 per ton, the square price 88 as ¥0.88 and the inventory
        // 1500000 as 1.5.
        assertEquals("¥3500/吨", text(detail, R.id.sh_tv_price1));
        assertEquals("¥0.88/平米", text(detail, R.id.sh_tv_price2));
        assertEquals("1.5", text(detail, R.id.sh_tv_inventory));

        click(detail, R.id.sh_tv_look_contacts);
        // The contact line appears only after the contacts button is tapped.
        assertEquals("王先生   13912345678", text(detail, R.id.sh_call_phone));

        click(detail, R.id.sh_view_user);
        Intent[] seller = {null};
        // A one-element array lets the lambda hand out the started intent it polled for.
        Backend.waitFor(() -> (seller[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Pausing and stopping the first detail leaves it behind the seller page, as the real
        // navigation would.
        first.pause().stop();
        ActivityController<PersonalHomePageActivity> seen = Robolectric.buildActivity(PersonalHomePageActivity.class, seller[0]).setup();
        PersonalHomePageActivity page = seen.get();
        Backend.waitFor(() -> findText(root(page), "测试闲纸戊") != null && findText(root(page), "测试闲纸己") != null);

        // the seller's other goods opened over the first detail and reported: that goods alone
        View row = findText(root(page), "测试闲纸己");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent[] next = {null};
        Backend.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        seen.pause().stop();
        SecondHandDetailActivity otherDetail = Robolectric.buildActivity(SecondHandDetailActivity.class, next[0]).setup().get();
        Backend.waitFor(() -> text(otherDetail, R.id.sh_tv_title).contains("测试闲纸己"));
        int before = reports().size();
        click(otherDetail, R.id.sh_iv_white_share);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报").performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second reason (position 1) is expected in the report as type 2.
        reasons.getListView().performItemClick(null, 1, 1);
        Backend.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())
                && ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        assertEquals(before + 1, reports().size());
        JSONObject report = (JSONObject) reports().get(reports().size() - 1);
        // The report names the goods opened from the seller page, not the first detail's goods.
        assertEquals(other, report.getString("goodsSurplusId"));
        assertEquals(2, report.getIntValue("type"));
    }

    /** Saves a goods of this user through the app's API (a fixture for the screens). */
    private String save(String title, String handle) {
        // Builds a complete publish request; handle "1" for listed goods, "2" for the template in
        // openTemplate.
        SecondHandGoods.PublishGoodsParam p = new SecondHandGoods.PublishGoodsParam();
        p.setHandle(handle);
        p.setGoodsType("1");
        p.setType("1");
        p.setTitle(title);
        p.setBrandId("1");
        p.setBrandName("华林纸业");
        p.setCategoryId("1");
        p.setCategoryName("铜版纸");
        p.setEssentialColor("高白");
        p.setMatchColors(new ArrayList<>(Arrays.asList(1)));
        p.setChargeWeight("250");
        p.setLarghezza("787");
        p.setWidth("0");
        p.setTonsPrice("350000");
        p.setOnePrice("0");
        p.setSquarePrice("88");
        p.setInventory("1500000");
        p.setSample("0");
        p.setContacts("王先生");
        p.setContactsPhone("13912345678");
        p.setProvinceCode("110000");
        p.setImages(new ArrayList<>());
        // toBlocking().first() waits for the save answer on this thread, so the goods exist before
        // any screen opens.
        assertTrue(RequestUtils.create(SHApi.class).goodsSurplusSave(p).toBlocking().first().isSuccess());
        // The id is assigned by the server, so it is read back by title and owner.
        return goodsOf(title).getString("goodsSurplusId");
    }

    /**
     * Opens the publish form from one of my goods as a template (the form is filled from the
     * server), then picks category, brand and a further colour again through their dialogs and
     * sets the name.
     */
    private CreateSecondHandGoodsActivity openTemplate(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSecondHandGoodsActivity.class)
                .putExtra("goodsSurplusId", save("测试模板" + phone, "2")).putExtra("isTemplate", true);
        CreateSecondHandGoodsActivity create = Robolectric.buildActivity(CreateSecondHandGoodsActivity.class, intent).setup().get();
        // The name starts with the template's title only once the form has been filled from the
        // server.
        Backend.waitFor(() -> text(create, R.id.sh_et_goods_name).startsWith("测试模板"));
        assertFalse(text(create, R.id.sh_tv_address).isEmpty());
        click(create, R.id.sh_tv_goods_category);
        // The category dialog's list also uses the sh_rv_address id.
        pickUntilClosed(R.id.sh_rv_address);
        // Category and subcategory each end with a space, hence the trailing one.
        assertEquals("铜版纸 双面铜版纸 ", text(create, R.id.sh_tv_goods_category));
        click(create, R.id.sh_tv_goods_brand);
        pickUntilClosed(R.id.sh_rv_address);
        click(create, R.id.sh_tv_select_standard_color);
        Dialog colors = ShadowDialog.getLatestDialog();
        RecyclerView rv = colors.findViewById(R.id.sh_rv_color);
        // At least two rows are needed because the second is clicked.
        Backend.waitFor(() -> first(rv) != null && rv.getChildCount() > 1);
        rv.getChildAt(1).performClick();
        colors.findViewById(R.id.sh_tv_sure).performClick();
        type(create, R.id.sh_et_goods_name, title);
        return create;
    }

    /** Picks a picture through the picker and returns its bytes. */
    private byte[] addPicture(CreateSecondHandGoodsActivity create) throws Exception {
        RecyclerView pictures = create.findViewById(R.id.sh_rv_goods_picture);
        Backend.waitFor(() -> first(pictures) != null);
        first(pictures).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册上传").performClick();
        Intent pick = Shadows.shadowOf(create).getNextStartedActivityForResult().intent;
        File file = new File(create.getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 × 8 bitmap encoded as PNG; its bytes are returned for comparison with the
            // stored upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return Files.readAllBytes(file.toPath());
    }

    /** Clicks the first entry of the latest dialog's list until the dialog closes (each level loads from the server). */
    private void pickUntilClosed(int listId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String[] last = {null};
        // Walks at most six levels, clicking the first entry of each until the dialog closes.
        for (int i = 0; i < 6 && dialog.isShowing(); i++) {
            RecyclerView rv = dialog.findViewById(listId);
            // Waits until the first row's label differs from the one just clicked, so a level that
            // has not yet been replaced is not clicked twice.
            Backend.waitFor(() -> !dialog.isShowing() || (first(rv) != null && !label(rv).equals(last[0])));
            if (!dialog.isShowing()) break;
            last[0] = label(rv);
            first(rv).performClick();
        }
        Backend.waitFor(() -> !dialog.isShowing());
    }

    /** The first row's clickable view. */
    private static View first(RecyclerView rv) {
        layout(rv.getRootView());
        // Null with no rows lets callers keep waiting.
        if (rv.getChildCount() == 0) return null;
        View row = rv.getChildAt(0);
        // The row itself, or else its first descendant with a click listener, searched
        // depth-first.
        return row.hasOnClickListeners() ? row : clickable(row);
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String label(RecyclerView rv) {
        View row = first(rv);
        // Rows that are not text views compare by String.valueOf, which differs between view
        // instances.
        return row instanceof TextView ? ((TextView) row).getText().toString() : String.valueOf(row);
    }

    /** Whether the shown tab of my goods still awaits its reload. */
    private static boolean reloading(MySecondHandActivity activity) {
        try {
            // Reads the fragment's private isRefresh flag by reflection.
            Field refresh = SecondHandFragment.class.getDeclaredField("isRefresh");
            refresh.setAccessible(true);
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                // Only the tab visible to the user counts.
                if (tab instanceof SecondHandFragment && tab.getUserVisibleHint() && refresh.getBoolean(tab)) return true;
            }
            return false;
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of passing silently.
            throw new AssertionError(e);
        }
    }

    /** Clicks a button of the list row that shows the text. */
    private static void clickInRow(Activity activity, String text, int buttonId) {
        View view = findText(root(activity), text);
        // Climbs until an ancestor holds the button visible, which is the row showing that text.
        while (view.findViewById(buttonId) == null || view.findViewById(buttonId).getVisibility() != View.VISIBLE) {
            view = (View) view.getParent();
        }
        view.findViewById(buttonId).performClick();
    }

    private static String startedClass() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Empty string when nothing was started or the intent names no component.
        return next == null || next.getComponent() == null ? "" : next.getComponent().getClassName();
    }

    /** This user's goods with that title, as the stand-in keeps it. */
    private JSONObject goodsOf(String title) {
        for (JSONObject goods : goods()) {
            if (phone.equals(goods.getString("owner")) && title.equals(goods.getString("title"))) return goods;
        }
        return null;
    }

    private String stateOf(String goodsSurplusId) {
        for (JSONObject goods : goods()) {
            if (goodsSurplusId.equals(goods.getString("goodsSurplusId"))) return goods.getString("state");
        }
        return null;
    }

    private List<JSONObject> goods() {
        // The same lock that waitFor holds; synchronized is reentrant, so calls inside a waitFor
        // condition do not block.
        synchronized (server.store) {
            return new ArrayList<>(SecondHandEndpoints.state(server).goods.values());
        }
    }

    private List<Object> reports() {
        synchronized (server.store) {
            return new ArrayList<>(SecondHandEndpoints.state(server).reports);
        }
    }
}
