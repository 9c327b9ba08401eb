/*
 * Drives an order confirmation screen: it loads the default address, asks the server for a priced
 * order preview, shows each shop's goods with goods, wastage and freight totals, then creates the
 * order and routes to payment or the order list. Control runs initData → addressListResult →
 * showAddressUi or getOrderDetail → getData → orderExecuteResult, and later authentication →
 * createOrder → createOrderResult. The preview pass sets mAddressId, transportType, isSupport,
 * isOnlyConfirm and orderAmount, and order creation reads them. Address choices and payment
 * results arrive as EventBus events, which works only after init registers the activity.
 */
package com.synelio.app.ui.activity.order;

import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.address.model.Address;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.enums.CreateOrderTypeEnum;
import com.synelio.app.enums.TransportTypeEnum;
import com.synelio.app.interceptor.LoginNavigationCallbackImpl;
import com.synelio.app.model.Order;
import com.synelio.app.model.Payment;
import com.synelio.app.model.ShoppingCar;
import com.synelio.app.ui.adapter.custom.SureOrderAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.widget.NestedExpandaleListView;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.TextViewUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.api.IRealName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/activity/order/SureOrderActivity")
public class SureOrderActivity extends BaseActivity {

    ConstraintLayout mallRlChangeAddress;
    TextView mall_tv_consignee, mall_tv_phone, tv_default, mall_tv_address, mall_tv_select_address,mGoPay;
    NestedExpandaleListView listView;

    TextView tv_goods_amount, tv_freight_amount, tv_wastage_amount, tv_order_notes, mTvTitle, mTvSelectAddress;
    RadioGroup mRgOrderAddress;
    /**
     * Resolved through CreateOrderTypeEnum.getEnumByCode, and only the "购物车" (cart) and "商品详情页"
     * (goods detail) branches in getOrderDetail build a request from it.
     */
    @Autowired(name = "createOrderType")
    public int createOrderType;//下单类型
    /**
     * JSON array text that the cart branch parses into Integer ids, so "[3,7]" gives the ids 3 and
     * 7.
     */
    @Autowired(name = "cartIds")
    public String cartIdsString;//购物车Id
    @Autowired(name = "customMade")
    public String customMade;//集采订单Id
    @Autowired(name = "customVar")
    public String customVar;//款号
    /**
     * goodsItemId, num, shopId, customMade and customVar are read only in the goods-detail branch,
     * where they are copied unchanged into the request.
     */
    @Autowired(name = "goodsItemId")
    public String goodsItemId;//商品详情页: 商品尺码的Id
    @Autowired(name = "num")
    public String num;//商品详情页: 商品个数
    @Autowired(name = "shopId")
    public String shopId;//商品详情页: 商家Id
    /**
     * Filled by the app component in init, which must run before initData issues requests.
     */
    public
    @Inject
    Api api;

    private SureOrderAdapter adapter;
    /**
     * The adapter holds this same list object, so each preview is written into it with clear and
     * addAll and then the adapter is notified.
     */
    private List<Order.OrderShop> list = new ArrayList<>();
    private Address.Info mAddress;
    private Order.OrderExecuteParam mOrderExecuteParam;
    private Payment.PayExecuteParam mPayExecuteParam;
    /**
     * Sum of every shop's payMoney from the latest preview, passed as the payment amount to the
     * pay screen.
     */
    private BigDecimal orderAmount;
    private Subscription mOrderDetailSubscription;
    /**
     * An empty string means no address is chosen, and authentication refuses express orders while
     * it stays empty.
     */
    private String mAddressId = "";
    private int transportType = TransportTypeEnum.getCodeByEnum("物流配送");
    /**
     * getOrderDetail sets this to true, and it turns false once any shop in the preview reports no
     * support. It then stays false until the next preview.
     */
    private boolean isSupport = true;
    private boolean isSquareBill = false;
    /**
     * Stays true only if every shop in the preview is seller-confirmed. It decides whether a
     * created order goes to the order list or to the pay screen.
     */
    private boolean isOnlyConfirm = true;
    TextView mall_total_price;//合计
    LinearLayout ll_bottom;
    ConstraintLayout cl_all_fee;
    @Override
    public void init() {
        super.init();
        immersion();
        Application.getAppComponent().inject(this);
        // Registering only when not already registered avoids the exception EventBus throws on a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.mall_activity_sure_order;
    }

