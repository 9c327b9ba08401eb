/*
 * Shows one order's receiver, shop, goods, fees, progress times, delivery images and the buttons
 * its state allows. initData fills goodsOrder from the router extras; getOrderData fetches the
 * order and orderInfoResult replaces goodsOrder and calls getData, which runs the set* methods in
 * a fixed order. Button actions call the api and, through orderActionResult, fetch again, so every
 * change is redrawn from the server's copy. EventBus events for refunds, comments and payments
 * also trigger a fetch. A Timer ticks once a second into handler, which counts midTime down and
 * rewrites the countdown text.
 */
package com.synelio.app.ui.activity.order;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.enums.OrderStateEnum;
import com.synelio.app.enums.PayTypeEnum;
import com.synelio.app.enums.TransportTypeEnum;
import com.synelio.app.model.Comment;
import com.synelio.app.model.Order;
import com.synelio.app.model.Payment;
import com.synelio.app.ui.adapter.custom.AfterSalesRecordViewAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.widget.MyNestedScrollView;
import com.synelio.app.utils.DrawableUtils;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.GoodsItemViewUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.app.utils.Util;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.widget.ui.LandscapePictureView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Order detail screen. It draws an order from the JSON it is opened with, then reloads the order
 * from the server and redraws it; opened with the order's id alone, it draws once that reload
 * comes. State actions and timers are driven by the numeric order state.
 */
@Route(path = "/activity/order/OrderDetailActivity")
public class OrderDetailActivity extends BaseActivity {

    /**
     * The whole order as JSON; when it is non-null it wins over orderId in initData and the screen
     * is drawn before any fetch.
     */
    @Autowired(name = "Order.OrderList")
    public String goodsOrderString;

    /**
     * The order's id alone, as a push or an order message hands it.
     */
    @Autowired(name = "orderId")
    public String orderId;

    /**
     * The order currently drawn; each successful fetch replaces it, and click listeners read it at
     * click time, so they always act on the latest copy.
     */
    private Order.OrderList goodsOrder;
    /**
     * Rebuilt from the order id on every setOrderState, and shared by the take, delay, cancel and
     * delete requests.
     */
    private Order.OrderActionParam mOrderActionParam;
    /**
     * Built only when the pay button is clicked.
     */
    private Payment.PayExecuteParam mPayExecuteParam;

    /**
     * Filled by the inject call in init; every request below goes through it.
     */
    @Inject
    public Api api;

    private MyNestedScrollView mNsv;
    private RecyclerView mRvAfterSalesRecord;
    private AfterSalesRecordViewAdapter mAfterSalesRecordViewAdapter;

    private ImageView mIvOrderIc;

    //物流提醒
    private LinearLayout mLlDelivery;
    private LandscapePictureView mLlDeliveryNote;
    private LandscapePictureView mLlReceiptNote;

    /**
     * The list object handed to the after-sales adapter in initAdapter.
     */
    private List<String> mAfterSalesRecordList = new ArrayList<>();

    //收货人
    private ConstraintLayout mViewAddress;
    private TextView mTvConsignee;
    private TextView mTvPhone;
    private TextView mTvAddress;

    //商铺
    private TextView mTvPlatformIn;//平台介入
    private View mViewShop;
    private TextView mTvShopName;//商铺名称
    private TextView mTvProprietary;

    private ConstraintLayout mClRemark;//备注
    private TextView mTvRemarkContent;//备注内容
    /**
     * Shown only for delivered orders that contain a goods line with charge type 2.
     */
    private TextView mTvOrderNotes;//挂账订单说明

    //商品
    private TextView mTvMethod;//配送方式
    private TextView mTvPayType;//支付类型
    private LinearLayout mLlGoodsList;//商品列表

    private ConstraintLayout mClOrderFee;
    private TextView tv_total_money;//商品总价格
    private TextView tv_cost_fee;//材料费用
    private TextView tv_freight_fee;//运费金额
    private TextView tv_discount_fee;//优惠金额
    private TextView tv_price;//总额

    /**
     * False until the first successful orderInfoResult; every later successful fetch posts an
     * OrderEvent, so the first load never announces a change.
     */
    private boolean isFirst = false;

    private View view_customer_service;
    private View view_qq_service;

    private TextView mTvState1;
    private TextView mTvState2;
    private TextView mTvOrderDate;
    private TextView mTvApplyAfterSales;
    private LinearLayout mLlBtn;
    private TextView tv_amount;
    private TextView mTvAmount;
    private TextView mTvBtn1;
    private TextView mTvBtn2;

