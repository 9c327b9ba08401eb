package com.synelio.app.catalog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.synelio.app.Application;
import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.ui.activity.SearchActivity;
import com.synelio.app.ui.activity.goods.CollectGoodsActivity;
import com.synelio.app.ui.activity.goods.CommentListActivity;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.app.ui.activity.goods.GoodsListActivity;
import com.synelio.app.ui.activity.goods.HotListActivity;
import com.synelio.app.ui.fragment.HomeFragment;
import com.synelio.app.ui.fragment.MeFragment;
import com.synelio.tencentx5.ui.activity.X5WebViewActivity;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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
import static com.synelio.app.FromStart.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = FromStart.backend();
    }

    /** Logs a new account in the way the app keeps it (its token). */
    String logIn() {
        String phone = "137" + String.format("%08d", server.store.nextId());
        JSONObject account = new JSONObject();
        account.put("phone", phone);
        account.put("nickname", "采购员");
        server.store.users.put(phone, account);
        server.store.tokens.put("token-" + phone, phone);
        Application.setToken("token-" + phone);
        return phone;
    }

    /** The seed goods (each with its details), in seed order, that pass the filter. */
    List<JSONObject> seedGoods(Predicate<JSONObject> filter) {
        Map<String, JSONObject> details = server.store.seedList("goodsDetails").stream()
                .collect(Collectors.toMap(o -> ((JSONObject) o).getString("id"), o -> (JSONObject) o));
        List<JSONObject> list = new ArrayList<>();
        for (Object o : server.store.seedList("goods")) {
            JSONObject g = new JSONObject();
            g.putAll((JSONObject) o);
            g.putAll(details.get(g.getString("id")));
            if (filter.test(g)) list.add(g);
        }
        return list;
    }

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

    List<String> allLabels() {
        return labels(seedGoods(g -> true));
    }

    View home() {
        main = FromStart.main();
        return tab(main, HomeFragment.class);
    }

    @Test
    public void theHomePageShowsTheCatalogueItsHotListAndTheHelpCenter() {
        View home = home();
        RecyclerView recommended = home.findViewById(R.id.rv_recommend), shops = home.findViewById(R.id.rv_shop);
        Backend.waitFor(() -> recommended.getAdapter().getItemCount() > 0 && shops.getAdapter().getItemCount() > 0);
        assertEquals(labels(seedGoods(g -> g.getBooleanValue("recommend"))), shown(recommended, allLabels()));
        List<String> shopNames = server.store.seedList("shops").stream().map(o -> ((JSONObject) o).getString("name")).collect(Collectors.toList());
        List<String> recommendedShops = server.store.seedList("shops").stream().filter(o -> ((JSONObject) o).getBooleanValue("recommend"))
                .map(o -> ((JSONObject) o).getString("name")).collect(Collectors.toList());
        assertEquals(recommendedShops, shown(shops, shopNames));
        assertTrue(texts(home).contains(server.store.seedList("notices").getJSONObject(0).getString("title")));

        // the hot list: every goods, best sellers first
        click(main, R.id.tv_hot_sale);
        HotListActivity hot = next(HotListActivity.class);
        RecyclerView hotGoods = hot.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> hotGoods.getAdapter().getItemCount() > 0);
        List<JSONObject> bySales = seedGoods(g -> true);
        bySales.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("sales")).reversed());
        assertEquals(labels(bySales), shown(hotGoods, allLabels()));

        // the help center page, from the Me tab
        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(4).performClick();
        tab(main, MeFragment.class).findViewById(R.id.tv_help_center).performClick();
        X5WebViewActivity page = next(X5WebViewActivity.class);
        String url = page.getIntent().getStringExtra("mUrl");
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
        logIn();
        GoodsListActivity list = search("铜版纸");
        RecyclerView goods = list.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() > 0);
        List<JSONObject> matching = seedGoods(g -> g.getString("label").contains("铜版纸"));
        assertEquals(labels(matching), shown(goods, allLabels()));

        // by ton price: cheapest first, then dearest first
        click(list, R.id.widget_tv_ton_price);
        matching.sort(Comparator.comparing((JSONObject g) -> g.getBigDecimal("tonsPrice")));
        Backend.waitFor(() -> labels(matching).equals(shown(goods, allLabels())));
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
        Backend.waitFor(() -> detail.findViewById(R.id.ll_btn).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void theGoodsDetailShowsItsPriceCommentsAndSpecification() {
        String phone = logIn();
        GoodsDetailActivity detail = firstRecommended();
        JSONObject goods = seedGoods(g -> g.getBooleanValue("recommend")).get(0);
        View info = detail.getGoodsInfoFragment().getView();
        assertEquals(goods.getString("label"), FromStart.text(info, R.id.tv_title).trim());
        assertTrue(FromStart.text(info, R.id.tv_price1), FromStart.text(info, R.id.tv_price1).contains(goods.getString("tonsPrice")));
        assertEquals(shopName(goods.getString("shopId")), FromStart.text(info, R.id.tv_shop_name));

        // the comments of its goods, all of them on the comment list
        List<String> comments = server.store.seedList("comments").stream().map(o -> (JSONObject) o)
                .filter(c -> c.getString("goodsId").equals(goods.getString("goodsId"))).map(c -> c.getString("content")).collect(Collectors.toList());
        Backend.waitFor(() -> FromStart.text(info, R.id.tv_comment).equals("商品评价(" + comments.size() + ")"));
        info.findViewById(R.id.tv_look_all_comment).performClick();
        CommentListActivity list = next(CommentListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == comments.size());
        assertTrue(shown(rows, comments).containsAll(comments));

        // a quantity picked in the specification dialog goes to the cart with this goods item
        click(detail, R.id.tv_add_shoppingcar);
        Dialog spec = ShadowDialog.getLatestDialog();
        ((EditText) spec.findViewById(R.id.mall_etAmount)).setText("3");
        spec.findViewById(R.id.mall_tv_sure).performClick();
        Map<String, List<JSONObject>> carts = server.store.area("cart", HashMap::new);
        Backend.waitFor(() -> carts.containsKey(phone) && !carts.get(phone).isEmpty());
        assertEquals(goods.getString("id"), carts.get(phone).get(0).getString("goodsItemId"));
        assertEquals(0, new BigDecimal("3").compareTo(carts.get(phone).get(0).getBigDecimal("num")));
    }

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
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // the Me tab's collection lists it
        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(4).performClick();
        tab(main, MeFragment.class).findViewById(R.id.tv_collect).performClick();
        CollectGoodsActivity collected = next(CollectGoodsActivity.class);
        RecyclerView rows = collected.findViewById(R.id.rv_goods);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(goods.getString("label")), shown(rows, allLabels()));

        // removed with the edit mode's select-all and delete: gone from the list and the stand-in
        click(collected, R.id.tv_right);
        click(collected, R.id.cb_select_all);
        click(collected, R.id.btn_delete);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(texts(collected.getWindow().getDecorView()).contains("暂无数据"));
        Map<String, Set<String>> favorites = server.store.area("favorites", HashMap::new);
        assertTrue(favorites.get(phone).isEmpty());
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
}
