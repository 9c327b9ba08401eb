/*
 * Exercises the catalogue screens end to end under Robolectric against the BackendServer obtained
 * in setUp. Every expected list is derived from the server store's seed lists rather than written
 * out by hand. seedGoods merges each seed goods with its detail record and filters it; labels and
 * shown turn goods and a RecyclerView's rows into comparable lists of texts, so most assertions
 * compare an expected order with the rows as displayed. The tests cover the home page and its
 * lists, search and sorting, goods detail with its comments, share and cart, collections and their
 * removal (including a failed one), shop search, category and filter-dialog thickness, weight and
 * area filters, and sample requests. Tab clicks go through the main field, which home() or the
 * test itself sets first.
 */
package com.synelio.app.catalog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.ui.activity.SearchActivity;
import com.synelio.app.ui.activity.goods.CollectGoodsActivity;
import com.synelio.app.ui.activity.goods.CommentListActivity;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.app.ui.activity.goods.GoodsListActivity;
import com.synelio.app.ui.activity.goods.HotListActivity;
import com.synelio.app.ui.activity.goods.NewGoodsActivity;
import com.synelio.app.ui.activity.goods.RecommendGoodsActivity;
import com.synelio.app.ui.activity.goods.SimpleActivity;
import com.synelio.app.ui.activity.shop.ShopDetailActivity2;
import com.synelio.app.ui.activity.shop.ShopListActivity;
import com.synelio.app.ui.fragment.FindPaperFragment;
import com.synelio.app.ui.fragment.HomeFragment;
import com.synelio.app.ui.fragment.MeFragment;
import com.synelio.filtrate.ui.dialog.GoodsFiltrateDialog;
import com.synelio.tencentx5.ui.activity.X5WebViewActivity;
import com.synelio.testing.Backend;
import com.synelio.testing.Screens;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.backend.BackendServer;

