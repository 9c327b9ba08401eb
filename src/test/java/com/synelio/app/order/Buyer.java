package com.synelio.app.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.synelio.app.Application;
import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/** A company buyer logged in the way the app keeps it, using the app opened from its start. */
public final class Buyer {
    public final BackendServer server;
    public final String phone;
    public final Activity main;

    public Buyer() throws Exception {
        server = FromStart.backend();
        phone = "139" + String.format("%08d", server.store.nextId());
        JSONObject account = new JSONObject();
        account.put("phone", phone);
        account.put("identity", "2");
        server.store.users.put(phone, account);
        server.store.tokens.put("token-" + phone, phone);
        Application.setToken("token-" + phone);
        main = FromStart.main();
    }

    /** Opens a main tab (0 home ... 3 cart, 4 me) as a tap on the tab bar does. */
    public <T extends Fragment> T tab(int position, Class<T> cls) {
        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(position).performClick();
        FromStart.idle(1);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Waits for the screen the app starts next and opens it, laid out before the stand-in answers it. */
    public <T extends Activity> T next(Class<T> cls) {
        Intent[] started = new Intent[1];
        Backend.waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", wanted " + cls.getName());
        }
        synchronized (server.store) { // the stand-in answers once the screen has made its pages
            T screen = Robolectric.buildActivity(cls, started[0]).setup().get();
            FromStart.idle(1);
            return screen;
        }
    }

    /** Opens a goods detail as the goods lists do, and puts count sheets of it into the cart. */
    public void addToCart(String goodsItemId, String count) {
        ARouter.getInstance().build("/activity/goods/GoodsDetailActivity").withString("Goods.GoodsItemId", goodsItemId).navigation();
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        Backend.waitFor(() -> detail.getmSelectGoodsItemGroup() != null);
        FromStart.click(detail, R.id.tv_add_shoppingcar);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.mall_etAmount)).setText(count);
        dialog.findViewById(R.id.mall_tv_sure).performClick();
        int before = cartSize();
        Backend.waitFor(() -> cartSize() > before || cartCount(goodsItemId) > 0);
        detail.finish();
    }

    int cartSize() {
        return server.store.<java.util.Map<String, List<JSONObject>>>area("cart", java.util.HashMap::new).getOrDefault(phone, new ArrayList<>()).size();
    }

    /** The count of that goods item the stand-in keeps in the cart. */
    public int cartCount(String goodsItemId) {
        synchronized (server.store) {
            for (JSONObject line : server.store.<java.util.Map<String, List<JSONObject>>>area("cart", java.util.HashMap::new).getOrDefault(phone, new ArrayList<>())) {
                if (line.getString("goodsItemId").equals(goodsItemId)) return line.getIntValue("num");
            }
        }
        return 0;
    }

    /** Every view of that type below the view, in layout order. */
    public static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }
}
