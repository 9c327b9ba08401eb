package com.synelio.app.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.synelio.app.Application;
import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.ui.activity.PayActivity;
import com.synelio.app.ui.activity.address.AddressEditActivity;
import com.synelio.app.ui.activity.address.AddressManagementActivity;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.app.ui.activity.login.LoginActivity;
import com.synelio.app.ui.activity.login.SetPasswordRegisterActivity;
import com.synelio.app.ui.activity.order.OrderListActivity;
import com.synelio.app.ui.activity.order.SureOrderActivity;
import com.synelio.app.ui.activity.set.CertificationActivity;
import com.synelio.app.ui.activity.set.RealNameActivity;
import com.synelio.app.ui.activity.set.RealNameStateActivity;
import com.synelio.app.ui.fragment.MeFragment;
import com.synelio.app.ui.fragment.ShoppingCarFragment;
import com.synelio.testing.Screens;
import com.synelio.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.AccountEndpoints;
import standin.backend.BackendServer;
import standin.backend.CartOrderEndpoints;

/**
 * A new user of the app opened from its start: registered through 我的 → 注册账号 and checked by
 * 实名认证 → 个人认证, so an individual who may buy from individual shops (shop 2).
 */
public final class Buyer {
    public final BackendServer server;
    public final String phone;
    public final Activity main;
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    public Buyer() throws Exception {
        server = FromStart.backend();
        main = FromStart.main();
        phone = "139" + String.format("%08d", server.store.nextId());
        register();
        checkRealName();
    }

    /** Registers the phone with a password, reading the picture code and the SMS code the stand-in sent. */
    void register() {
        tab(4, MeFragment.class).getView().findViewById(R.id.view_user).performClick();
        Activity login = next(LoginActivity.class);
        FromStart.click(login, R.id.tv_register);
        Activity register = next(SetPasswordRegisterActivity.class);
        Screens.type(register, R.id.et_phone, phone);
        Backend.waitFor(() -> ((ImageView) register.findViewById(R.id.iv_verification)).getDrawable() != null);
        Screens.type(register, R.id.et_verification_code, AccountEndpoints.captchaText(server, Application.getUuid()));
        FromStart.click(register, R.id.tv_get_msm_code);
        Backend.waitFor(() -> AccountEndpoints.sentCode(server, phone) != null);
        Screens.type(register, R.id.et_phone_code, AccountEndpoints.sentCode(server, phone));
        Screens.type(register, R.id.et_password, "paper2026");
        FromStart.click(register, R.id.tv_register);
        Backend.waitFor(register::isFinishing);
    }