    @Override
    public void initView() {
        super.initView();
        mRgOrderAddress = findViewById(R.id.rg_order_address);
        mall_tv_select_address = (TextView) findViewById(R.id.mall_tv_select_address);
        mallRlChangeAddress = (ConstraintLayout) findViewById(R.id.mall_rl_change_address);
        mall_tv_consignee = (TextView) findViewById(R.id.mall_tv_consignee);
        mall_tv_phone = (TextView) findViewById(R.id.mall_tv_phone);
        tv_default = (TextView) findViewById(R.id.tv_default);
        mall_tv_address = (TextView) findViewById(R.id.mall_tv_address);
        listView = (NestedExpandaleListView) findViewById(R.id.mall_listView);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mGoPay = findViewById(R.id.mall_go_pay);
        mall_total_price = (TextView) findViewById(R.id.mall_total_price);
        tv_goods_amount = (TextView) findViewById(R.id.tv_goods_amount);
        tv_freight_amount = (TextView) findViewById(R.id.tv_freight_amount);
        tv_wastage_amount = (TextView) findViewById(R.id.tv_wastage_amount);
        tv_order_notes = (TextView) findViewById(R.id.tv_order_notes);
        mTvTitle.setText(R.string.sure_order);
        mTvSelectAddress = findViewById(R.id.tv_select_address);
        cl_all_fee = findViewById(R.id.cl_all_fee);
        ll_bottom = findViewById(R.id.ll_bottom);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The listener field is set at its declaration, so it is already non-null when the adapter
        // gets it.
        adapter = new SureOrderAdapter(list, this, listener);
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        listView.setFocusable(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        mGoPay.setOnClickListener(v -> authentication());
        // Any switch of delivery mode requests a new preview. Express goes through showAddressUi
        // with the last known address, and pickup hides the address views and sends the current
        // mAddressId.
        mRgOrderAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.rbtn_express == checkedId) {
                    transportType = TransportTypeEnum.getCodeByEnum("物流配送");
                    showAddressUi();
                } else {
                    transportType = TransportTypeEnum.getCodeByEnum("自提");
                    mallRlChangeAddress.setVisibility(View.GONE);
                    mall_tv_select_address.setVisibility(View.GONE);
                    mTvSelectAddress.setText("您的订单为自提订单");
                    getOrderDetail();
                }
            }
        });
        // Both address views open address management in select mode with the current id, and the
        // chosen address comes back through onSelectAddressEvent.
        mallRlChangeAddress.setOnClickListener(v -> ARouter.getInstance().build("/activity/address/AddressManagementActivity")
                .withBoolean("isSelectAddress", true)//进入选择地址模式
                .withString("addressId", mAddressId)
                .navigation());
        mall_tv_select_address.setOnClickListener((v) -> ARouter.getInstance().build("/activity/address/AddressManagementActivity")
                .withBoolean("isSelectAddress", true)//进入选择地址模式
                .withString("addressId", mAddressId)
                .navigation());
    }


    @Override
    public void initData() {
        super.initData();
        // Must precede the requests because getOrderDetail reads the injected createOrderType and
        // goods fields.
        ARouter.getInstance().inject(this);
        showDialogLoading();
        // The result goes to addressListResult, which in every onNext case ends in an order
        // preview request.
        api.defaultAddress()
                //通知主线程
                .observeOn(AndroidSchedulers.mainThread())
                //在IO线程订阅
                .subscribeOn(Schedulers.io())
                .subscribe(addressListResult());
    }

    /**
     * The checks run in order: an express order needs an address, then every shop must be
     * supported (the message depends on the transport mode), and only then does the real-name
     * check run. createOrder is called only from that check's execute callback.
     */
    private void authentication() {
        if (transportType == TransportTypeEnum.getCodeByEnum("物流配送") && "".equals(mAddressId)) {
            ToastUtils.show("请选择收货地址");
        } else if (!isSupport) {
            if (transportType == TransportTypeEnum.getCodeByEnum("物流配送")) {
                ToastUtils.show("订单中含有地址不在服务范围之内的商品");
            } else {
                ToastUtils.show("订单中含有不支持自提的商品");
            }
        } else {
            com.synelio.app.api.IRealName.authentication(this, new IRealName.OnAuthentication() {
                @Override
                public void execute() {
                    createOrder();
                }
            });
        }
    }

    /**
     * Both flags are reset so that a previous preview's results do not leak into this one. The
     * request object built here uses the "backDetail" method, and createOrder later reuses the
     * same object with a different method. An unmatched order type sends no request and leaves
     * mOrderExecuteParam unchanged.
     */
    private void getOrderDetail() {
        isSupport = true;
        isSquareBill = false;
        if ("购物车".equals(CreateOrderTypeEnum.getEnumByCode(createOrderType))) {
            Log.d("cartIdsString",cartIdsString);
            List<Integer> cartIds = JSON.parseArray(cartIdsString, Integer.class);
            mOrderExecuteParam = new Order.OrderExecuteParam();
            mOrderExecuteParam.setAddressId(mAddressId);
            mOrderExecuteParam.setCartIds(cartIds);
            mOrderExecuteParam.setOrderMethod("backDetail");
            mOrderExecuteParam.setTransportType(transportType);
            getData();
        } else if ("商品详情页".equals(CreateOrderTypeEnum.getEnumByCode(createOrderType))) {
            mOrderExecuteParam = new Order.OrderExecuteParam();
            // The goods-detail request sends an empty cart id list instead of none.
            List<Integer> cartIds = new ArrayList<>();
            mOrderExecuteParam.setCartIds(cartIds);
            mOrderExecuteParam.setAddressId(mAddressId);
            mOrderExecuteParam.setCustomMade(customMade);
            mOrderExecuteParam.setCustomVar(customVar);
            mOrderExecuteParam.setGoodsItemId(goodsItemId);
            mOrderExecuteParam.setNum(num);
            mOrderExecuteParam.setOrderMethod("backDetail");
            mOrderExecuteParam.setTransportType(transportType);
            mOrderExecuteParam.setShopId(shopId);
            getData();
        }
    }


    /**
     * A failed result, or a success with no data, falls back to a preview with the current
     * mAddressId, which is empty at first. A returned address is shown, and showAddressUi requests
     * the preview. The loading dialog is hidden later by the preview observer or here on error.
     */
    public Observer<? super BaseResult<Address.Info>> addressListResult() {
        return new Observer<BaseResult<Address.Info>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideDialogLoading();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<Address.Info> data) {
                if (!data.isSuccess()) {
                    getOrderDetail();
                } else if (data.getData() != null) {
                    mAddress = data.getData();
                    showAddressUi();
                } else {
                    getOrderDetail();
                }
            }
        };
    }

    /**
     * Either branch ends in getOrderDetail, so freight and support flags always follow the address
     * now in effect. The non-null branch also resets transportType to the express code.
     */
    private void showAddressUi() {
        if (mAddress != null) {
            mAddressId = mAddress.getId();
            mall_tv_select_address.setVisibility(View.GONE);
            mallRlChangeAddress.setVisibility(View.VISIBLE);
            mall_tv_consignee.setText(mAddress.getRecipient());
            mall_tv_phone.setText(TextUtils.phoneHide(mAddress.getTel()));
            if (mAddress.isDefault()) {
                tv_default.setVisibility(View.VISIBLE);
            } else {
                tv_default.setVisibility(View.GONE);
            }
            // Province, city, area, town and street are joined with single spaces, each passed
            // through TextUtils.textEmpty2 first.
            String address = TextUtils.textEmpty2(mAddress.getProvinceName())
                    + " " + TextUtils.textEmpty2(mAddress.getCityName())
                    + " " + TextUtils.textEmpty2(mAddress.getAreaName())
                    + " " + TextUtils.textEmpty2(mAddress.getTownName())
                    + " " + TextUtils.textEmpty2(mAddress.getAddress());
            mall_tv_address.setText(address);
            mTvSelectAddress.setText(address);
            transportType = TransportTypeEnum.getCodeByEnum("物流配送");
            getOrderDetail();
        } else {
            mall_tv_select_address.setVisibility(View.VISIBLE);
            mallRlChangeAddress.setVisibility(View.GONE);
            mTvSelectAddress.setText("请选择收货地址");
            mAddressId = "";
            getOrderDetail();
        }
    }

    /**
     * On an unsuccessful result the list, fee block and bottom bar stay hidden, as getData left
     * them. The loading dialog closes only in onCompleted or onError.
     */
    public Observer<? super BaseResult<List<Order.OrderShop>>> orderExecuteResult() {
        return new Observer<BaseResult<List<Order.OrderShop>>>() {
            @Override
            public void onCompleted() {
                hideDialogLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideDialogLoading();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<List<Order.OrderShop>> data) {
                if (data.isSuccess()) {
                    list.clear();
                    list.addAll(data.getData());
                    BigDecimal goodsAmount = new BigDecimal("0");
                    BigDecimal freightAmount = new BigDecimal("0");
                    BigDecimal wastageAmount = new BigDecimal("0");
                    orderAmount = new BigDecimal("0");
                    for (Order.OrderShop shop : list) {
                        if (isSupport) {
                            isSupport = shop.isSupport();
                        }
                        if (!shop.isSellerConfirm()) {
                            isOnlyConfirm = false;
                        }
                        // Numbers repeated custom-made goods per goodsItemId within one shop.
                        // Three entries with id "5" get positions 0, 1 and 2, and the map ends
                        // holding 2 for "5".
                        Map<String, Integer> map = new HashMap<>();
                        for (Order.OrderShopGoods goods : shop.getOrderGoodsList()) {
                            if (!goods.isCustomMade()) {
                                continue;
                            }
                            if (map.containsKey(goods.getGoodsItemId())) {
                                int i = map.get(goods.getGoodsItemId()) + 1;
                                map.put(goods.getGoodsItemId(), i);
                                goods.setPosition(i);
                            } else {
                                map.put(goods.getGoodsItemId(), 0);
                                goods.setPosition(0);
                            }
                            // isSquareBill becomes true once any custom-made goods in any shop has
                            // chargeType 2, and stays true for the rest of this result.
                            if (!isSquareBill) {
                                if (goods.getChargeType() == 2) {
                                    isSquareBill = true;
                                }
                            }
                        }
                        for (Order.OrderShopGoods goods : shop.getOrderGoodsList()) {
                            if (goods.isCustomMade()) {
                                // Only the entry at the highest position keeps its wastage. In the
                                // example above, positions 0 and 1 get "0" and position 2 keeps
                                // its value.
                                if (goods.getPosition() < map.get(goods.getGoodsItemId())) {
                                    goods.setWastageMoney("0");
                                }
                            }
                            // Empty values are replaced with "0" because new BigDecimal on an
                            // empty string throws NumberFormatException.
                            if (!TextUtils.isNotEmpty(goods.getMoney())) {
                                goods.setMoney("0");
                            }
                            if(!TextUtils.isNotEmpty(goods.getWastageMoney())){
                                goods.setWastageMoney("0");
                            }
                            // The unrounded amount goes into goodsAmount, while the goods row is
                            // given the two-decimal text for display.
                            BigDecimal goodsMoney = new BigDecimal(goods.getMoney());
                            goods.setMoney(TextUtils.price2Point2(goodsMoney));
                            BigDecimal wastageMoney = new BigDecimal(goods.getWastageMoney());
                            goods.setWastageMoney(TextUtils.price2Point2(wastageMoney));
                            goodsAmount = goodsAmount.add(goodsMoney);
                        }
                        if (!TextUtils.isNotEmpty(shop.getWastageMoney())) {
                            shop.setWastageMoney("0");
                        }
                        // The wastage and freight totals come from the shop-level fields, not from
                        // the per-goods wastage set above.
                        wastageAmount = wastageAmount.add(new BigDecimal(shop.getWastageMoney()));
                        freightAmount = freightAmount.add(new BigDecimal(shop.getFreightMoney()));
                        orderAmount = orderAmount.add(new BigDecimal(shop.getPayMoney()));
                    }

                    tv_goods_amount.setText("¥" + TextUtils.price2Point2(goodsAmount));
                    tv_wastage_amount.setText("+ ¥" + TextUtils.price2Point2(wastageAmount));
                    tv_freight_amount.setText("+ ¥" + TextUtils.price2Point2(freightAmount));
                    mall_total_price.setText(TextViewUtils.getSureOrderPrice(TextUtils.price2Point2(orderAmount)));
                    // Every shop group is expanded so that its goods are visible without tapping.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.expandGroup(i);
                    }
                    adapter.setTransportType(transportType);
                    adapter.notifyDataSetChanged();
                    // The note is shown only for an express order whose preview contains a
                    // chargeType 2 custom-made item.
                    if (isSquareBill && mRgOrderAddress.getCheckedRadioButtonId() == R.id.rbtn_express) {
                        tv_order_notes.setVisibility(View.VISIBLE);
                    } else {
                        tv_order_notes.setVisibility(View.GONE);
                    }
                    listView.setVisibility(View.VISIBLE);
                    cl_all_fee.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * All returned orders must have a non-empty id. The first empty id returns early, so no cart
     * event or navigation happens. Cart orders post CartEvent. Seller-confirm-only orders go to
     * the order list and close this screen. Other orders open the pay screen with the serialized
     * param and the preview's orderAmount, and this screen stays open to receive PayStateEvent.
     */
    public Observer<? super BaseResult<List<Order.OrderShop>>> createOrderResult() {
        return new Observer<BaseResult<List<Order.OrderShop>>>() {
            @Override
            public void onCompleted() {
                hideDialogLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideDialogLoading();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<List<Order.OrderShop>> data) {
                if (data.isSuccess()) {
                    mPayExecuteParam = new Payment.PayExecuteParam();
                    List<String> orderIds = new ArrayList<>();
                    for (Order.OrderShop order : data.getData()) {
                        if (TextUtils.isNotEmpty(order.getId())) {
                            orderIds.add(order.getId());
                        } else {
                            return;
                        }
                    }
                    mPayExecuteParam.setOrderIds(orderIds);
                    mPayExecuteParam.setSource(2);

                    if ("购物车".equals(CreateOrderTypeEnum.getEnumByCode(createOrderType))) {
                        EventBus.getDefault().post(new ShoppingCar.CartEvent());
                    }

                    if (isOnlyConfirm) {
                        ARouter.getInstance().build("/activity/order/OrderListActivity")
                                .navigation(SureOrderActivity.this, new LoginNavigationCallbackImpl());
                        finish();
                    } else {
                        ARouter.getInstance().build("/activity/PayActivity")
                                .withString("mPayExecuteParam", JSON.toJSONString(mPayExecuteParam))
                                .withString("payMoney", TextUtils.price2Point2(orderAmount))
                                .navigation();

                    }
                }
            }
        };
    }

    public void getData() {
        // Reset here so that orderExecuteResult can clear it when any shop is not
        // seller-confirmed.
        isOnlyConfirm = true;
        // The content stays hidden until a successful preview sets it visible again.
        listView.setVisibility(View.GONE);
        cl_all_fee.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        showDialogLoading();
        // This subscription is kept so onDestroy can cancel a preview still in flight.
        mOrderDetailSubscription = api.orderExecute(mOrderExecuteParam)
                //通知主线程
                .observeOn(AndroidSchedulers.mainThread())
                //在IO线程订阅
                .subscribeOn(Schedulers.io())
                .subscribe(orderExecuteResult());

    }

    /**
     * Each RemarkObject becomes one Remark per goods entry in its size list, all with the same
     * text and sellerConfirm. A remark covering two sizes therefore sends two Remark items with
     * their own goods item ids.
     */
    private void createOrder() {
        List<Order.OrderExecuteParam.Remark> remarks = new ArrayList<>();
        for (String key : mRemarkMap.keySet()) {
            Order.OrderExecuteParam.RemarkObject remarkObject = mRemarkMap.get(key);
            for (int i = 0; i < remarkObject.getSize().size(); i++) {
                Order.OrderExecuteParam.Remark remark = new Order.OrderExecuteParam.Remark();
                remark.setItemId(remarkObject.getSize().get(i).getGoodsItemId());
                remark.setRemarks(remarkObject.getRemarks());
                remark.setSellerConfirm(remarkObject.getSellerConfirm());
                remarks.add(remark);
            }
        }
        // Reuses the preview's request object, so getOrderDetail must already have built it.
        // Address, method, remarks and transport are overwritten with the current state.
        mOrderExecuteParam.setAddressId(mAddressId);
        mOrderExecuteParam.setOrderMethod("detailAdvanceOrder");
        mOrderExecuteParam.setRemark(remarks);
        mOrderExecuteParam.setTransportType(transportType);

        showDialogLoading();
        api.orderExecute(mOrderExecuteParam)
                //通知主线程
                .observeOn(AndroidSchedulers.mainThread())
                //在IO线程订阅
                .subscribeOn(Schedulers.io())
                .subscribe(createOrderResult());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the preview request's subscription is held, and it is cancelled here.
        if (mOrderDetailSubscription != null) {
            mOrderDetailSubscription.unsubscribe();
        }
        adapter = null;
        list = null;
        mOrderExecuteParam = null;
        mPayExecuteParam = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAddressEvent(Address.SelectAddressEvent selectAddressEvent) {
        mAddress = selectAddressEvent.getInfo();
        showAddressUi();
    }

    private int positionSelect;
    /**
     * Records the tapped shop position. A null entry in the list shows an error toast and closes
     * the screen.
     */
    private SureOrderAdapter.AdapterListener listener = new SureOrderAdapter.AdapterListener() {
        @Override
        public void onClick(int position) {
            Order.OrderShop orderShop = list.get(position);
            if (orderShop != null) {
                positionSelect = position;
            } else {
                Toast.makeText(SureOrderActivity.this, "商品错误", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    };

    /**
     * Keyed by itemId and sellerConfirm joined with "_", so one item can hold separate remarks for
     * different sellerConfirm values.
     */
    Map<String, Order.OrderExecuteParam.RemarkObject> mRemarkMap = new HashMap<>();

    /**
     * Empty remarks delete the entry, and any other text replaces it. For itemId "12" with
     * sellerConfirm 1, the key is "12_1" in both cases.
     */
    public void saveEditData(String itemId, String remarks, int sellerConfirm, List<Order.OrderShopGoods> size) {
        if ("".equals(remarks)) {
            mRemarkMap.remove(itemId + "_" + sellerConfirm);
        } else {
            Order.OrderExecuteParam.RemarkObject remarkObject = new Order.OrderExecuteParam.RemarkObject();
            remarkObject.setItemId(itemId);
            remarkObject.setRemarks(remarks);
            remarkObject.setSellerConfirm(sellerConfirm);
            remarkObject.setSize(size);
            mRemarkMap.put(itemId + "_" + sellerConfirm, remarkObject);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayStateParams(Payment.PayStateEvent onPayStateEvent) {
        // Pay types -2 and 1 open the order list and close this screen, and any other type leaves
        // the screen open.
        switch (onPayStateEvent.getPayType()) {
            case -2:
            case 1:
                ARouter.getInstance().build("/activity/order/OrderListActivity").navigation();
                finish();
                break;
            default:
                break;
        }
    }

}
