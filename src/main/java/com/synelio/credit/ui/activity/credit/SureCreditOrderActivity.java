/*
 * Shows a credit-order confirmation screen: it loads the user's default address, asks the credit
 * API for an order preview, totals the returned shops and goods, and submits the order when the
 * pay button is tapped. Control runs initData → addressListResult → showAddressUi → getOrderDetail
 * → getData, and the preview result goes to a main-thread handler that fills the shared list and
 * the amount views. Switching between delivery and pickup, or receiving an address-selection event
 * from EventBus, reruns getOrderDetail, so the preview is rebuilt for the current address and
 * transport type. createOrder reuses the OrderExecuteParam from the last preview and adds the
 * remarks collected through saveEditData. On success, creditPaySuccess opens the order-state
 * screen and finishes this one.
 */
package com.synelio.credit.ui.activity.credit;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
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
import com.synelio.credit.CreditAppConst;
import com.synelio.credit.R;
import com.synelio.credit.api.CreditApi;
import com.synelio.credit.enums.CreateOrderTypeEnum;
import com.synelio.credit.enums.TransportTypeEnum;
import com.synelio.credit.model.Credit;
import com.synelio.credit.model.CreditShoppingCar;
import com.synelio.credit.model.Order;
import com.synelio.credit.ui.adapter.SureCreditOrderAdapter;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.credit.ui.dialog.SureOrderDialog;
import com.synelio.credit.ui.widget.NestedExpandaleListView;
import com.synelio.credit.utils.TextViewUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.TextUtils;
import com.synelio.module_base.utils.ToastUtils;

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

@Route(path = "/credit/activity/credit/SureCreditOrderActivity")
public class SureCreditOrderActivity extends CreditBaseActivity {

    /**
     * Mapped through CreateOrderTypeEnum.getEnumByCode and compared with the cart and
     * product-detail names. A code matching neither builds no preview request.
     */
    @Autowired(name = "createOrderType")
    public int createOrderType;

    /**
     * 购物车用的
     */
    @Autowired(name = "cartIds")
    public String cartIdsString;

    /**
     * 商品详情页用的
     */
    @Autowired(name = "customMade")
    public String customMade;
    @Autowired(name = "customVar")
    public String customVar;
    /**
     * 商品id
     */
    @Autowired(name = "goodsItemId")
    public String goodsItemId;
    /**
     * Kept as the raw string from the extra and passed unchanged to OrderExecuteParam.setNum in
     * the product-detail branch.
     */
    @Autowired(name = "num")
    public String num;
    @Autowired(name = "shopId")
    public String shopId;

    NestedExpandaleListView listView;
    private SureCreditOrderAdapter adapter;
    RadioGroup mRgOrderAddress;

    //收货地址
    TextView mall_tv_select_address;
    ConstraintLayout mallRlChangeAddress;
    TextView mall_tv_consignee;
    TextView mall_tv_phone;
    TextView tv_default;
    TextView mall_tv_address;

    TextView mGoPay;

    TextView mall_total_price;
    TextView tv_goods_amount;
    TextView tv_freight_amount;
    TextView tv_wastage_amount;
    TextView tv_credit_amount;
    TextView tv_order_notes;

    TextView mTvTitle;

    @Inject
    public CreditApi api;

    /**
     * Sum of each shop's totalMoney from the latest preview, rebuilt from zero on every handler
     * pass.
     */
    private BigDecimal orderAmount;

    /**
     * Set by the adapter listener to the tapped shop's index in list.
     */
    private int positionSelect;
    private List<Credit.OrderShop> list = new ArrayList<>();
    private Address.Info mAddress;
    /**
     * An empty string means no address is chosen; authentication blocks delivery orders in that
     * state.
     */
    private String mAddressId = "";
    /**
     * Starts as the delivery code, matching the express radio button, and is sent with every
     * preview and create request.
     */
    private int transportType = TransportTypeEnum.getCodeByEnum("物流配送");
    /**
     * The four flags below are reset by getOrderDetail before each preview, then cleared by the
     * handler when any returned shop fails the matching check. authentication reads them to decide
     * whether an order may be created.
     */
    private boolean isSupport = true;
    private boolean isFrozen = true;
    private boolean isEnough = true;  //是否满足额度
    private boolean isSquareBill = false;  //是否需要平账
    private boolean isOnlyConfirm = true;
    /**
     * Built by getOrderDetail for the preview and later mutated by createOrder for submission, so
     * a preview must run before an order can be created.
     */
    private Order.OrderExecuteParam mOrderExecuteParam;
    /**
     * Only the preview request is kept here, so that onDestroy can unsubscribe it.
     */
    private Subscription mOrderDetailSubscription;
    TextView mTvSelectAddress;
    ConstraintLayout cl_all_fee;
    LinearLayout ll_bottom;