    /** The personal real-name check; done once the app keeps the individual identity it gives. */
    void checkRealName() {
        View me = tab(4, MeFragment.class).getView();
        Backend.waitFor(() -> Screens.text(me, R.id.tv_phone).equals(phone));
        Buyer.click(me, R.id.tv_real_name);
        Activity certification = next(CertificationActivity.class);
        Backend.waitFor(() -> certification.findViewById(R.id.view_personal).isShown());
        FromStart.click(certification, R.id.view_personal);
        Activity realName = next(RealNameActivity.class);
        Screens.type(realName, R.id.et_real_name, "王立新");
        Screens.type(realName, R.id.et_id_card, "32050619880412003X");
        FromStart.click(realName, R.id.tv_sure);
        next(RealNameStateActivity.class);
        Backend.waitFor(() -> realName.isFinishing() && "1".equals(Application.getShopType()));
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

    /** The cart tab, once its list is loaded (it loads again when shown after a change: both answers are let in). */
    public View cartTab(int rows) {
        View cart = tab(3, ShoppingCarFragment.class).getView();
        Backend.waitFor(() -> ((ExpandableListView) cart.findViewById(R.id.mall_listView)).getCount() >= rows);
        long end = System.currentTimeMillis() + 1000;
        Backend.waitFor(() -> System.currentTimeMillis() > end);
        FromStart.idle(1);
        return cart;
    }

    /** Waits for the screen the app starts next and opens it, laid out before the stand-in answers it. */
    public <T extends Activity> T next(Class<T> cls) {
        Intent[] started = new Intent[1];
        Backend.waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", wanted " + cls.getName());
        }
        synchronized (server.store) { // the stand-in answers once the screen has made its pages
            ActivityController<T> controller = Robolectric.buildActivity(cls, started[0]).setup();
            screens.put(controller.get(), controller);
            FromStart.idle(1);
            return controller.get();
        }
    }

    /** Brings a screen opened by next() back to the front, as when the screen above it closes. */
    public void back(Activity screen) {
        screens.get(screen).pause().resume();
        FromStart.idle(1);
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
        synchronized (server.store) {
            return server.store.<Map<String, List<JSONObject>>>area("cart", HashMap::new).getOrDefault(phone, new ArrayList<>()).size();
        }
    }

    /** The count of that goods item the stand-in keeps in the cart. */
    public int cartCount(String goodsItemId) {
        synchronized (server.store) {
            for (JSONObject line : server.store.<Map<String, List<JSONObject>>>area("cart", HashMap::new).getOrDefault(phone, new ArrayList<>())) {
                if (line.getString("goodsItemId").equals(goodsItemId)) return line.getIntValue("num");
            }
        }
        return 0;
    }

    /** The addresses the stand-in keeps for the buyer. */
    public List<JSONObject> addresses() {
        synchronized (server.store) {
            return new ArrayList<>(server.store.<Map<String, List<JSONObject>>>area("addresses", HashMap::new).getOrDefault(phone, new ArrayList<>()));
        }
    }

    /** The address book, opened from 我的 → 收货地址. */
    public AddressManagementActivity addressBook() {
        tap(tab(4, MeFragment.class).getView(), "收货地址");
        return next(AddressManagementActivity.class);
    }

    /** The edit screen of a new address, opened from the address book (添加). */
    public AddressEditActivity newAddress(Activity book) {
        click(book.getWindow().getDecorView(), R.id.tv_add);
        return next(AddressEditActivity.class);
    }

    /** Fills the edit screen, picking the region level by level in the region picker, and saves. */
    public static void fill(AddressEditActivity edit, String name, String phone, String[] region, String address, boolean isDefault) {
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        ((EditText) edit.findViewById(R.id.et_phone)).setText(phone);
        if (region != null) {
            click(edit.getWindow().getDecorView(), R.id.tv_region);
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            for (String level : region) {
                RecyclerView values = picker.findViewById(R.id.rv_address);
                Backend.waitFor(() -> {
                    try {
                        return row(values, level) != null;
                    } catch (AssertionError notYet) {
                        return false;
                    }
                });
                click(row(values, level), R.id.tv_tab);
            }
            Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        ((EditText) edit.findViewById(R.id.et_address)).setText(address);
        ((CheckBox) edit.findViewById(R.id.cb_default)).setChecked(isDefault);
        click(edit.getWindow().getDecorView(), R.id.tv_sure);
    }

    /** Adds an address through 我的 → 收货地址 → 添加 (region: province, city, area). */
    public void addAddress(String recipient, String tel, String[] region, String address, boolean isDefault) {
        AddressManagementActivity book = addressBook();
        AddressEditActivity edit = newAddress(book);
        fill(edit, recipient, tel, region, address, isDefault);
        Backend.waitFor(edit::isFinishing);
        book.finish();
    }

    /** Checks the goods chosen in the cart out (结算) into order confirmation, once it has loaded. */
    public SureOrderActivity checkOut(View cart) {
        click(cart, R.id.mall_go_pay);
        SureOrderActivity sure = next(SureOrderActivity.class);
        Backend.waitFor(() -> sure.findViewById(R.id.ll_bottom).isShown());
        return sure;
    }

    /**
     * Orders count sheets of a goods item through the screens: into the cart (which holds only it),
     * chosen there, checked out to the default address (one is added first if there is none) and
     * submitted (提交); the payment screen is left unpaid. The order's id.
     */
    public int placeOrder(String goodsItemId, String count) {
        if (addresses().isEmpty()) addAddress("王敏", "13812345678", new String[]{"江苏省", "苏州市", "吴中区"}, "木渎镇金山路8号", true);
        addToCart(goodsItemId, count);
        View cart = cartTab(2);
        click(cart, R.id.mall_all_checkBox);
        SureOrderActivity sure = checkOut(cart);
        click(sure.getWindow().getDecorView(), R.id.mall_go_pay);
        next(PayActivity.class).finish();
        return orders().get(0).getIntValue("id");
    }

    /** The stand-in's shop ships the order (it then waits for the buyer's receipt). */
    public void ship(int orderId) {
        CartOrderEndpoints.ship(server, phone, orderId);
    }

    /** The orders, opened from an entry of the Me tab (R.id.rl_payment, R.id.rl_receiving ...). */
    public OrderListActivity orderList(int entry) {
        click(tab(4, MeFragment.class).getView(), entry);
        return next(OrderListActivity.class);
    }

    /** Confirms the receipt of the shipped order through 待收货 → 确认收货; the order list stays open. */
    public OrderListActivity receive(int orderId) {
        OrderListActivity orders = orderList(R.id.rl_receiving);
        click(OrderStateTest.row(orders, "确认收货"), R.id.mall_btn1);
        OrderStateTest.confirm();
        Backend.waitFor(() -> order(orderId).getIntValue("state") == 5);
        return orders;
    }

    /** The order the stand-in keeps under that id. */
    public JSONObject order(int orderId) {
        for (JSONObject o : orders()) if (o.getIntValue("id") == orderId) return o;
        return null;
    }

    /** The orders the stand-in keeps for the buyer, newest first. */
    public List<JSONObject> orders() {
        synchronized (server.store) {
            return new ArrayList<>(server.store.<Map<String, List<JSONObject>>>area("orders", HashMap::new).getOrDefault(phone, new ArrayList<>()));
        }
    }

    /** Taps the view that shows that text (or its nearest tappable parent). */
    public static void tap(View root, String text) {
        for (TextView t : all(root, TextView.class)) {
            if (!t.isShown() || !t.getText().toString().equals(text)) continue;
            View v = t;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            FromStart.idle(1);
            return;
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Taps a view below the parent and lets the screen settle. */
    public static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        FromStart.idle(1);
    }

    /** The row of a list that shows that text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView t : all(list.getChildAt(i), TextView.class)) {
                if (t.getText().toString().equals(text)) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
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