import static com.synelio.app.FromStart.click;
import static com.synelio.app.FromStart.next;
import static com.synelio.app.FromStart.row;
import static com.synelio.app.FromStart.tab;
import static com.synelio.app.FromStart.texts;
import static com.synelio.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * Read for seed data and for the areas the app writes into (cart, favorites, samples,
     * catalogue).
     */
    private BackendServer server;
    /**
     * The main activity last opened by home() or by a test. Bottom-bar clicks and tab lookups use
     * it, so it must be set earlier in the same test.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = FromStart.backend();
    }

    /** Logs a new account in the way the app keeps it (its token); a certified company, as the seed shops sell to. */
    String logIn() {
        // The changes that follow are put on the account object this returns. The phone it returns
        // is the key for the cart, favorites and samples areas.
        JSONObject account = Backend.logIn("137");
        account.put("nickname", "采购员");
        // This identity is what the search assertions rely on when they expect only goods whose
        // shop has shopType "2".
        account.put("identity", "2");
        return account.getString("phone");
    }

    /** The seed goods (each with its details), in seed order, that pass the filter. */
    List<JSONObject> seedGoods(Predicate<JSONObject> filter) {
        // Details are indexed by id. Collectors.toMap throws IllegalStateException if two detail
        // records share an id.
        Map<String, JSONObject> details = server.store.seedList("goodsDetails").stream()
                .collect(Collectors.toMap(o -> ((JSONObject) o).getString("id"), o -> (JSONObject) o));
        List<JSONObject> list = new ArrayList<>();
        for (Object o : server.store.seedList("goods")) {
            // A new object is built so the seed entries are never changed. Detail fields are put
            // after the goods fields, so a field present in both takes the detail's value.
            JSONObject g = new JSONObject();
            g.putAll((JSONObject) o);
            // Every seed goods needs a details record with the same id; otherwise details.get
            // yields null and putAll fails.
            g.putAll(details.get(g.getString("id")));
            if (filter.test(g)) list.add(g);
        }
        return list;
    }

    /** The type of the goods' shop: "1" an individual's, "2" a company's. */
    String shopType(JSONObject goods) {
        // A linear scan over the seed shops. An unknown shopId ends in an AssertionError naming
        // it, so a broken seed fails the test loudly.
        for (Object o : server.store.seedList("shops")) {
            if (((JSONObject) o).getString("id").equals(goods.getString("shopId"))) return ((JSONObject) o).getString("shopType");
        }
        throw new AssertionError(goods.getString("shopId"));
    }

    /**
     * Keeps the input order, which is what lets the assertions compare whole lists.
     */
    static List<String> labels(List<JSONObject> goods) {
        return goods.stream().map(g -> g.getString("label")).collect(Collectors.toList());
    }

    /** The row texts a list shows that are among the names given, row by row. */
    static List<String> shown(RecyclerView list, List<String> names) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            for (String text : row(list, i)) if (names.contains(text)) out.add(text);
        }
        return out;
    }

    /**
     * Used as the names filter for shown wherever goods rows are compared, so any seed label
     * counts as a match.
     */
    List<String> allLabels() {
        return labels(seedGoods(g -> true));
    }

    /**
     * Opens a new main activity each time it is called and replaces main with it.
     */
    View home() {
        main = FromStart.main();
        return tab(main, HomeFragment.class);
    }

    @Test
    public void theHomePageShowsTheCatalogueItsHotListAndTheHelpCenter() {
        View home = home();
        RecyclerView recommended = home.findViewById(R.id.rv_recommend), shops = home.findViewById(R.id.rv_shop);
        // Both lists load separately, so the assertions start only after each adapter holds at
        // least one row.
        Backend.waitFor(() -> recommended.getAdapter().getItemCount() > 0 && shops.getAdapter().getItemCount() > 0);
        // Recommended goods must appear in seed order.
        assertEquals(labels(seedGoods(g -> g.getBooleanValue("recommend"))), shown(recommended, allLabels()));
        List<String> shopNames = server.store.seedList("shops").stream().map(o -> ((JSONObject) o).getString("name")).collect(Collectors.toList());
        List<String> recommendedShops = server.store.seedList("shops").stream().filter(o -> ((JSONObject) o).getBooleanValue("recommend"))
                .map(o -> ((JSONObject) o).getString("name")).collect(Collectors.toList());
        assertEquals(recommendedShops, shown(shops, shopNames));
        // The first seed notice's title must appear somewhere on the home view.
        assertTrue(texts(home).contains(server.store.seedList("notices").getJSONObject(0).getString("title")));

        // the hot list: every goods, best sellers first
        click(main, R.id.tv_hot_sale);
        HotListActivity hot = next(HotListActivity.class);
        RecyclerView hotGoods = hot.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> hotGoods.getAdapter().getItemCount() > 0);
        List<JSONObject> bySales = seedGoods(g -> true);
        // List.sort is stable, so goods with equal sales keep seed order. For example, sales of
        // 50, 80 and 80 expect the two 80s in seed order, followed by the 50.
        bySales.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("sales")).reversed());
        assertEquals(labels(bySales), shown(hotGoods, allLabels()));

        // the help center page, from the Me tab
        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(4).performClick();
        tab(main, MeFragment.class).findViewById(R.id.tv_help_center).performClick();
        X5WebViewActivity page = next(X5WebViewActivity.class);
        // The page's URL is read from its starting intent and mapped to a key in the store's
        // files.
        String url = page.getIntent().getStringExtra("mUrl");
        // The key is whatever follows "files/". The offset 6 is that prefix's length, so
        // "a/files/b.html" gives "b.html". The URL must contain "files/", or the lookup finds no
        // file.
        String html = new String(server.store.files.get(url.substring(url.indexOf("files/") + 6)), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("帮助中心"));
    }

    /** Searches from the home page's search bar. */
    GoodsListActivity search(String word) {
        home().findViewById(R.id.ll_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        type(search, R.id.et_search, word);
        click(search, R.id.tv_cancel);
        return next(GoodsListActivity.class);
    }

    @Test
    public void aSearchListsJustTheMatchingGoodsSortedAsAsked() {
        // Logging in as the company account is what restricts the results to goods of company
        // shops.
        logIn();
        GoodsListActivity list = search("铜版纸");
        RecyclerView goods = list.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() > 0);
        // a company is shown the goods of company shops
        List<JSONObject> matching = seedGoods(g -> g.getString("label").contains("铜版纸") && "2".equals(shopType(g)));
        assertEquals(labels(matching), shown(goods, allLabels()));

        // by ton price: cheapest first, then dearest first
        click(list, R.id.widget_tv_ton_price);
        // BigDecimal comparison orders by numeric value rather than text. Ties keep seed order
        // because the sort is stable.
        matching.sort(Comparator.comparing((JSONObject g) -> g.getBigDecimal("tonsPrice")));
        // Each header tap reloads the list, so the new order is waited for rather than read at
        // once.
        Backend.waitFor(() -> labels(matching).equals(shown(goods, allLabels())));
        // A second tap on the same header flips the order to dearest first.
        click(list, R.id.widget_tv_ton_price);
        matching.sort(Comparator.comparing((JSONObject g) -> g.getBigDecimal("tonsPrice")).reversed());
        Backend.waitFor(() -> labels(matching).equals(shown(goods, allLabels())));

        // the word is kept in the search history
        home().findViewById(R.id.ll_search).performClick();
        SearchActivity again = next(SearchActivity.class);
        assertTrue(texts(again.findViewById(R.id.hv_goods_history)).contains("铜版纸"));
    }

    @Test
    public void aSearchForAWordNoGoodsHasShowsTheEmptyView() {
        // No login here; the word matches no seed label, so the list must stay empty and show its
        // empty text.
        GoodsListActivity list = search("宣纸");
        Backend.waitFor(() -> texts(list.getWindow().getDecorView()).contains("暂无数据"));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
    }

    /** The detail page of the first recommended goods, opened from the home page. */
    GoodsDetailActivity firstRecommended() {
        RecyclerView recommended = home().findViewById(R.id.rv_recommend);
        Backend.waitFor(() -> recommended.getAdapter().getItemCount() > 0);
        FromStart.tap(recommended, 0);
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        Backend.waitFor(() -> Screens.text(detail.getGoodsInfoFragment().getView(), R.id.tv_shop_name).length() > 0);
        return detail;
    }

    @Test
    public void theGoodsDetailShowsItsPriceCommentsAndSpecification() {
        String phone = logIn();
        GoodsDetailActivity detail = firstRecommended();
        // Row 0 of the recommended list is the first recommended goods in seed order, because that
        // list shows seed order (asserted in the home page test).
        JSONObject goods = seedGoods(g -> g.getBooleanValue("recommend")).get(0);
        View info = detail.getGoodsInfoFragment().getView();
        String title = Screens.text(info, R.id.tv_title);
        // The title is expected to hold the brand name, a space and the label.
        assertTrue(title, title.contains(goods.getString("brandName") + " " + goods.getString("label")));
        assertTrue(Screens.text(info, R.id.tv_price1), Screens.text(info, R.id.tv_price1).contains(goods.getString("tonsPrice")));
        assertEquals(shopName(goods.getString("shopId")), Screens.text(info, R.id.tv_shop_name));

        // the comments of its goods, all of them on the comment list
        List<String> comments = server.store.seedList("comments").stream().map(o -> (JSONObject) o)
                .filter(c -> c.getString("goodsId").equals(goods.getString("goodsId"))).map(c -> c.getString("content")).collect(Collectors.toList());
        // The comment header shows the count in brackets, so with 2 matching comments it reads
        // "商品评价(2)".
        Backend.waitFor(() -> Screens.text(info, R.id.tv_comment).equals("商品评价(" + comments.size() + ")"));
        info.findViewById(R.id.tv_look_all_comment).performClick();
        CommentListActivity list = next(CommentListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == comments.size());
        // containsAll checks only that every comment appears, not their order, and allows other
        // matches.
        assertTrue(shown(rows, comments).containsAll(comments));

        // shared to WeChat as a picture of the page (public pictures live on the external storage, as on a phone)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        click(detail, R.id.iv_share);
        // The share dialog is picked as the shown dialog that has a WeChat button; get() throws if
        // there is none.
        Dialog share = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_wx) != null).findFirst().get();
        share.findViewById(R.id.tv_wx).performClick();
        // The evidence that a request went out is a WXAPI-tagged log whose message starts with
        // "sendReq".
        assertTrue(ShadowLog.getLogsForTag("WXAPI").stream().anyMatch(l -> l.msg.startsWith("sendReq")));

        // a quantity picked in the specification dialog goes to the cart with this goods item
        assertTrue(detail.findViewById(R.id.tv_add_shoppingcar).isShown());
        click(detail, R.id.tv_add_shoppingcar);
        Dialog spec = ShadowDialog.getLatestDialog();
        ((EditText) spec.findViewById(R.id.mall_etAmount)).setText("3");
        spec.findViewById(R.id.mall_tv_sure).performClick();
        // The cart area maps each phone to its list of cart lines.
        Map<String, List<JSONObject>> carts = server.store.area("cart", HashMap::new);
        Backend.waitFor(() -> carts.containsKey(phone) && !carts.get(phone).isEmpty());
        // The cart line refers to the goods item's own id, not its goodsId.
        assertEquals(goods.getString("id"), carts.get(phone).get(0).getString("goodsItemId"));
        // Compared with compareTo, so "3" and "3.00" both pass.
        assertEquals(0, new BigDecimal("3").compareTo(carts.get(phone).get(0).getBigDecimal("num")));
    }

    /**
     * findFirst().get() throws NoSuchElementException when no seed shop has the id.
     */
    String shopName(String id) {
        return server.store.seedList("shops").stream().map(o -> (JSONObject) o).filter(s -> s.getString("id").equals(id))
                .findFirst().get().getString("name");
    }

    @Test
    public void collectingAGoodsPutsItInTheCollectedListAndRemovingTakesItOut() {
        String phone = logIn();
        GoodsDetailActivity detail = firstRecommended();
        JSONObject goods = seedGoods(g -> g.getBooleanValue("recommend")).get(0);
        click(detail, R.id.tv_collection);
        // Collecting is confirmed only by its toast text here; the list below shows the result.
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // the Me tab's collection lists it
        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(4).performClick();
        tab(main, MeFragment.class).findViewById(R.id.tv_collect).performClick();
        CollectGoodsActivity collected = next(CollectGoodsActivity.class);
        RecyclerView rows = collected.findViewById(R.id.rv_goods);
        // Exactly one row is expected: only this goods has been collected in this test.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(goods.getString("label")), shown(rows, allLabels()));

        // removed with the edit mode's select-all and delete: gone from the list and the stand-in;
        // a tap on a row in the edit mode does not open its goods
        click(collected, R.id.tv_right);
        Backend.waitFor(() -> rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).isShown());
        // This tap in edit mode must not open the goods; the assertion that no further activity
        // was started checks it.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        click(collected, R.id.cb_select_all);
        click(collected, R.id.btn_delete);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(texts(collected.getWindow().getDecorView()).contains("暂无数据"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog is gone
        Map<String, Set<String>> favorites = server.store.area("favorites", HashMap::new);
        // The phone's entry must remain as an empty set; get would return null, and the call fail,
        // if the entry were removed.
        assertTrue(favorites.get(phone).isEmpty());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRemovalThatFailedLeavesTheNextRemovalToTheGoodsSelectedThen() {
        String phone = logIn();
        // Two goods are collected, from rows 0 and 1 of the home recommended list, so the list can
        // have one row removed and one kept.
        List<JSONObject> recommended = seedGoods(g -> g.getBooleanValue("recommend"));
        GoodsDetailActivity first = firstRecommended();
        Map<String, Set<String>> favorites = server.store.area("favorites", HashMap::new);
        click(first, R.id.tv_collection);
        Backend.waitFor(() -> favorites.containsKey(phone) && favorites.get(phone).size() == 1);
        first.finish();
        // The home tab of main is still in place after the detail finishes, so its recommended
        // list is tapped directly.
        FromStart.tap(tab(main, HomeFragment.class).findViewById(R.id.rv_recommend), 1);
        GoodsDetailActivity second = next(GoodsDetailActivity.class);
        Backend.waitFor(() -> Screens.text(second.getGoodsInfoFragment().getView(), R.id.tv_shop_name).length() > 0);
        click(second, R.id.tv_collection);
        Backend.waitFor(() -> favorites.get(phone).size() == 2);
        second.finish();

        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(4).performClick();
        tab(main, MeFragment.class).findViewById(R.id.tv_collect).performClick();
        CollectGoodsActivity collected = next(CollectGoodsActivity.class);
        RecyclerView rows = collected.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        click(collected, R.id.tv_right);
        click(collected, R.id.cb_select_all);
        // the stand-in fails the first removal, as a server may
        BackendServer.Handler cancel = server.route("favoritegoods/cancel");
        // The replacement reinstalls the saved handler before throwing, so only the first removal
        // call fails and every later one reaches the original handler.
        server.on("favoritegoods/cancel", c -> {
            server.on("favoritegoods/cancel", cancel);
            throw new BackendServer.Failure("服务器繁忙");
        });
        click(collected, R.id.btn_delete);
        // Both the error toast and the hidden loading dialog are waited for, so the next step does
        // not race the failing request.
        Backend.waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        // A failed removal must leave both rows in place.
        assertEquals(2, rows.getAdapter().getItemCount());

        // the second row deselected: only the first is removed
        String kept = shown(rows, allLabels()).get(1);
        // The view holder is null until that position is laid out, so it is waited for.
        Backend.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // Select-all was set before the failure and survives it. This click clears just the second
        // row, so the retry must remove only the first.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox).performClick();
        click(collected, R.id.btn_delete);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(kept), shown(rows, allLabels()));
        // Gathered into a set, so it compares with the favorites set regardless of order. It holds
        // the ids of every recommended goods carrying the kept label.
        assertEquals(recommended.stream().filter(g -> g.getString("label").equals(kept)).map(g -> g.getString("id")).collect(Collectors.toSet()),
                favorites.get(phone));
    }

    @Test
    public void anotherSizePickedOnACollectedGoodsDetailShowsItIsNotCollectedAndATapCollectsIt() {
        String phone = logIn();
        GoodsDetailActivity detail = firstRecommended();
        JSONObject goods = seedGoods(g -> g.getBooleanValue("recommend")).get(0);
        click(detail, R.id.tv_collection);
        // The solid star shows that the first recommended goods is now collected.
        Backend.waitFor(() -> star(detail) == R.mipmap.ic_rate_solid);

        // a size of the same goods and weight, picked in the specification dialog; the page pulled down shows it
        JSONObject other = seedGoods(g -> g.getString("goodsId").equals(goods.getString("goodsId"))
                && !g.getString("id").equals(goods.getString("id")) && g.getString("weight").equals(goods.getString("weight"))).get(0);
        View info = detail.getGoodsInfoFragment().getView();
        // view_spec2 opens the specification dialog, where sizes are listed by their larghezza
        // text.
        info.findViewById(R.id.view_spec2).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        View sizes = spec.findViewById(R.id.mall_ssv);
        Backend.waitFor(() -> Screens.findText(sizes, other.getString("larghezza")) != null);
        Screens.findText(sizes, other.getString("larghezza")).performClick();
        spec.findViewById(R.id.mall_iv_close).performClick();
        // Pulling the info view down by 600 reloads the page for the newly picked size.
        FromStart.pull(info, 600);
        // The stroked star shows that the newly picked item is not collected.
        Backend.waitFor(() -> star(detail) == R.mipmap.ic_rate_stroke_black);
        // Counting toasts lets a new toast be detected even though its text matches the one the
        // first collect left.
        int toasts = ShadowToast.shownToastCount();
        click(detail, R.id.tv_collection);
        Backend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        Map<String, Set<String>> favorites = server.store.area("favorites", HashMap::new);
        // Both items end up collected, the first from earlier and the picked size from this tap.
        assertEquals(new HashSet<>(Arrays.asList(goods.getString("id"), other.getString("id"))), favorites.get(phone));
    }

    /** The picture the detail's collect button shows (R.mipmap.ic_rate_solid when collected). */
    static int star(GoodsDetailActivity detail) {
        return Shadows.shadowOf(((TextView) detail.findViewById(R.id.tv_collection)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void anEmptyCollectionShowsTheEmptyView() {
        logIn();
        main = FromStart.main();
        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(4).performClick();
        tab(main, MeFragment.class).findViewById(R.id.tv_collect).performClick();
        CollectGoodsActivity collected = next(CollectGoodsActivity.class);
        Backend.waitFor(() -> texts(collected.getWindow().getDecorView()).contains("暂无数据"));
        assertEquals(0, ((RecyclerView) collected.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
    }

    @Test
    public void aShopSearchListsTheMatchingShopsAndAShopShowsItsGoods() {
        home().findViewById(R.id.ll_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        type(search, R.id.et_search, "铜版纸");
        // The shop entry on the search screen searches shops with the typed word instead of goods.
        click(search, R.id.ll_search_shop);
        ShopListActivity shops = next(ShopListActivity.class);
        RecyclerView rows = shops.findViewById(R.id.rv_goods);
        // A shop matches when its name followed by its brief contains the word. Expected shops
        // keep seed order.
        List<JSONObject> matching = server.store.seedList("shops").stream().map(o -> (JSONObject) o)
                .filter(s -> (s.getString("name") + s.getString("brief")).contains("铜版纸")).collect(Collectors.toList());
        List<String> names = matching.stream().map(s -> s.getString("name")).collect(Collectors.toList());
        Backend.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Filtering by the shop names drops every other text in the rows.
        assertEquals(names, shown(rows, names));

        // the first one's page lists just its goods
        FromStart.tap(rows, 0);
        ShopDetailActivity2 shop = next(ShopDetailActivity2.class);
        Backend.waitFor(() -> Screens.text(shop, R.id.tv_shop_name).equals(names.get(0)));
        RecyclerView goods = shop.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() > 0);
        // The shop's page must list exactly that shop's goods, in seed order.
        assertEquals(labels(seedGoods(g -> g.getString("shopId").equals(matching.get(0).getString("id")))), shown(goods, allLabels()));
    }

    @Test
    public void aCategoryPickedOnTheCategoryTabListsItsGoods() {
        main = FromStart.main();
        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(1).performClick();
        View categories = tab(main, FindPaperFragment.class);
        RecyclerView rows = categories.findViewById(R.id.rv_category);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        List<String> types = server.store.seedList("paperTypes").stream().map(o -> ((JSONObject) o).getString("label")).collect(Collectors.toList());
        assertEquals(types, shown(rows, types));
        // Before any tap, the child area shows the items of the first type.
        String firstItem = server.store.seedList("paperTypes").getJSONObject(0).getJSONArray("items").getJSONObject(0).getString("label");
        Backend.waitFor(() -> texts(categories.findViewById(R.id.fl_child_category)).contains(firstItem));
        // Tapping row 1 selects the second seed type, whose first item then appears in the child
        // area.
        FromStart.tap(rows, 1);
        JSONObject kraft = server.store.seedList("paperTypes").getJSONObject(1);
        Backend.waitFor(() -> texts(categories.findViewById(R.id.fl_child_category)).contains(kraft.getJSONArray("items").getJSONObject(0).getString("label")));
        // thickness in millimetres, 0.12 to 0.15
        ((Spinner) categories.findViewById(R.id.sp_spec)).setSelection(1);
        // Laid out by hand so the newly shown fields report isShown.
        Screens.layout(main.getWindow().getDecorView());
        Backend.waitFor(() -> categories.findViewById(R.id.et_min_thick).isShown());
        ((EditText) categories.findViewById(R.id.et_min_thick)).setText("0.12");
        ((EditText) categories.findViewById(R.id.et_max_thick)).setText("0.15");
        categories.findViewById(R.id.tv_sure).performClick();
        GoodsListActivity list = next(GoodsListActivity.class);
        RecyclerView goods = list.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() > 0);
        // Seed thickness is an integer compared with 120 and 150 for the typed 0.12 and 0.15, so
        // 0.12 becomes a lower bound of 120 and 0.15 an upper bound of 150.
        assertEquals(labels(seedGoods(g -> g.getString("categoryId").equals(kraft.getString("id"))
                && g.getIntValue("thickness") >= 120 && g.getIntValue("thickness") <= 150)), shown(goods, allLabels()));

        // back on the tab, the thickness cleared: the next search has none
        list.finish();
        ((EditText) categories.findViewById(R.id.et_min_thick)).setText("");
        ((EditText) categories.findViewById(R.id.et_max_thick)).setText("");
        List<String> allKraft = labels(seedGoods(g -> g.getString("categoryId").equals(kraft.getString("id"))));
        // With both fields empty the search carries no thickness, so every goods of the second
        // type is expected.
        categories.findViewById(R.id.tv_sure).performClick();
        RecyclerView again = next(GoodsListActivity.class).findViewById(R.id.rv_goods);
        Backend.waitFor(() -> allKraft.equals(shown(again, allLabels())));

        // a service area picked, then reset: the next search is held to no city or area
        categories.findViewById(R.id.tv_select_city).performClick();
        // The region picker opens as the latest dialog; its view is laid out again on each wait so
        // the next level's names become findable.
        View regions = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The city is picked first and the district second, each only once its text is present.
        for (String name : new String[]{"杭州市", "西湖区"}) {
            Backend.waitFor(() -> {
                Screens.layout(regions);
                return Screens.findText(regions, name) != null;
            });
            Screens.findText(regions, name).performClick();
        }
        Backend.waitFor(() -> "杭州市".equals(Screens.text(categories, R.id.tv_select_city)));
        categories.findViewById(R.id.tv_sure).performClick();
        GoodsListActivity inArea = next(GoodsListActivity.class);
        // Keeps the second type's goods, in seed order, whose warehouse field equals the code
        // compared here.
        List<String> westLake = labels(seedGoods(g -> allKraft.contains(g.getString("label")) && g.getString("warehouse").equals("W330106")));
        Backend.waitFor(() -> westLake.equals(shown(inArea.findViewById(R.id.rv_goods), allLabels())));
        inArea.finish();
        // Reset clears the area, so the next search again lists every goods of the second type.
        categories.findViewById(R.id.tv_reset).performClick();
        categories.findViewById(R.id.tv_sure).performClick();
        RecyclerView reset = next(GoodsListActivity.class).findViewById(R.id.rv_goods);
        Backend.waitFor(() -> allKraft.equals(shown(reset, allLabels())));
    }

    @Test
    public void aMinimumThicknessAloneInAGoodsListsFilterListsTheGoodsAtLeastThatThick() {
        GoodsListActivity list = search("铜版纸");
        RecyclerView goods = list.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() > 0);
        click(list, R.id.widget_tv_filtrate);
        Dialog filter = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GoodsFiltrateDialog).findFirst().get();
        ((Spinner) filter.findViewById(R.id.sp_spec)).setSelection(1); // 厚度(mm)
        Screens.layout(filter.getWindow().getDecorView());
        Backend.waitFor(() -> filter.findViewById(R.id.et_min_thick).isShown());
        ((EditText) filter.findViewById(R.id.et_min_thick)).setText("0.12");
        filter.findViewById(R.id.tv_sure).performClick();
        // No upper bound is typed, so only thickness of at least 120 is required, along with the
        // search word.
        List<String> thick = labels(seedGoods(g -> g.getString("label").contains("铜版纸") && g.getIntValue("thickness") >= 120));
        Backend.waitFor(() -> thick.equals(shown(goods, allLabels())));
    }

    @Test
    public void aMinimumThicknessAloneFromTheCategoryTabStaysInTheGoodsListsFilterUntilItIsReset() {
        main = FromStart.main();
        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(1).performClick();
        View categories = tab(main, FindPaperFragment.class);
        // The first seed type, selected by default, with a minimum thickness alone.
        JSONObject coated = server.store.seedList("paperTypes").getJSONObject(0);
        Backend.waitFor(() -> texts(categories.findViewById(R.id.fl_child_category)).contains(coated.getJSONArray("items").getJSONObject(0).getString("label")));
        ((Spinner) categories.findViewById(R.id.sp_spec)).setSelection(1); // 厚度(mm)
        Screens.layout(main.getWindow().getDecorView());
        Backend.waitFor(() -> categories.findViewById(R.id.et_min_thick).isShown());
        ((EditText) categories.findViewById(R.id.et_min_thick)).setText("0.12");
        categories.findViewById(R.id.tv_sure).performClick();
        GoodsListActivity list = next(GoodsListActivity.class);
        RecyclerView goods = list.findViewById(R.id.rv_goods);
        List<String> thick = labels(seedGoods(g -> g.getString("categoryId").equals(coated.getString("id")) && g.getIntValue("thickness") >= 120));
        Backend.waitFor(() -> thick.equals(shown(goods, allLabels())));

        // the list's filter shows it as a thickness, and confirming keeps it: it is there when the filter opens again
        click(list, R.id.widget_tv_filtrate);
        Dialog filter = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GoodsFiltrateDialog).findFirst().get();
        Screens.layout(filter.getWindow().getDecorView());
        Backend.waitFor(() -> filter.findViewById(R.id.et_min_thick).isShown());
        assertEquals("0.12", Screens.text(filter.getWindow().getDecorView(), R.id.et_min_thick));
        // The second opening is read through the same Dialog object, so that dialog must be reused
        // rather than rebuilt.
        filter.findViewById(R.id.tv_sure).performClick();
        click(list, R.id.widget_tv_filtrate);
        Screens.layout(filter.getWindow().getDecorView());
        Backend.waitFor(() -> filter.findViewById(R.id.et_min_thick).isShown());
        assertEquals("0.12", Screens.text(filter.getWindow().getDecorView(), R.id.et_min_thick));

        // a range typed, then reset: the search carries no thickness (nor the category) any more
        ((EditText) filter.findViewById(R.id.et_max_thick)).setText("0.15");
        filter.findViewById(R.id.tv_reset).performClick();
        filter.findViewById(R.id.tv_sure).performClick();
        // After reset the list matches every seed goods in seed order, which requires that neither
        // thickness nor category remains in the search.
        Backend.waitFor(() -> allLabels().equals(shown(goods, allLabels())));
    }

    @Test
    public void theNewRecommendedAndSpecialtyListsShowTheirGoods() {
        home();
        click(main, R.id.tv_new_goods);
        NewGoodsActivity newGoods = next(NewGoodsActivity.class);
        RecyclerView fresh = newGoods.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> fresh.getAdapter().getItemCount() > 0);
        List<JSONObject> newest = seedGoods(g -> g.getBooleanValue("isNew"));
        // The creation times are compared as text. That ordering matches time order only because
        // every value uses the same fixed, largest-unit-first layout.
        newest.sort(Comparator.comparing((JSONObject g) -> g.getString("creatime")).reversed());
        assertEquals(labels(newest), shown(fresh, allLabels()));

        // a goods put on as new shows first once the list is pulled down
        List<JSONObject> catalogue = server.store.area("catalogue", ArrayList::new);
        JSONObject old = catalogue.stream().filter(g -> !g.getBooleanValue("isNew")).findFirst().get();
        // A copy taken before the change. The finally block restores it even when an assertion
        // fails.
        JSONObject before = (JSONObject) old.clone();
        try {
            old.put("isNew", true);
            // The new creation time must sort first among the new goods, since the check after the
            // pull expects this goods at row 0.
            old.put("creatime", "2026-12-17 08:00:00");
            FromStart.pull(newGoods.findViewById(R.id.refresh_layout), 600);
            // Exactly one more row is expected after the pull: the goods just marked new.
            Backend.waitFor(() -> shown(fresh, allLabels()).size() == newest.size() + 1);
            assertEquals(old.getString("label"), shown(fresh, allLabels()).get(0));
        } finally {
            // Cleared before putAll so no field added during the change survives.
            old.clear();
            old.putAll(before);
        }

        click(main, R.id.ll_goods_recommend);
        RecyclerView recommended = next(RecommendGoodsActivity.class).findViewById(R.id.rv_goods);
        Backend.waitFor(() -> recommended.getAdapter().getItemCount() > 0);
        assertEquals(labels(seedGoods(g -> g.getBooleanValue("recommend"))), shown(recommended, allLabels()));

        click(main, R.id.tv_enterprise_procurement);
        RecyclerView company = next(GoodsListActivity.class).findViewById(R.id.rv_goods);
        Backend.waitFor(() -> company.getAdapter().getItemCount() > 0);
        // The enterprise procurement entry lists every goods of a company shop, in seed order.
        assertEquals(labels(seedGoods(g -> "2".equals(shopType(g)))), shown(company, allLabels()));

        click(main, R.id.tv_specialty_paper);
        RecyclerView specialty = next(GoodsListActivity.class).findViewById(R.id.rv_goods);
        Backend.waitFor(() -> specialty.getAdapter().getItemCount() > 0);
        // The specialty entry lists the goods whose goodsType is "1".
        assertEquals(labels(seedGoods(g -> "1".equals(g.getString("goodsType")))), shown(specialty, allLabels()));
    }

    @Test
    public void theGoodsFilterNarrowsASearch() {
        GoodsListActivity list = search("铜版纸");
        RecyclerView goods = list.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() > 0);
        click(list, R.id.widget_tv_filtrate);
        Dialog filter = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.fl_g) != null).findFirst().get();
        TagFlowLayout weights = filter.findViewById(R.id.fl_g);
        Backend.waitFor(() -> texts(weights).contains("157"));
        // The tag's index among the texts is used as its child index. That holds only while each
        // tag child contributes exactly one text.
        weights.getChildAt(texts(weights).indexOf("157")).performClick();
        filter.findViewById(R.id.tv_sure).performClick();
        List<String> expected = labels(seedGoods(g -> g.getString("label").contains("铜版纸") && g.getString("weight").equals("157")));
        Backend.waitFor(() -> expected.equals(shown(goods, allLabels())));
    }

    @Test
    public void aSampleAskedForOnTheDetailIsKept() {
        String phone = logIn();
        // The first sample-offering goods of a company shop. Searching by its full label must give
        // exactly one row, so no other visible goods may contain that label.
        JSONObject goods = seedGoods(g -> g.getBooleanValue("sample") && "2".equals(shopType(g))).get(0);
        GoodsListActivity list = search(goods.getString("label"));
        RecyclerView rows = list.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        FromStart.tap(rows, 0);
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        View info = detail.getGoodsInfoFragment().getView();
        Backend.waitFor(() -> Screens.text(info, R.id.tv_shop_name).length() > 0);
        assertTrue(info.findViewById(R.id.tv_sample).isShown());
        info.findViewById(R.id.tv_sample).performClick();
        // Confirming the dialog leads to the sample request form.
        ShadowDialog.getLatestDialog().findViewById(R.id.mall_tv_sure).performClick();
        SimpleActivity sample = next(SimpleActivity.class);
        type(sample, R.id.et_name, "李经理");
        type(sample, R.id.et_phone, "13812345678");
        type(sample, R.id.et_address, "上海市闵行区莘庄工业区春东路 88 号");
        click(sample, R.id.tv_sure);
        // Waiting for the form to finish makes sure the request is stored before the samples area
        // is read.
        Backend.waitFor(sample::isFinishing);
        Map<String, List<JSONObject>> samples = server.store.area("samples", HashMap::new);
        List<JSONObject> kept = samples.get(phone);
        assertEquals(goods.getString("label"), kept.get(0).getString("goodsName"));
        assertEquals("李经理", kept.get(0).getString("name"));
    }
}