    /**
     * The injection must happen here because initData calls api. EventBus registration lets
     * onSelectAddressEvent receive addresses picked on the address screen; the check avoids
     * registering twice.
     */
    @Override
    public void init() {
        super.init();
        immersion();
        CreditAppConst.getAppComponent().inject(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.credit_activity_sure_credit_order;
    }

    @Override
    public void initView() {
        super.initView();
        mRgOrderAddress = (RadioGroup) findViewById(R.id.credit_rg_order_address);
        mall_tv_select_address = (TextView) findViewById(R.id.credit_mall_tv_select_address);
        mallRlChangeAddress = (ConstraintLayout) findViewById(R.id.credit_mall_rl_change_address);
        mall_tv_consignee = (TextView) findViewById(R.id.credit_mall_tv_consignee);
        mall_tv_phone = (TextView) findViewById(R.id.credit_mall_tv_phone);
        tv_default = (TextView) findViewById(R.id.credit_tv_default);
        mall_tv_address = (TextView) findViewById(R.id.credit_mall_tv_address);
        listView = (NestedExpandaleListView) findViewById(R.id.credit_mall_listView);
        mTvTitle = (TextView) findViewById(R.id.credit_tv_title);
        mGoPay = (TextView) findViewById(R.id.credit_mall_go_pay);
        mall_total_price = (TextView) findViewById(R.id.credit_mall_total_price);
        tv_goods_amount = (TextView) findViewById(R.id.credit_tv_goods_amount);
        tv_freight_amount = (TextView) findViewById(R.id.credit_tv_freight_amount);
        tv_wastage_amount = (TextView) findViewById(R.id.credit_tv_wastage_amount);
        tv_credit_amount = (TextView) findViewById(R.id.credit_tv_credit_amount);
        tv_order_notes = (TextView) findViewById(R.id.credit_tv_order_notes);
        mTvTitle.setText(R.string.credit_sure_order);
        mTvSelectAddress = (TextView) findViewById(R.id.credit_tv_select_address);
        cl_all_fee = (ConstraintLayout) findViewById(R.id.credit_cl_all_fee);
        ll_bottom = (LinearLayout) findViewById(R.id.credit_ll_bottom);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new SureCreditOrderAdapter(list, this, listener);
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        listView.setFocusable(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The pay button goes through the authentication checks instead of creating the order
        // directly.
        mGoPay.setOnClickListener(v -> authentication());

        mRgOrderAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Delivery reuses the last known mAddress through showAddressUi. Pickup hides the
                // address views and requests a new preview right away; it keeps mAddressId, which
                // is still sent with the request.
                if (R.id.credit_rbtn_express == checkedId) {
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

        // Both address views open the address manager in selection mode and pass the current id.
        // The chosen address comes back through onSelectAddressEvent, not as an activity result.
        mallRlChangeAddress.setOnClickListener(v -> ARouter.getInstance()
                .build("/activity/address/AddressManagementActivity")
                .withBoolean("isSelectAddress", true)
                .withString("addressId", mAddressId)
                .navigation());

        mall_tv_select_address.setOnClickListener(v -> ARouter.getInstance()
                .build("/activity/address/AddressManagementActivity")
                .withBoolean("isSelectAddress", true)
                .withString("addressId", mAddressId)
                .navigation());

    }

    @Override
    public void initData() {
        super.initData();
        // Router injection has to finish before getOrderDetail reads createOrderType and the other
        // extras.
        ARouter.getInstance().inject(this);
        showDialogLoading();
        api.defaultAddress()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(addressListResult());
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown. For example, a delivery
     * order with no address reports that message even if the credit line is frozen. Only when all
     * checks pass is createOrder called.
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
        } else if (!isEnough) {
            ToastUtils.show("您在该店的授信额度不足，无法下单！");
        } else if (!isFrozen) {
            ToastUtils.show("授信冻结，无法下单！");
        } else {
            this.createOrder();
        }
    }

    /**
     * Resetting the flags to their passing values lets the handler clear them again from the new
     * preview's shops. Otherwise a failure from an earlier address would persist.
     */
    private void getOrderDetail() {
        isSupport = true;
        isFrozen = true;
        isEnough = true;
        isSquareBill = false;
        // cartIdsString is parsed as a JSON array of integers, so an extra like "[3,7]" gives cart
        // ids 3 and 7.
        if ("购物车".equals(CreateOrderTypeEnum.getEnumByCode(createOrderType))) {
            Log.d("cartIdsString", cartIdsString);
            List<Integer> cartIds = JSON.parseArray(cartIdsString, Integer.class);
            mOrderExecuteParam = new Order.OrderExecuteParam();
            mOrderExecuteParam.setAddressId(mAddressId);
            mOrderExecuteParam.setCartIds(cartIds);
            mOrderExecuteParam.setOrderMethod("backDetail");
            mOrderExecuteParam.setTransportType(transportType);
            getData();
        } else if ("商品详情页".equals(CreateOrderTypeEnum.getEnumByCode(createOrderType))) {
            // A single-item order sends an empty cart id list together with the item, quantity,
            // custom fields and shop id taken from the extras.
            mOrderExecuteParam = new Order.OrderExecuteParam();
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
     * Whatever the outcome, a preview is requested: an address that is present goes through
     * showAddressUi, and a failed or empty result goes straight to getOrderDetail with no address
     * id.
     */
    public Observer<? super BaseResult<Address.Info>> addressListResult() {
        return new Observer<BaseResult<Address.Info>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only this error path hides the loading dialog; on success the preview's observer
                // hides it later.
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
     * With an address, it fills the card with the recipient, masked phone, default tag and a
     * space-joined region path. It also forces the delivery transport type before requesting the
     * preview.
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
            String address =
                    TextUtils.textEmpty2(mAddress.getProvinceName()) + " " +
                            TextUtils.textEmpty2(mAddress.getCityName()) + " " +
                            TextUtils.textEmpty2(mAddress.getAreaName()) + " " +
                            TextUtils.textEmpty2(mAddress.getTownName()) + " " +
                            TextUtils.textEmpty2(mAddress.getAddress());
            mall_tv_address.setText(address);
            mTvSelectAddress.setText(address);
            transportType = TransportTypeEnum.getCodeByEnum("物流配送");
            getOrderDetail();
        } else {
            // Without an address, it shows the select prompt and clears mAddressId, so
            // authentication will reject a delivery order.
            mall_tv_select_address.setVisibility(View.VISIBLE);
            mallRlChangeAddress.setVisibility(View.GONE);
            mTvSelectAddress.setText("请选择收货地址");
            mAddressId = "";
            getOrderDetail();
        }
    }

    /**
     * The preview result reaches the UI through the handler: the list is parked in
     * mCreditOrderShopList and message 0 tells the handler to process it. An unsuccessful result
     * changes nothing on screen.
     */
    public Observer<? super BaseResult<List<Credit.OrderShop>>> orderExecuteResult() {
        return new Observer<BaseResult<List<Credit.OrderShop>>>() {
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
            public void onNext(BaseResult<List<Credit.OrderShop>> data) {
                if (data.isSuccess()) {
                    mCreditOrderShopList = data.getData();
                    handler.sendEmptyMessage(0);
                }
            }
        };
    }

    /**
     * Only a successful result moves on. Failure responses leave the user on this screen with its
     * current preview.
     */
    public Observer<? super BaseResult<List<Credit.OrderShop>>> createOrderResult() {
        return new Observer<BaseResult<List<Credit.OrderShop>>>() {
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
            public void onNext(BaseResult<List<Credit.OrderShop>> data) {
                if (data.isSuccess()) {
                    creditPaySuccess();
                }
            }
        };
    }

    /**
     * The cart flow posts CartEvent so that subscribers can react to the submitted cart items.
     */
    public void creditPaySuccess() {

        if ("购物车".equals(CreateOrderTypeEnum.getEnumByCode(createOrderType))) {
            EventBus.getDefault().post(new CreditShoppingCar.CartEvent());
        }

        // One OrderState is built per shop in the last preview, carrying its serial number, shop
        // and contact fields. The list is passed as a JSON string extra to the order-state screen.
        List<Order.OrderState> orderStateList = new ArrayList<>();
        for (Credit.OrderShop orderShop : list) {
            Order.OrderState orderState = new Order.OrderState(orderShop.getSerialNo(), orderShop.getShopId(),
                    orderShop.getShopName(), orderShop.getQqNumber(), orderShop.getPhones());
            orderStateList.add(orderState);
        }
        ToastUtils.showShort("提交成功");
        ARouter.getInstance().build("/credit/activity/credit/CreditOrderStateActivity").withString("Order.OrderState", JSON.toJSONString(orderStateList)).navigation();
        finish();
    }

    /**
     * Hides the list, fee panel and bottom bar while loading, so an old preview cannot be acted on
     * until the handler shows the new one.
     */
    public void getData() {
        isOnlyConfirm = true;
        listView.setVisibility(View.GONE);
        cl_all_fee.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        showDialogLoading();
        mOrderDetailSubscription = api.creditExecute(mOrderExecuteParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(orderExecuteResult());
    }

    /**
     * Holds the preview response between the observer's onNext and the handler.
     */
    private List<Credit.OrderShop> mCreditOrderShopList = null;

    /**
     * Built with the no-argument Handler constructor, which binds it to the looper of the thread
     * that constructs the activity.
     */
    private Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The shared list is replaced in place, so the adapter, which holds the same
                    // instance, sees the new shops.
                    list.clear();
                    list.addAll(mCreditOrderShopList);
                    BigDecimal goodsAmount = new BigDecimal("0");
                    BigDecimal freightAmount = new BigDecimal("0");
                    BigDecimal wastageAmount = new BigDecimal("0");
                    BigDecimal creditAmount = new BigDecimal("0");
                    orderAmount = new BigDecimal("0");
                    for (int i = 0; i < list.size(); i++) {
                        Credit.OrderShop shop = list.get(i);
                        // Once one shop reports no support, the flag stays false for the rest of
                        // the loop.
                        if (isSupport) {
                            isSupport = shop.isSupport();
                        }
                        if (!shop.isSellerConfirm()) {
                            isOnlyConfirm = false;
                        }
                        if (!shop.isFrozen()) {
                            isFrozen = false;
                        }
                        if (!shop.isEnough()) {
                            isEnough = false;
                        }
                        // 记录每个定制商品在同一 goodsItemId 下的序号
                        Map<String, Integer> map = new HashMap<>();
                        // Numbers the custom-made goods of each goodsItemId within the shop,
                        // starting at 0. After the loop, the map holds the highest index for each
                        // id. For example, three custom goods with id "A" get positions 0, 1 and
                        // 2, and map["A"] = 2.
                        for (Order.OrderShopGoods goods : shop.getOrderGoodsList()) {
                            if (!goods.isCustomMade()) {
                                continue;
                            }
                            if (map.containsKey(goods.getGoodsItemId())) {
                                int nmb = map.get(goods.getGoodsItemId()) + 1;
                                map.put(goods.getGoodsItemId(), nmb);
                                goods.setPosition(nmb);
                            } else {
                                map.put(goods.getGoodsItemId(), 0);
                                goods.setPosition(0);
                            }
                        }
                        for (Order.OrderShopGoods goods : shop.getOrderGoodsList()) {
                            if (goods.isCustomMade()) {
                                // Continuing the example, positions 0 and 1 are below 2 and get
                                // wastage "0". Only the last custom entry of an item keeps its
                                // wastage money.
                                if (goods.getPosition() < map.get(goods.getGoodsItemId())) {
                                    goods.setWastageMoney("0");
                                }
                            }
                            // Empty money strings are replaced with "0" before they are parsed as
                            // BigDecimal.
                            if (!TextUtils.isNotEmpty(goods.getMoney())) {
                                goods.setMoney("0");
                            }
                            if (!TextUtils.isNotEmpty(goods.getWastageMoney())) {
                                goods.setWastageMoney("0");
                            }
                            BigDecimal goodsMoney = new BigDecimal(goods.getMoney());
                            goods.setMoney(TextUtils.price2Point2(goodsMoney));
                            BigDecimal wastageMoney = new BigDecimal(goods.getWastageMoney());
                            goods.setWastageMoney(TextUtils.price2Point2(wastageMoney));
                            // The goods total adds the parsed value, and the goods field is
                            // written back through price2Point2 for display.
                            goodsAmount = goodsAmount.add(goodsMoney);
                            // Set when any goods in any shop has charge type 2; it controls the
                            // order notes below.
                            if (!isSquareBill) {
                                if (goods.getChargeType() == 2) {
                                    isSquareBill = true;
                                }
                            }
                        }
                        if (!TextUtils.isNotEmpty(shop.getWastageMoney())) {
                            shop.setWastageMoney("0");
                        }
                        // Wastage, freight, order and credit totals come from shop-level fields,
                        // not from the goods loop. Only wastage and credit money get the
                        // empty-to-"0" default.
                        wastageAmount = wastageAmount.add(new BigDecimal(shop.getWastageMoney()));
                        freightAmount = freightAmount.add(new BigDecimal(shop.getFreightMoney()));
                        orderAmount = orderAmount.add(new BigDecimal(shop.getTotalMoney()));
                        if (android.text.TextUtils.isEmpty(shop.getCreditMoney())) {
                            shop.setCreditMoney("0");
                        }
                        creditAmount = creditAmount.add(new BigDecimal(shop.getCreditMoney()));
                    }
                    tv_goods_amount.setText("¥" + TextUtils.price2Point2(goodsAmount));
                    tv_wastage_amount.setText("¥" + TextUtils.price2Point2(wastageAmount));
                    tv_freight_amount.setText("¥" + TextUtils.price2Point2(freightAmount));
                    tv_credit_amount.setText("¥" + TextUtils.price2Point2(creditAmount));
                    mall_total_price.setText(TextViewUtils.getSureOrderPrice(TextUtils.price2Point2(orderAmount)));
                    listView.setVisibility(View.VISIBLE);
                    // Every shop group is expanded so all goods show without taps. The adapter
                    // then gets the transport type used for this preview.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.expandGroup(i);
                    }
                    adapter.setTransportType(transportType);
                    adapter.notifyDataSetChanged();


                    // A shortfall or a frozen credit line greys the pay button and opens a dialog
                    // for each problem. authentication also blocks the order for either one.
                    if (!isEnough || !isFrozen) {
                        mGoPay.setBackgroundColor(Color.parseColor("#999999"));
                        if (!isEnough) {
                            new SureOrderDialog.Builder(SureCreditOrderActivity.this).setMessage("您在该店的授信额度不足，无法下单！").create().show();
                        }
                        if (!isFrozen) {
                            new SureOrderDialog.Builder(SureCreditOrderActivity.this).setMessage("授信冻结，无法下单！").create().show();
                        }
                    } else {
                        mGoPay.setBackgroundColor(Color.parseColor("#C42D2D"));
                    }
                    // The notes line appears only when a charge-type-2 item is present and
                    // delivery is selected.
                    if (isSquareBill && mRgOrderAddress.getCheckedRadioButtonId() == R.id.credit_rbtn_express) {
                        tv_order_notes.setVisibility(View.VISIBLE);
                    } else {
                        tv_order_notes.setVisibility(View.GONE);
                    }
                    cl_all_fee.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);

                    break;
            }
        }
    };

    private SureCreditOrderAdapter.AdapterListener listener = new SureCreditOrderAdapter.AdapterListener() {
        @Override
        public void onClick(int position) {
            // A null shop at the tapped index shows an error toast and closes the screen.
            Credit.OrderShop orderShop = list.get(position);
            if (orderShop == null) {
                Toast.makeText(SureCreditOrderActivity.this, "商品错误", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                positionSelect = position;
            }
        }
    };

    private void createOrder() {
        List<Order.OrderExecuteParam.Remark> remarks = new ArrayList<>();
        // Each saved RemarkObject becomes one Remark per goods in its size list, and all of them
        // share its remarks text and sellerConfirm value. For example, an object with three goods
        // adds three Remark entries.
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
        // The preview's param is reused, so the item, cart and shop fields sent are the ones from
        // the last preview. Only the address, method, remarks and transport type are refreshed
        // here.
        mOrderExecuteParam.setAddressId(mAddressId);
        mOrderExecuteParam.setOrderMethod("detailAdvanceOrder");
        mOrderExecuteParam.setRemark(remarks);
        mOrderExecuteParam.setTransportType(transportType);
        showDialogLoading();
        api.creditExecute(mOrderExecuteParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(createOrderResult());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the preview and dropping pending handler messages prevents handleMessage from
        // running after list and the adapter are set to null below.
        if (mOrderDetailSubscription != null) {
            mOrderDetailSubscription.unsubscribe();
        }
        handler.removeCallbacksAndMessages(null);
        adapter = null;
        list = null;
        mOrderExecuteParam = null;
        mCreditOrderShopList = null;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    /**
     * Delivered on the main thread; the selected address replaces mAddress and triggers a new
     * preview through showAddressUi.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAddressEvent(Address.SelectAddressEvent selectAddressEvent) {
        mAddress = selectAddressEvent.getInfo();
        showAddressUi();
    }

    /**
     * Keyed by itemId + "_" + sellerConfirm, so each item keeps one remark per seller-confirm
     * value, and a later save replaces the earlier one.
     */
    Map<String, Order.OrderExecuteParam.RemarkObject> mRemarkMap = new HashMap<>();

    /**
     * An empty remark deletes the entry for that key, so cleared text sends no remark for those
     * goods. Any other text stores a new RemarkObject together with the goods list it covers.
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
}