    //自定义标题
    private View view_toolbar;
    private ImageView iv_white_back;
    private ImageView iv_back;
    private TextView iv_white_title;
    private TextView iv_title;
    /**
     * Seconds left on the countdown: the order's countDown in milliseconds divided by 1000,
     * lowered by one per tick and clamped at 0.
     */
    private long midTime;
    /**
     * At most one timer exists, because setCountdown creates one only when this is null;
     * setOrderState, decreaseMidTime and onDestroy cancel it and reset it to null.
     */
    private Timer timer;
    /**
     * Sent as the message code to handler on each tick: 0 draws the auto-cancel text for unpaid
     * orders, 1 the auto-confirm-receipt text.
     */
    private int countdownType = 0;

    /**
     * Scroll distance in pixels over which the toolbar fades in; the white icons fade out over the
     * first half and the dark icons fade in over the second.
     */
    private int HEIGHT_BANNER = 0;
    private int HALF_HEIGHT_BANNER = 0;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        HEIGHT_BANNER = GlobalUtils.dp2px(59);
        HALF_HEIGHT_BANNER = HEIGHT_BANNER / 2;

        // EventBus throws when a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
            EventBus.getDefault().register(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        super.initView();
        fullscreen(R.id.view_toolbar);
        mNsv = findViewById(R.id.nsv);
        mRvAfterSalesRecord = findViewById(R.id.rv_after_sales_record);
        mIvOrderIc = findViewById(R.id.iv_order_ic);

        //置顶标题
        view_toolbar = findViewById(R.id.view_toolbar);
        iv_back = findViewById(R.id.iv_back);
        iv_white_back = findViewById(R.id.iv_white_back);
        iv_title = findViewById(R.id.iv_title);
        iv_white_title = findViewById(R.id.iv_white_title);

        //收货人
        mViewAddress = findViewById(R.id.view_address);
        mTvConsignee = findViewById(R.id.tv_consignee);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvAddress = findViewById(R.id.tv_address);
        //物流提醒
        mLlDelivery = findViewById(R.id.ll_delivery);
        mLlDeliveryNote = findViewById(R.id.ll_delivery_note);
        mLlReceiptNote = findViewById(R.id.ll_receipt_note);

        //平台介入
        mTvPlatformIn = findViewById(R.id.tv_platform_in);

        //商铺
        mViewShop = findViewById(R.id.view_shop);
        mTvShopName = findViewById(R.id.tv_shop_name);

        //备注
        mClRemark = findViewById(R.id.cl_remark);
        mTvRemarkContent = findViewById(R.id.tv_remark_content);
        //挂账订单说明
        mTvOrderNotes = findViewById(R.id.tv_order_notes);

        mTvMethod = findViewById(R.id.tv_method);
        //支付类型
        mTvPayType = findViewById(R.id.tv_pay_type);
        mTvProprietary = findViewById(R.id.tv_proprietary);
        mLlGoodsList = findViewById(R.id.ll_goods_list);

        mClOrderFee = findViewById(R.id.cl_order_fee);
        tv_total_money = findViewById(R.id.tv_total_money);
        tv_cost_fee = findViewById(R.id.tv_cost_fee);
        tv_freight_fee = findViewById(R.id.tv_freight_fee);
        tv_discount_fee = findViewById(R.id.tv_discount_fee);
        tv_price = findViewById(R.id.tv_price);
        tv_amount = findViewById(R.id.tv_amount);
        //客服
        view_customer_service = findViewById(R.id.view_customer_service);
        view_qq_service = findViewById(R.id.view_qq_service);

        mTvState1 = findViewById(R.id.tv_state1);
        mTvState2 = findViewById(R.id.tv_state2);
        mTvOrderDate = findViewById(R.id.tv_order_date);
        mTvApplyAfterSales = findViewById(R.id.tv_apply_after_sales);
        mLlBtn = findViewById(R.id.ll_btn);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvBtn1 = findViewById(R.id.tv_btn1);
        mTvBtn2 = findViewById(R.id.tv_btn2);
        setTitle(R.string.order_detail);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter holds the same list object as mAfterSalesRecordList, so changing that list
        // and notifying the adapter updates the records.
        mAfterSalesRecordViewAdapter = new AfterSalesRecordViewAdapter(mAfterSalesRecordList);
        mRvAfterSalesRecord.setAdapter(mAfterSalesRecordViewAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Fills the @Autowired fields from the router extras; goodsOrderString and orderId are
        // null until this runs.
        ARouter.getInstance().inject(this);
        if (goodsOrderString != null) {
            // The parsed order is drawn at once and then fetched again, so stale JSON is replaced
            // by the server's version.
            goodsOrder = JSON.parseObject(goodsOrderString, Order.OrderList.class);
            getData();
            getOrderData();
        } else if (orderId != null) {
            // Opened with the id alone: nothing is drawn until the fetched order arrives.
            goodsOrder = new Order.OrderList();
            // Integer.parseInt throws NumberFormatException for an id that is not a plain integer;
            // when both extras are null, neither branch runs and no fetch starts.
            goodsOrder.setId(Integer.parseInt(orderId));
            getOrderData();
        }
    }

    //售后
    private void afterSales() {
        // The platform-intervention link appears only while the after-sales trigger is set and the
        // order is not in state 6.
        if (goodsOrder.isAfterStateTrigger()) {
            if (goodsOrder.getState() != 6) {
                mTvPlatformIn.setVisibility(View.VISIBLE);
            } else {
                mTvPlatformIn.setVisibility(View.GONE);
            }
        } else {
            mTvPlatformIn.setVisibility(View.GONE);
        }
        //平台介入
        mTvPlatformIn.setOnClickListener(v -> ARouter.getInstance()
                .build("/activity/order/AfterSaleActivity")
                .withString("Order.OrderList", JSON.toJSONString(goodsOrder))
                .navigation());

        //售后申请
        mTvApplyAfterSales.setOnClickListener(v -> ARouter.getInstance()
                .build("/activity/order/OrderRefundDetailActivity")
                .withString("Order.OrderList", JSON.toJSONString(goodsOrder))
                .navigation());

        // afterState 2 shows the refund-in-progress label and hides the bottom buttons; -1 or 3
        // shows a link to the refund details; any other value hides the label.
        if (goodsOrder.getAfterState() == 2) {
            // In state 4 afterSales runs after the confirm and delay buttons are set up, so a
            // refund in progress hides those buttons again.
            mLlBtn.setVisibility(View.GONE);
            mTvApplyAfterSales.setVisibility(View.VISIBLE);
            mTvApplyAfterSales.setText("退款中");
        } else if (goodsOrder.getAfterState() == -1 || goodsOrder.getAfterState() == 3) {
            mTvApplyAfterSales.setVisibility(View.VISIBLE);
            mTvApplyAfterSales.setText("退款详情");
        } else {
            mTvApplyAfterSales.setVisibility(View.GONE);
        }
    }


    /**
     * Redraws every section from goodsOrder, which must be non-null and hold a non-null goods
     * list. setOrderState must run after setOrderPrice, because state 1 hides the fee block and
     * clears the amount that setOrderPrice has just filled.
     */
    public void getData() {
        setAddress();//设置收货人
        setShopInfo();//设置商铺

        setOrderInfo();//设置订单信息
        setOrderPrice();//设置费用
        setOrderState();//设置订单状态
        setDeliveryNote(goodsOrder.getDeliveryUrl());
        setReceiptNote(goodsOrder.getReceiptUrls());
    }

    /**
     * 设置送货单
     *
     * @param deliveryUrl
     */
    private void setDeliveryNote(String deliveryUrl) {
        // An empty value returns before touching mLlDelivery, so the section keeps whatever
        // visibility an earlier draw gave it.
        if (TextUtils.isEmpty(deliveryUrl)) {
            return;
        }
        mLlDelivery.setVisibility(View.VISIBLE);
        // The value is a comma-separated list: "a.jpg,b.jpg" gives two images; split drops
        // trailing empty parts, so "a.jpg," gives one.
        List<String> mImgList = Arrays.asList(deliveryUrl.split(","));
        mLlDeliveryNote.setImageList(mImgList, "送货单    ");
    }

    /**
     * 设置提货单
     *
     * @param deliveryUrl
     */
    private void setReceiptNote(String deliveryUrl) {
        // Same parsing as setDeliveryNote; the shared delivery section shows when either note has
        // images.
        if (TextUtils.isEmpty(deliveryUrl)) {
            return;
        }
        mLlDelivery.setVisibility(View.VISIBLE);
        List<String> mImgList = Arrays.asList(deliveryUrl.split(","));
        mLlReceiptNote.setImageList(mImgList, "提货单    ");
    }

    /**
     * 设置收货人
     */
    private void setAddress() {
        // Self-pickup hides the address block. For delivery the block is filled only when an
        // address object exists; otherwise its visibility is left as it was.
        if (goodsOrder.getTakeSelf() == TransportTypeEnum.getCodeByEnum("自提")) {
            mViewAddress.setVisibility(View.GONE);
            mTvMethod.setText("订单自提");
        } else {
            mTvMethod.setText("物流配送");
            if (goodsOrder.getOrderAddressVO() != null) {
                mViewAddress.setVisibility(View.VISIBLE);
                mTvConsignee.setText(goodsOrder.getOrderAddressVO().getRecipient());
                // The phone number is shown through phoneHide rather than as received.
                mTvPhone.setText(com.synelio.app.utils.TextUtils.phoneHide(goodsOrder.getOrderAddressVO().getTel()));
                // Province, city, area, town and street are joined with no separators.
                mTvAddress.setText(goodsOrder.getOrderAddressVO().getProvince() + goodsOrder.getOrderAddressVO().getCity()
                        + goodsOrder.getOrderAddressVO().getArea()+
                        goodsOrder.getOrderAddressVO().getTownName() + goodsOrder.getOrderAddressVO().getAddress());
            }
        }
    }


    /**
     * 设置订单状态
     */
    private void setOrderState() {
        // Resets every state-dependent view to hidden and button 1 to the gray style, then the
        // switch turns on only what the current state needs; without the reset a redraw after a
        // state change would keep the old buttons and texts.
        mOrderActionParam = new Order.OrderActionParam(goodsOrder.getId());

        // Stopping the old timer here is what lets setCountdown start a new one, since it creates
        // a timer only when this field is null.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        mTvState2.setVisibility(View.GONE);
        mTvApplyAfterSales.setVisibility(View.GONE);
        mTvPlatformIn.setVisibility(View.GONE);
        mTvBtn1.setVisibility(View.GONE);
        // Restores the gray style, because state 0 turns button 1 red.
        mTvBtn1.setBackgroundResource(R.drawable.shape_15_radio_gray_border2);
        mTvBtn1.setTextColor(Color.parseColor("#666666"));
        mTvBtn2.setVisibility(View.GONE);
        mLlBtn.setVisibility(View.GONE);
        mIvOrderIc.setVisibility(View.GONE);
        mTvState1.setText(OrderStateEnum.getEnumByCode(goodsOrder.getState()));
        // A state code outside -1 to 6 shows only the state text.
        switch (goodsOrder.getState()) {
            case 6:
                afterSales();
                break;
            case 5:
                mIvOrderIc.setVisibility(View.VISIBLE);
                mIvOrderIc.setImageResource(R.mipmap.ic_order_deal);
                mLlBtn.setVisibility(View.VISIBLE);
                mTvBtn1.setVisibility(View.VISIBLE);
                mTvBtn1.setText("评价");
                mTvBtn1.setOnClickListener(v -> ARouter.getInstance().build("/activity/order/CommentPublishActivity")
                        .withString("Order.OrderList", JSON.toJSONString(goodsOrder))
                        .navigation());
                break;
            case 4:
                mIvOrderIc.setVisibility(View.VISIBLE);
                mIvOrderIc.setImageResource(R.mipmap.ic_order_deal);

                // countdownType must be set before setCountdown, because each timer tick sends
                // whatever value this field holds at that moment.
                countdownType = 1;
                setCountdown();
                mLlBtn.setVisibility(View.VISIBLE);
                mTvBtn1.setVisibility(View.VISIBLE);
                mTvBtn1.setText("确认收货");
                mTvBtn2.setVisibility(View.VISIBLE);
                mTvBtn2.setText("延长收货");

                // Confirm receipt and extend receipt both end in orderActionResult, which fetches
                // the order again on success.
                mTvBtn1.setOnClickListener(v -> {
                    showDialogLoading();
                    api.orderTake(mOrderActionParam)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(orderActionResult());
                });

                mTvBtn2.setOnClickListener(v -> {
                    showDialogLoading();
                    api.orderDelayGoods(mOrderActionParam)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(orderActionResult());
                });
                afterSales();
                break;
            case 3:
                mIvOrderIc.setVisibility(View.VISIBLE);
                mIvOrderIc.setImageResource(R.mipmap.ic_order_distribution);
                mTvState2.setVisibility(View.VISIBLE);
                mTvState2.setText("如果没有收到货，或收到货出现问题，您可以联系商家解决\n如果卖家没有履行应尽承诺，您可以投诉维权");
                afterSales();
                break;
            case 2:
                mIvOrderIc.setVisibility(View.VISIBLE);
                mIvOrderIc.setImageResource(R.mipmap.ic_order_deal);
                mTvState2.setVisibility(View.VISIBLE);
                mTvState2.setText("如果没有收到货，或收到货出现问题，您可以联系商家解决\n如果卖家没有履行应尽承诺，您可以投诉维权");
                afterSales();
                break;
            case 1:
                mIvOrderIc.setVisibility(View.VISIBLE);
                mIvOrderIc.setImageResource(R.mipmap.ic_order_deal);
                mTvState2.setVisibility(View.VISIBLE);
                mTvState2.setText("如果没有收到货，或收到货出现问题，您可以联系商家解决\n如果卖家没有履行应尽承诺，您可以投诉维权");
                mLlBtn.setVisibility(View.VISIBLE);
                mTvBtn2.setVisibility(View.VISIBLE);
                mTvBtn2.setText("取消订单");
                mTvBtn2.setOnClickListener(v -> {//取消订单
                    cancelOrderDialog();
                });
                // Unpaid orders in state 1 hide the fee block and clear the bottom amount that
                // setOrderPrice filled.
                mClOrderFee.setVisibility(View.GONE);
                tv_amount.setText("");
                break;
            case 0:
                mIvOrderIc.setVisibility(View.VISIBLE);
                mIvOrderIc.setImageResource(R.mipmap.ic_order_pay);

                countdownType = 0;
                setCountdown();
                mLlBtn.setVisibility(View.VISIBLE);
                mTvBtn1.setVisibility(View.VISIBLE);
                mTvBtn1.setText("去付款");

                mTvBtn1.setBackgroundResource(R.drawable.shape_15_radio_red_border);
                mTvBtn1.setTextColor(Color.parseColor("#C42D2D"));
                mTvBtn1.setOnClickListener(v -> {//付款
                    // The payment request names just this order's id with source 2; the pay screen
                    // also gets payMoney for display, and its result returns through
                    // onPayStateParams.
                    mPayExecuteParam = new Payment.PayExecuteParam();
                    List<String> orderIds = new ArrayList<>();
                    orderIds.add(String.valueOf(goodsOrder.getId()));
                    mPayExecuteParam.setOrderIds(orderIds);
                    mPayExecuteParam.setSource(2);
                    ARouter.getInstance().build("/activity/PayActivity")
                            .withString("mPayExecuteParam", JSON.toJSONString(mPayExecuteParam))
                            .withString("payMoney", goodsOrder.getPayMoney())
                            .navigation();
                });
                mTvBtn2.setVisibility(View.VISIBLE);
                mTvBtn2.setText("取消订单");
                mTvBtn2.setOnClickListener(v -> {//取消订单
                    cancelOrderDialog();
                });
                break;
            case -1:
                // Deleting goes through orderDeleteResult, which closes this screen instead of
                // fetching again.
                mTvBtn1.setVisibility(View.VISIBLE);
                mTvBtn1.setText("删除");
                mLlBtn.setVisibility(View.VISIBLE);
                mTvBtn1.setOnClickListener(v -> {//删除订单
                    showDialogLoading();
                    api.orderDelete(mOrderActionParam)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(orderDeleteResult());
                });
                break;
        }
    }

    /**
     * 取消订单提示框
     */
    private void cancelOrderDialog() {
        // Only the confirm button sends orderCancel; the other button has no listener and just
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage("确定要取消该订单吗")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialogLoading();
                        api.orderCancel(mOrderActionParam)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(orderActionResult());
                    }
                }).create().show();
    }


    /**
     * 设置订单费用
     */
    private void setOrderPrice() {
        // Made visible on every draw, so an order leaving state 1 shows its fees again.
        mClOrderFee.setVisibility(View.VISIBLE);
        tv_total_money.setText("" + "\u00A5" + goodsOrder.getTotalMoney());
        tv_cost_fee.setText("" + "\u00A5" + goodsOrder.getWastageMoney());
        tv_freight_fee.setText("" + "\u00A5" + goodsOrder.getFreightMoney());
        // A null discount leaves the earlier text in place.
        if (goodsOrder.getDiscountMoney() != null) {
            BigDecimal discountMoney = new BigDecimal(goodsOrder.getDiscountMoney());
            // BigDecimal.compareTo returns exactly -1, 0 or 1: "0" shows as "¥0", "-3.50" as
            // "-¥3.50", and "2" as "+¥2", with the sign written separately from abs().
            if (discountMoney.compareTo(new BigDecimal(0)) == 0) {
                tv_discount_fee.setText("" + "\u00A5" + discountMoney.toString());
            } else if (discountMoney.compareTo(new BigDecimal(0)) == -1) {
                tv_discount_fee.setText("" + "-\u00A5" + discountMoney.abs());
            } else {
                tv_discount_fee.setText("" + "+\u00A5" + discountMoney.abs());
            }
        }
        tv_price.setText("" + "\u00A5" + goodsOrder.getPayMoney());
        tv_amount.setText("" + "\u00A5" + goodsOrder.getPayMoney());
        // The pay type and its icon appear only when a pay type is set and the order is not in
        // state 0.
        if (goodsOrder.getPayType() != 0 && goodsOrder.getState() != 0) {
            PayTypeEnum payTypeEnum = PayTypeEnum.getEnumByCode(goodsOrder.getPayType());
            mTvPayType.setVisibility(View.VISIBLE);
            mTvPayType.setText(payTypeEnum.getDesc());
            mTvPayType.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDrawable(payTypeEnum.getDrawable(), 1), null, null, null);
        } else {
            mTvPayType.setVisibility(View.GONE);
        }
    }

    /**
     * 设置商铺信息
     */
    private void setShopInfo() {
        mTvShopName.setText(com.synelio.app.utils.TextUtils.textEmpty(goodsOrder.getShopName()));
        // The own-shop tag is only ever made visible here, never hidden.
        if (goodsOrder.isAutarky()) {
            mTvProprietary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置订单信息
     */
    private void setOrderInfo() {
        boolean isSquareBill = false;

        // The flag becomes true as soon as any goods line has charge type 2; later lines cannot
        // clear it.
        for (Order.OrderGoodsList orderGoodsList : goodsOrder.getOrderGoodsList()) {
            if (!isSquareBill && orderGoodsList.getChargeType() == 2) {
                isSquareBill = true;
            }
        }

        if (isSquareBill && goodsOrder.getTakeSelf() != TransportTypeEnum.getCodeByEnum("自提")) {
            mTvOrderNotes.setVisibility(View.VISIBLE);
        } else {
            mTvOrderNotes.setVisibility(View.GONE);
        }

        // Remarks are shown only when non-empty; the block is not hidden otherwise.
        if (goodsOrder.getRemarks() != null && !"".equals(goodsOrder.getRemarks())) {
            mClRemark.setVisibility(View.VISIBLE);
            mTvRemarkContent.setText(goodsOrder.getRemarks());
        }
        //设置商品列表View
        GoodsItemViewUtils.addGoodsItemView(mLlGoodsList, R.layout.item_order_detail_goods, goodsOrder.getOrderGoodsList());


        StringBuffer sb = new StringBuffer();
        // Builds the progress text: the logistics remark line ends in a newline, then the serial
        // number, then the creation time, which starts with its own newline.
        if (com.synelio.app.utils.TextUtils.isNotEmpty(goodsOrder.getDeliveryRemark())) {
            sb.append("物流信息: ");
            sb.append(goodsOrder.getDeliveryRemark() + "\n");
        }

        if (com.synelio.app.utils.TextUtils.isNotEmpty(goodsOrder.getSerialNo())) {
            sb.append("订单编号: ");
            sb.append(goodsOrder.getSerialNo());
        }
        if (com.synelio.app.utils.TextUtils.isNotEmpty(goodsOrder.getCreatime())) {
            sb.append("\n下单时间: ");
            sb.append(goodsOrder.getCreatime());
        }
        // Later states add more stages: 2 and 3 add the pay time; 4 adds the tracking number and
        // send time for delivered orders with an address; 5 adds the receipt time; 6 adds the
        // finish time. States 0, 1 and -1 show only the serial number and creation time.
        switch (goodsOrder.getState()) {
            case 2:
                sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("付款时间", goodsOrder.getPayTime()));
                break;
            case 3:
                sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("付款时间", goodsOrder.getPayTime()));
                break;
            case 4:
                sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("付款时间", goodsOrder.getPayTime()));
                if (goodsOrder.getTakeSelf() == TransportTypeEnum.getCodeByEnum("物流配送")
                        && goodsOrder.getOrderAddressVO() != null && com.synelio.app.utils.TextUtils.isNotEmpty(goodsOrder.getOrderAddressVO().getTrackingNo())) {
                    sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("物流单号", goodsOrder.getOrderAddressVO().getTrackingNo()));
                }
                if (goodsOrder.getTakeSelf() == TransportTypeEnum.getCodeByEnum("物流配送")
                        && goodsOrder.getOrderAddressVO() != null && com.synelio.app.utils.TextUtils.isNotEmpty(goodsOrder.getOrderAddressVO().getSendTime())) {
                    sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("发货时间", goodsOrder.getOrderAddressVO().getSendTime()));
                }
                break;
            case 5:

                sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("付款时间", goodsOrder.getPayTime()));
                if (goodsOrder.getTakeSelf() == TransportTypeEnum.getCodeByEnum("物流配送")
                        && goodsOrder.getOrderAddressVO() != null && com.synelio.app.utils.TextUtils.isNotEmpty(goodsOrder.getOrderAddressVO().getTrackingNo())) {
                    sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("物流单号", goodsOrder.getOrderAddressVO().getTrackingNo()));
                }
                if (goodsOrder.getTakeSelf() == TransportTypeEnum.getCodeByEnum("物流配送")
                        && goodsOrder.getOrderAddressVO() != null && com.synelio.app.utils.TextUtils.isNotEmpty(goodsOrder.getOrderAddressVO().getSendTime())) {
                    sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("发货时间", goodsOrder.getOrderAddressVO().getSendTime()));
                }
                sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("收货时间", goodsOrder.getTakeTime()));
                break;
            case 6:
                sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("付款时间", goodsOrder.getPayTime()));
                if (goodsOrder.getTakeSelf() == TransportTypeEnum.getCodeByEnum("物流配送")
                        && goodsOrder.getOrderAddressVO() != null && com.synelio.app.utils.TextUtils.isNotEmpty(goodsOrder.getOrderAddressVO().getTrackingNo())) {
                    sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("物流单号", goodsOrder.getOrderAddressVO().getTrackingNo()));
                }
                if (goodsOrder.getTakeSelf() == TransportTypeEnum.getCodeByEnum("物流配送")
                        && goodsOrder.getOrderAddressVO() != null && com.synelio.app.utils.TextUtils.isNotEmpty(goodsOrder.getOrderAddressVO().getSendTime())) {
                    sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("发货时间", goodsOrder.getOrderAddressVO().getSendTime()));
                }
                sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("收货时间", goodsOrder.getTakeTime()));
                sb.append(com.synelio.app.utils.TextUtils.getOrderProgressTime("成交时间", goodsOrder.getFinishTime()));
                break;
        }
        mTvOrderDate.setText(sb);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each scroll event sets the toolbar and icon alphas from the current scroll offset.
        mNsv.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                setToolbarStyle(scrollY);
            }
        });

        // 进店
        mViewShop.setOnClickListener(v -> ARouter.getInstance().build("/activity/shop/ShopDetailActivity")
                .withString("ShopId", "" + goodsOrder.getShopId())
                .navigation());

        //商铺客服电话
        view_customer_service.setOnClickListener(v -> Util.callPhone(goodsOrder.getPhones(), this));

        view_qq_service.setOnClickListener(v -> Util.callQQ(goodsOrder.getQqNumber(), this));
    }


    /**
     * With HEIGHT_BANNER 180 and a half of 90: scrollY 45 gives toolbar alpha 0.25, white icons
     * 0.5 and dark icons 0; scrollY 135 gives toolbar 0.75, white 0 and dark 0.5. A negative
     * scrollY falls to the final branches and shows everything at full strength.
     */
    private void setToolbarStyle(int scrollY) {
        if (scrollY == 0) {
            view_toolbar.setAlpha(0f);
        } else if (scrollY > 0 && scrollY <= HEIGHT_BANNER) {
            float a = (float) scrollY / HEIGHT_BANNER;
            view_toolbar.setAlpha(a * 1f);
        } else {
            view_toolbar.setAlpha(1f);
        }

        if (scrollY == 0) {//还在banner内
            iv_back.setAlpha(0.f);
            iv_title.setAlpha(0.f);
            iv_white_back.setAlpha(1f);
            iv_white_title.setAlpha(1f);
        } else if (scrollY > 0 && scrollY <= HALF_HEIGHT_BANNER) {//前一半：白色图标渐隐
            float hideA = (float) scrollY / HALF_HEIGHT_BANNER;
            float colorA = 1 - hideA;
            iv_white_back.setAlpha(colorA * 1f);
            iv_white_title.setAlpha(colorA * 1f);
            iv_back.setAlpha(0.f);
            iv_title.setAlpha(0.f);
        } else if (HALF_HEIGHT_BANNER < scrollY && scrollY <= HEIGHT_BANNER) {//后一半：深色图标渐显
            float hideA = (float) (scrollY - HALF_HEIGHT_BANNER) / HALF_HEIGHT_BANNER;
            float colorA = hideA;
            iv_white_back.setAlpha(0.f);
            iv_white_title.setAlpha(0.f);
            iv_back.setAlpha(colorA * 1f);
            iv_title.setAlpha(colorA * 1f);
        } else {
            iv_back.setAlpha(1f);
            iv_title.setAlpha(1f);
            iv_white_back.setAlpha(0.f);
            iv_white_title.setAlpha(0.f);
        }
    }


    /**
     * A successful reply replaces goodsOrder and redraws; an unsuccessful reply keeps the old
     * order, and onCompleted still hides the loading dialog.
     */
    public Observer<? super BaseResult<Order.OrderList>> orderInfoResult() {
        return new Observer<BaseResult<Order.OrderList>>() {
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
            public void onNext(BaseResult<Order.OrderList> data) {
                if (data.isSuccess()) {
                    goodsOrder = data.getData();
                    if (isFirst) {
                        // Posted only after the first load, so other screens learn about changes
                        // made from here, such as confirming receipt.
                        EventBus.getDefault().post(new Order.OrderEvent(goodsOrder));
                    }
                    isFirst = true;
                    getData();
                }
            }
        };
    }

    /**
     * Used by onCommentEvent; it shows no loading dialog and never posts an OrderEvent, but it
     * still sets isFirst so that later fetches will post.
     */
    public Observer<? super BaseResult<Order.OrderList>> orderCommentResult() {
        return new Observer<BaseResult<Order.OrderList>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<Order.OrderList> data) {
                if (data.isSuccess()) {
                    goodsOrder = data.getData();
                    isFirst = true;
                    getData();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so no more ticks reach handler after the screen is gone, and
        // unregisters from EventBus to match the registration in init.
        super.onDestroy();
        goodsOrder = null;
        mAfterSalesRecordViewAdapter = null;
        mAfterSalesRecordList = null;
        mOrderActionParam = null;
        mPayExecuteParam = null;
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (EventBus.getDefault().isRegistered(this))//加上判断
            EventBus.getDefault().unregister(this);
    }

    private void setCountdown() {
        // A countdown of 0 means the deadline has passed, so the fixed timeout text is shown and
        // no timer starts.
        if (goodsOrder.getCountDown() == 0) {//已超时
            mTvState2.setVisibility(View.VISIBLE);
            mTvState2.setText("订单已超时");
        } else {
            // countDown is in milliseconds: 90061000 becomes 90061 seconds.
            midTime = goodsOrder.getCountDown() / 1000;
            if (null == timer) {
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(countdownType);
                    }
                };
                // When isRufendSurvey is set, a single message draws the text once; the timer
                // object is created but never scheduled.
                if (goodsOrder.isRufendSurvey()) {//只刷新一次，不启动计时
                    handler.sendEmptyMessage(countdownType);
                } else {
                    // With delay 0 the first tick runs at once, so the first value shown is
                    // already one second below the starting count.
                    timer.schedule(task, 0, 1000);
                }
            }
        }
    }

    /**
     * Built on the main thread as the activity is created, so ticks from the Timer thread reach
     * the views through it. After decrementing, 90061 becomes 90060 seconds: 1 day, 1 hour, 1
     * minute and 0 seconds.
     */
    private Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    decreaseMidTime();
                    /**转天数*/
                    long day = midTime / 60 / 60 / 24;
                    /**转小时*/
                    long hh = midTime / 60 / 60 % 24;
                    /**转分钟*/
                    long mm = midTime / 60 % 60;
                    /**转秒*/
                    long ss = midTime % 60;

                    mTvState2.setVisibility(View.VISIBLE);
                    if (day == 0) {
                        // Code 0 leaves out the day part when it is zero; code 1 below always
                        // includes it.
                        mTvState2.setText("订单将在" + hh+"小时"+mm+"分"+ss+"秒后自动取消");
                    } else {
                        mTvState2.setText("订单将在" + day + "天" + hh + "小时" + mm + "分" + ss + "秒后自动取消");
                    }
                    break;
                case 1:
                    decreaseMidTime();
                    /**转天数*/
                    long day1 = midTime / 60 / 60 / 24;
                    /**转小时*/
                    long hh1 = midTime / 60 / 60 % 24;
                    /**转分钟*/
                    long mm1 = midTime / 60 % 60;
                    /**转秒*/
                    long ss1 = midTime % 60;

                    mTvState2.setVisibility(View.VISIBLE);
                    mTvState2.setText(day1 + "天" + hh1 + "小时" + mm1 + "分" + ss1 + "秒后，系统将自动确认收货，届时将不可申请售后");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * At zero the count stays at 0 and the timer stops; any message already queued still draws
     * zeros.
     */
    private void decreaseMidTime() {
        midTime--;
        if (midTime <= 0) {
            midTime = 0;
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
        }
    }

    public Observer<? super BaseResult> orderActionResult() {
        return new Observer<BaseResult>() {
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
            public void onNext(BaseResult data) {
                // Success fetches the whole order again, so the new state, buttons and timers all
                // come from the server.
                if (data.isSuccess()) {
                    getOrderData();
                }
            }
        };
    }

    public Observer<? super BaseResult> orderDeleteResult() {
        return new Observer<BaseResult>() {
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
            public void onNext(BaseResult data) {
                if (data.isSuccess()) {
                    ToastUtils.showShort("操作成功");
                    // Marks the local copy with the hidden state code and posts it, so other
                    // screens receive the update before this one closes.
                    goodsOrder.setState(OrderStateEnum.getCodeByEnum("交易隐藏"));
                    EventBus.getDefault().post(new Order.OrderEvent(goodsOrder));
                    finish();
                }
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(Order.OrderRefundEvent orderEvent) {
        // A refund event from any screen makes this order be fetched again.
        getOrderData();
    }

    private void getOrderData() {
        showDialogLoading();
        // The numeric id is sent as a string; the reply goes through orderInfoResult.
        api.orderInfo(goodsOrder.getId() + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(orderInfoResult());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(Comment.CommentEvent commentEvent) {
        api.orderInfo(goodsOrder.getId() + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(orderCommentResult());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayStateParams(Payment.PayStateEvent onPayStateEvent) {
        // Only pay-state code 1 makes this screen fetch the order again; other codes are ignored.
        switch (onPayStateEvent.getPayType()) {
            case 1:
                getOrderData();
                break;
            default:
                break;
        }
    }
}
