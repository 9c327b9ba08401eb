/*
 * Robolectric tests that run three module flows from the app's main screen against the backend
 * from FromStart: publishing second-hand goods and finding them in the market, asking for an
 * expert cut plan, and searching with an album picture. setUp logs in an account, sets its
 * identity to "2" and keeps its phone, and only then builds the main screen. The helpers drive
 * picker dialogs by waiting for a text in the latest dialog. They force a fixed 1080×1920 layout
 * so list rows exist, and they tap the nearest ancestor that has a click listener. Results are
 * checked both on screen and in the server's store.
 */
package com.synelio.app.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.ui.activity.SearchActivity;
import com.synelio.app.ui.fragment.HomeFragment;
import com.synelio.app.ui.fragment.MeFragment;
import com.synelio.module_second_hand.ui.activity.CreateSecondHandGoodsActivity;
import com.synelio.module_second_hand.ui.activity.MySecondHandActivity;
import com.synelio.module_second_hand.ui.activity.SecondHandActivity;
import com.synelio.expert_cut.ui.activity.ExpertCutResultsActivity;
import com.synelio.expert_cut.ui.fragment.ExpertCutFragment;
import com.synelio.image_search.ui.activity.take_picture.TakePictureActivity;
import com.synelio.testing.Backend;
import com.synelio.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.backend.BackendServer;
import standin.backend.SecondHandEndpoints;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The second-hand, expert cut and image search jobs, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ModulesFromStartTest {
    /**
     * Its store gives the seeded goods and pictures and receives the uploads and published goods.
     */
    private BackendServer server;
    /**
     * Used both as the owner that mySecondHand filters on and as the suffix that makes each
     * published title unique.
     */
    private String phone;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = FromStart.backend();
        JSONObject account = Backend.logIn("135");
        account.put("identity", "2"); // publishing second-hand goods needs a checked identity: a company's, granted on the website
        phone = account.getString("phone");
        // Built last, after the account's identity has been changed.
        main = FromStart.main();
    }

    @Test
    public void publishedSecondHandGoodsAreFoundInTheMarket() throws Exception {
        tab(4, MeFragment.class).findViewById(R.id.rl_second_hand).performClick();
        MySecondHandActivity mine = FromStart.next(MySecondHandActivity.class);
        FromStart.click(mine, R.id.sh_tv_right);
        CreateSecondHandGoodsActivity create = FromStart.next(CreateSecondHandGoodsActivity.class);
        // The picture goes in first; its bytes are kept so they can be compared with the stored
        // upload.
        byte[] picture = addPicture(create);
        FromStart.click(create, R.id.sh_tv_goods_category);
        // The category is picked in two levels, the top category and then its item, each in the
        // dialog that is showing at that moment.
        pick("牛皮纸");
        pick("本色牛皮纸");
        View form = create.getWindow().getDecorView();
        // Waiting until the field shows non-blank text confirms that the dialog handed its choice
        // back before the next field is opened.
        filled(form, R.id.sh_tv_goods_category);
        FromStart.click(create, R.id.sh_tv_goods_brand);
        pick("青松纸业");
        filled(form, R.id.sh_tv_goods_brand);
        FromStart.click(create, R.id.sh_tv_select_standard_color);
        pick("本色");
        // The colour picker keeps its choice only after its confirm button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.sh_tv_sure).performClick();
        filled(form, R.id.sh_tv_select_standard_color);
        FromStart.click(create, R.id.sh_tv_address);
        // The address is picked as province, city and district, in that order.
        pick("浙江省");
        pick("杭州市");
        pick("西湖区");
        filled(form, R.id.sh_tv_address);
        String title = "测试闲纸" + phone;
        Screens.type(create, R.id.sh_et_goods_name, title);
        Screens.type(create, R.id.sh_et_goods_color, "本色");
        Screens.type(create, R.id.sh_et_goods_g, "120");
        Screens.type(create, R.id.sh_et_goods_length, "1000");
        Screens.type(create, R.id.sh_et_goods_ton_price, "3600");
        Screens.type(create, R.id.sh_et_goods_inventory, "2.5");
        Screens.type(create, R.id.sh_et_goods_contact, "王先生");
        Screens.type(create, R.id.sh_et_goods_phone, "13912345678");
        ((CheckBox) create.findViewById(R.id.sh_cb_agree)).setChecked(true);
        FromStart.click(create, R.id.sh_tv_publish);
        // The goods must both exist and have state "1"; the first call guards against null before
        // the second call reads the state.
        Backend.waitFor(() -> mySecondHand(title) != null && "1".equals(mySecondHand(title).getString("state")));

        JSONObject goods = mySecondHand(title);
        // The server keeps scaled values: the typed 3600 is stored as "360000" (×100), and the
        // inventory of 2.5 is stored as "2500000" (×1000000).
        assertEquals("360000", goods.getString("tonsPrice"));
        assertEquals("2500000", goods.getString("inventory"));
        // This is the same item id that the expert cut test uses to filter the seeded goods.
        assertEquals("21", goods.getString("categoryItemId"));
        String image = goods.getJSONArray("images").getString(0);
        // The key in the store's file map is the part of the image URL after "files/", and +6
        // skips those six characters; for example ".../files/a.png" gives "a.png".
        assertArrayEquals(picture, server.store.files.get(image.substring(image.indexOf("files/") + 6)));
        // Both publishing screens are closed before the home tab is used.
        create.finish();
        mine.finish();
        tab(0, HomeFragment.class).findViewById(R.id.tv_second_hand).performClick();
        SecondHandActivity market = FromStart.next(SecondHandActivity.class);
        View root = market.getWindow().getDecorView();
        // Laying out the window lets the market list create its rows. The match is by substring
        // because a row may show more than the bare title.
        Backend.waitFor(() -> layout(root) && find(root, title, false) != null);
    }

    @Test
    public void theExpertCutTabGivesTheCutPlanOfTheChosenPaperAndSize() {
        // Position 2 of the tab bar holds the expert cut page.
        View tab = tab(2, ExpertCutFragment.class);
        tab.findViewById(R.id.ec_tv_category).performClick();
        pick("牛皮纸");
        pick("本色牛皮纸");
        filled(tab, R.id.ec_tv_category);
        tab.findViewById(R.id.ec_tv_weight).performClick();
        pick("120");
        filled(tab, R.id.ec_tv_weight);
        tab.findViewById(R.id.ec_tv_direction_value).performClick();
        pick("长");
        filled(tab, R.id.ec_tv_direction_value);
        ((EditText) tab.findViewById(R.id.ec_et_length)).setText("300");
        ((EditText) tab.findViewById(R.id.ec_et_width)).setText("400");
        ((EditText) tab.findViewById(R.id.ec_et_num)).setText("900");
        tab.findViewById(R.id.ec_tv_sure).performClick();
        ExpertCutResultsActivity results = FromStart.next(ExpertCutResultsActivity.class);
        // with the length along the grain, a roll of each width of that paper fits width/400 pieces across
        for (Object o : server.store.seedList("goods")) {
            JSONObject goods = (JSONObject) o;
            if (!"21".equals(goods.getString("categoryItemId"))) continue;
            // Integer division: a spec of 1200 gives 1200/400 = 3 pieces across.
            int across = goods.getIntValue("spec") / 400;
            // The results window is laid out again on each pass, so its rows exist before the text
            // search.
            layout(results.getWindow().getDecorView());
            // The expected sheet count is 900 pieces divided by the pieces across, rounded up;
            // with 3 across, (900+2)/3 = 300, so "300张". The spec is the failure message, so a
            // failure names the roll.
            assertNotNull(goods.getString("spec"), find(results.getWindow().getDecorView(), (900 + across - 1) / across + "张", true));
        }
    }

    @Test
    public void aPictureSentFromTheSearchScreenListsTheGoodsItShows() throws Exception {
        tab(0, HomeFragment.class).findViewById(R.id.ll_search).performClick();
        SearchActivity search = FromStart.next(SearchActivity.class);
        FromStart.click(search, R.id.iv_search_camera);
        TakePictureActivity take = FromStart.next(TakePictureActivity.class);
        FromStart.click(take, R.id.is_tv_album);
        // the picture of goods 201 (a kraft roll), as a file on the phone
        File picture = new File(take.getCacheDir(), "kraft.png");
        // The seeded picture is written into the cache so that the album answer can point at a
        // file URI.
        Files.write(picture.toPath(), server.store.files.get("goods-201.png"));
        // The album request the screen started is answered with RESULT_OK and that file, as an
        // album app would answer it.
        Intent album = Shadows.shadowOf(take).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(take).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView list = take.findViewById(R.id.is_rv_goods);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(take.getWindow().getDecorView());
        // The first result must carry the label seeded for goods 201.
        assertEquals(label("201"), ((TextView) list.getChildAt(0).findViewById(R.id.widget_tv_goods_name)).getText().toString());
    }

    /** The tab's page, opened by a tap on the tab bar. */
    private View tab(int position, Class<?> fragment) {
        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(position).performClick();
        // Lets the tab switch run before the fragment is looked up.
        FromStart.idle(1);
        return FromStart.tab(main, fragment);
    }

    /** Taps the entry of the latest dialog that reads exactly that text, once the dialog shows it. */
    private static void pick(String text) {
        // A one-element array lets the lambda pass the matched view out.
        View[] found = {null};
        Backend.waitFor(() -> {
            View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // layout always returns true, so it can sit in the && chain; the assignment stores the
            // exact match when there is one.
            return layout(root) && (found[0] = find(root, text, true)) != null;
        });
        click(found[0]);
    }

    /** Waits until the dialog's choice shows in that field. */
    private static void filled(View form, int id) {
        // trim() makes a field that holds only spaces count as unfilled.
        Backend.waitFor(() -> !Screens.text(form, id).trim().isEmpty());
    }

    /** Taps the view, or the row around it that takes taps. */
    private static void click(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // When no ancestor has a listener, the topmost view reached is tapped.
        v.performClick();
        FromStart.idle(1);
    }

    /** Picks a picture from the album for the goods; its bytes. */
    private static byte[] addPicture(Activity create) throws Exception {
        RecyclerView pictures = create.findViewById(R.id.sh_rv_goods_picture);
        Backend.waitFor(() -> layout(create.getWindow().getDecorView()) && pictures.getChildCount() > 0);
        // The first slot of the picture list may not take taps itself, so its first descendant
        // with a listener is tapped.
        clickable(pictures.getChildAt(0)).performClick();
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册上传", true));
        File file = new File(create.getCacheDir(), "goods.png");
        // Whatever bytes are written here are read back and returned, and the test compares them
        // with what the server stored.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Intent album = Shadows.shadowOf(create).getNextStartedActivityForResult().intent;
        // The file URI is handed back as the album's result for the request the screen started.
        Shadows.shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return Files.readAllBytes(file.toPath());
    }

    /**
     * A depth-first search that checks the view itself, then its children in order, and returns
     * the first view with a click listener, or null.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private String label(String goodsId) {
        for (Object o : server.store.seedList("goods")) {
            if (goodsId.equals(((JSONObject) o).getString("id"))) return ((JSONObject) o).getString("label");
        }
        // A missing id fails with that id as the message.
        throw new AssertionError(goodsId);
    }

    /** This user's second-hand goods of that title, as the stand-in keeps it. */
    private JSONObject mySecondHand(String title) {
        // Reads under the store's monitor, as Buyer's store reads do.
        synchronized (server.store) {
            for (JSONObject g : SecondHandEndpoints.state(server).goods.values()) {
                // The first goods whose owner and title both match is returned; null means nothing
                // has been published yet.
                if (phone.equals(g.getString("owner")) && title.equals(g.getString("title"))) return g;
            }
        }
        return null;
    }

    /**
     * Exact specs force every view to the full 1080×1920 window. The constant true lets the call
     * be chained inside waitFor conditions.
     */
    private static boolean layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return true;
    }

    /** The shown text view that reads that text (exactly, or containing it). */
    private static View find(View view, String text, boolean exact) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            // exact compares the whole shown text; otherwise a substring is enough.
            if (exact ? text.equals(shown) : shown.contains(text)) return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, and the first match found depth-first wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }
}
