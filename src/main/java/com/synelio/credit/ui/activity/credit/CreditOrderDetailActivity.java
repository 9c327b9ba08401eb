/*
 * Shows one credit purchase order, loaded by the id passed in through the router, and lets the
 * buyer cancel or delete it depending on its state. initData sends the first detail request. Each
 * successful reply stores the order in goodsOrder and runs getData, which fills the address, note
 * images, shop, goods, price and state sections in a fixed order that later steps depend on.
 * Cancel, and refund events from the event bus, both trigger a reload through getOrderData; every
 * reload after the first broadcasts the updated order. Deleting broadcasts the order with a hidden
 * state and closes the screen, and the toolbar fades in as the page scrolls.
 */
package com.synelio.credit.ui.activity.credit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.credit.CreditAppConst;
import com.synelio.credit.R;
import com.synelio.credit.api.CreditApi;
import com.synelio.credit.enums.CreditOrderStateEnum;
import com.synelio.credit.enums.OrderStateEnum;
import com.synelio.credit.enums.TransportTypeEnum;
import com.synelio.credit.model.Credit;
import com.synelio.credit.model.Order;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.credit.ui.dialog.CustomTwoButtonEditTextDialog;
import com.synelio.credit.ui.widget.MyNestedScrollView;
import com.synelio.credit.utils.GoodsItemViewUtils;
import com.synelio.credit.utils.TextViewUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.GlobalUtils;
import com.synelio.module_base.utils.TextUtils;
import com.synelio.module_base.utils.ToastUtils;
import com.synelio.module_base.utils.Util;
import com.synelio.widget.ui.LandscapePictureView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Other code opens this screen through this route path, passing the order id as the creditOrderId
 * extra.
 */
@Route(path = "/credit/activity/credit/CreditOrderDetailActivity")
public class CreditOrderDetailActivity extends CreditBaseActivity {

    /**
     * Filled by ARouter.inject in initData from the extra of the same name. When it is null, no
     * request is made and the screen stays empty.
     */
    @Autowired(name = "creditOrderId")
    public String creditOrderId;
    /**
     * The order from the latest successful detail reply. It is null until then and again after
     * onDestroy, so click handlers and the event handler check it first.
     */
    private Credit.OrderList goodsOrder;

    @Inject
    public CreditApi api;

    private MyNestedScrollView mNsv;
    private RecyclerView mRvAfterSalesRecord;
    private List<String> mAfterSalesRecordList = new ArrayList<>();
    private ImageView mIvOrderIc;
    private View view_toolbar;
    private ImageView iv_back;
    private ImageView iv_white_back;
    private TextView iv_title;
    private TextView iv_white_title;
    private ConstraintLayout mViewAddress;
    private TextView mTvConsignee;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private LinearLayout credit_ll_delivery;
    private LandscapePictureView ll_delivery_note;
    private LandscapePictureView ll_receipt_note;

    private TextView mTvPlatformIn;
    private View mViewShop;
    private TextView mTvShopName;
    private TextView mTvProprietary;
    private TextView mTvEndDate;
    private ConstraintLayout mClRemark;
    private TextView mTvRemarkContent;
    private TextView mTvOrderNotes;
    private TextView mTvMethod;
    private TextView mTvPayType;
    private LinearLayout mLlGoodsList;
    private ConstraintLayout mClOrderFee;
    private TextView tv_total_money;
    private TextView tv_cost_fee;
    private TextView tv_freight_fee;
    private TextView tv_credit_fee;
    private TextView tv_discount_fee;
    private TextView tv_price;
    private TextView tv_amount;
    private View view_customer_service;
    private View view_qq_service;
    private TextView mTvState1;
    private TextView mTvState2;
    private TextView mTvOrderDate;
    private TextView mTvApplyAfterSales;
    private LinearLayout mLlBtn;
    private TextView mTvAmount;
    private TextView mTvBtn1;
    private TextView mTvBtn2;
    private boolean isFirst = false;
    /**
     * Holds the id of the loaded order and is rebuilt on each render by setOrderState. The cancel
     * dialog adds the typed reason to this same object before sending it.
     */
    private Credit.OrderDetailParam mOrderActionParam;
    private int countdownType = 0;
    private boolean isSellerConfirm = false;
    /**
     * Holds only the most recent detail request, so that onDestroy can unsubscribe it.
     */
    private Subscription mInfoSubscription;

    @Override
    public void init() {
        // Dependencies are injected next so that api is set before initData sends a request. The
        // banner heights have to exist before the scroll listener first calls setToolbarStyle.
        super.init();
        CreditAppConst.getAppComponent().inject(this);
        // This scroll distance drives the toolbar fade. Half of it marks the point where the white
        // back icon and title give way to the other pair.
        HEIGHT_BANNER = GlobalUtils.dp2px(59);
        HALF_HEIGHT_BANNER = HEIGHT_BANNER / 2;
        // The check prevents a second registration if init runs again. onDestroy undoes the
        // registration with the same check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.credit_activity_credit_order_detail;
    }

    @Override
    public void initView() {
        super.initView();
        // The toolbar view is used for the fullscreen layout, and setToolbarStyle later changes
        // its alpha.
        fullscreen(R.id.credit_view_toolbar);
        mNsv = findViewById(R.id.credit_nsv);
        mRvAfterSalesRecord = findViewById(R.id.credit_rv_after_sales_record);
        mIvOrderIc = findViewById(R.id.credit_iv_order_ic);
        view_toolbar = findViewById(R.id.credit_view_toolbar);
        iv_back = findViewById(R.id.credit_iv_back);
        iv_white_back = findViewById(R.id.credit_iv_white_back);
        iv_title = findViewById(R.id.credit_iv_title);
        iv_white_title = findViewById(R.id.credit_iv_white_title);
        mViewAddress = findViewById(R.id.credit_view_address);
        mTvConsignee = findViewById(R.id.credit_tv_consignee);
        mTvPhone = findViewById(R.id.credit_tv_phone);
        mTvAddress = findViewById(R.id.credit_tv_address);
        credit_ll_delivery = findViewById(R.id.credit_ll_delivery);
        ll_delivery_note = findViewById(R.id.credit_ll_delivery_note);
        ll_receipt_note = findViewById(R.id.credit_ll_receipt_note);
        mTvPlatformIn = findViewById(R.id.credit_tv_platform_in);
        mViewShop = findViewById(R.id.credit_view_shop);
        mTvShopName = findViewById(R.id.credit_tv_shop_name);
        mTvEndDate = findViewById(R.id.credit_tv_end_date);
        mClRemark = findViewById(R.id.credit_cl_remark);
        mTvRemarkContent = findViewById(R.id.credit_tv_remark_content);
        mTvOrderNotes = findViewById(R.id.credit_tv_order_notes);
        mTvMethod = findViewById(R.id.credit_tv_method);
        mTvPayType = findViewById(R.id.credit_tv_pay_type);
        mTvProprietary = findViewById(R.id.credit_tv_proprietary);
        mLlGoodsList = findViewById(R.id.credit_ll_goods_list);
        mClOrderFee = findViewById(R.id.credit_cl_order_fee);
        tv_total_money = findViewById(R.id.credit_tv_total_money);
        tv_cost_fee = findViewById(R.id.credit_tv_cost_fee);
        tv_freight_fee = findViewById(R.id.credit_tv_freight_fee);
        tv_discount_fee = findViewById(R.id.credit_tv_discount_fee);
        tv_credit_fee = findViewById(R.id.credit_tv_credit_fee);
        tv_price = findViewById(R.id.credit_tv_price);
        tv_amount = findViewById(R.id.credit_tv_amount);
        view_customer_service = findViewById(R.id.credit_view_customer_service);
        view_qq_service = findViewById(R.id.credit_view_qq_service);
        mTvState1 = findViewById(R.id.credit_tv_state1);
        mTvState2 = findViewById(R.id.credit_tv_state2);
        mTvOrderDate = findViewById(R.id.credit_tv_order_date);
        mTvApplyAfterSales = findViewById(R.id.credit_tv_apply_after_sales);
        mLlBtn = findViewById(R.id.credit_ll_btn);
        mTvAmount = findViewById(R.id.credit_tv_amount);
        mTvBtn1 = findViewById(R.id.credit_tv_btn1);
        mTvBtn2 = findViewById(R.id.credit_tv_btn2);
        setTitle(R.string.credit_order_detail);

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        // This injection must come before creditOrderId is read; otherwise the field is still null
        // and no request is made.
        ARouter.getInstance().inject(this);
        if (creditOrderId != null) {
            showDialogLoading();
            // The request runs on an io thread and delivers its result on the main thread, so
            // orderInfoResult can change views directly.
            mInfoSubscription = api.creditOrderInfo(new Credit.OrderDetailParam(creditOrderId)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(orderInfoResult());
        }
    }

    /**
     * Renders every section from goodsOrder, which must be set, so it is only called after a
     * successful reply. setOrderInfo must run before setOrderPrice because it computes
     * isSellerConfirm, which decides whether the fee block is shown. setOrderState runs last
     * because for state 1 it clears the tv_amount text that setOrderPrice has just set.
     */
    public void getData() {
        setAddress();
        setDeliveryNote(goodsOrder.getDeliveryUrl());
        setReceiptNote(goodsOrder.getReceiptUrls());
        setShopInfo();
        setOrderInfo();
        setOrderPrice();
        setOrderState();
    }

    private void setAddress() {
        // The pickup type is compared with the code that TransportTypeEnum returns for its
        // self-pickup label. A self-pickup order hides the address block altogether.
        if (goodsOrder.getTakeSelf() == TransportTypeEnum.getCodeByEnum("自提")) {
            mViewAddress.setVisibility(View.GONE);
            mTvMethod.setText("订单自提");
        } else {
            mTvMethod.setText("物流配送");
            // For delivery orders with no address object, the address block keeps whatever
            // visibility it already had.
            if (goodsOrder.getOrderAddressVO() != null) {
                mViewAddress.setVisibility(View.VISIBLE);
                mTvConsignee.setText(goodsOrder.getOrderAddressVO().getRecipient());
                mTvPhone.setText(TextUtils.phoneHide(goodsOrder.getOrderAddressVO().getTel()));
                // The parts of the address are joined with no separator between them, from
                // province down to street address.
                mTvAddress.setText(goodsOrder.getOrderAddressVO().getProvince() +
                        goodsOrder.getOrderAddressVO().getCity() +
                        goodsOrder.getOrderAddressVO().getArea() +
                        goodsOrder.getOrderAddressVO().getTownName() +
                        goodsOrder.getOrderAddressVO().getAddress());
            }
        }
    }

    /**
     * The URL string is a comma-separated list. For example, "a,b" becomes two images on the
     * delivery strip. An empty or null string leaves both the strip and its container unchanged.
     */
    private void setDeliveryNote(String deliveryUrl) {
        if (!android.text.TextUtils.isEmpty(deliveryUrl)) {
            credit_ll_delivery.setVisibility(View.VISIBLE);
            List<String> mImgList = Arrays.asList(deliveryUrl.split(","));
            ll_delivery_note.setImageList(mImgList, "送货单    ");
        }
    }

    private void setReceiptNote(String deliveryUrl) {
        if (!android.text.TextUtils.isEmpty(deliveryUrl)) {
            // This method and setDeliveryNote share the same container, so it is shown when either
            // list is present. Nothing here ever hides it again.
            credit_ll_delivery.setVisibility(View.VISIBLE);
            List<String> mImgList = Arrays.asList(deliveryUrl.split(","));
            ll_receipt_note.setImageList(mImgList, "提货单    ");
        }
    }

    private void setOrderState() {
        // The action parameter uses the id of the loaded order rather than creditOrderId, so it is
        // correct after any reload.
        mOrderActionParam = new Credit.OrderDetailParam(String.valueOf(goodsOrder.getId()));
        // Every optional control is reset before the switch because this method runs again on each
        // reload. Without the reset, buttons or text from an earlier state would stay on screen.
        mTvState2.setVisibility(View.GONE);
        mTvApplyAfterSales.setVisibility(View.GONE);
        mTvBtn1.setVisibility(View.GONE);
        mTvBtn1.setBackgroundResource(R.drawable.credit_shape_15_radio_gray_border2);
        mTvBtn1.setTextColor(Color.parseColor("#666666"));
        mTvBtn2.setVisibility(View.GONE);
        mLlBtn.setVisibility(View.GONE);
        mIvOrderIc.setVisibility(View.GONE);
        // The heading always comes from CreditOrderStateEnum. Only states 1 to 4 add an icon, hint
        // text or buttons; any other state shows just this heading.
        mTvState1.setText(CreditOrderStateEnum.getEnumByCode(goodsOrder.getState()));
        switch (goodsOrder.getState()) {
            case 1: {
                mIvOrderIc.setVisibility(View.VISIBLE);
                mIvOrderIc.setImageResource(R.drawable.credit_ic_order_deal);
                mTvState2.setVisibility(View.VISIBLE);
                mTvState2.setText("如果没有收到货，或收到货出现问题，您可以联系商家解决\n如果卖家没有履行应尽承诺，您可以投诉维权");
                mLlBtn.setVisibility(View.VISIBLE);
                mTvBtn2.setVisibility(View.VISIBLE);
                mTvBtn2.setText("取消订单");
                // State 1 is the only state that offers cancelling. It uses the same mTvBtn2 that
                // the reset at the top hides, and its amount text is cleared.
                mTvBtn2.setOnClickListener(v -> cancelOrderDialog());
                tv_amount.setText("");
                break;
            }
            case 2: {
                mIvOrderIc.setVisibility(View.VISIBLE);
                mIvOrderIc.setImageResource(R.drawable.credit_ic_order_distribution);
                mTvState2.setVisibility(View.VISIBLE);
                mTvState2.setText("如果没有收到货，或收到货出现问题，您可以联系商家解决\n如果卖家没有履行应尽承诺，您可以投诉维权");
                break;
            }
            case 3: {
                mIvOrderIc.setVisibility(View.VISIBLE);
                mIvOrderIc.setImageResource(R.drawable.credit_ic_order_deal);
                mTvState2.setVisibility(View.VISIBLE);
                mTvState2.setText("如果没有收到货，或收到货出现问题，您可以联系商家解决\n如果卖家没有履行应尽承诺，您可以投诉维权");
                break;
            }
            case 4: {
                // For a closed order the buyer's reason takes priority. The shop's reason is shown
                // only when the buyer gave none, and if both are empty the second state line stays
                // hidden.
                if (!android.text.TextUtils.isEmpty(goodsOrder.getReason())) {
                    mTvState2.setVisibility(View.VISIBLE);
                    mTvState2.setText("关闭原因：" + goodsOrder.getReason() + "（买家）");
                } else if (!android.text.TextUtils.isEmpty(goodsOrder.getShopReason())) {
                    mTvState2.setVisibility(View.VISIBLE);
                    mTvState2.setText("关闭原因：" + goodsOrder.getShopReason() + "（卖家）");
                }
                mTvBtn1.setVisibility(View.VISIBLE);
                mTvBtn1.setText("删除");
                mLlBtn.setVisibility(View.VISIBLE);
                // Deleting asks for confirmation first. Only the positive button sends
                // creditDelete, with the shared action parameter, and orderDeleteResult handles
                // the reply.
                mTvBtn1.setOnClickListener(v -> new AlertDialog.Builder(this)
                        .setMessage("确定要删除该订单吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showDialogLoading();
                                api.creditDelete(mOrderActionParam).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(orderDeleteResult());
                            }
                        }).create().show());
                break;
            }
            default:
                break;

        }
    }

    /**
     * The negative listener does nothing, so the dialog just closes. The positive listener sends
     * the typed text as the cancel reason, and on success orderActionResult reloads the order.
     */
    private void cancelOrderDialog() {
        new CustomTwoButtonEditTextDialog.Builder(this)
                .setTitle("确认取消订单")
                .setNegativeListener(new CustomTwoButtonEditTextDialog.OnClickListener() {
                    @Override
                    public void onClick(String content) {

                    }
                }, "取消")
                .setPositiveListener(new CustomTwoButtonEditTextDialog.OnClickListener() {
                    @Override
                    public void onClick(String content) {
                        mOrderActionParam.setReason(content);
                        showDialogLoading();
                        api.creditCancel(mOrderActionParam).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(orderActionResult());
                    }
                }, "确定")
                .create().show();
    }

    private void setOrderPrice() {
        // isSellerConfirm must already have been set by setOrderInfo during this render; otherwise
        // it still holds the value from the previous load.
        if (isSellerConfirm) {
            mClOrderFee.setVisibility(View.GONE);
        } else {
            mClOrderFee.setVisibility(View.VISIBLE);
        }
        String wastageMoney = TextUtils.price2Point2(goodsOrder.getWastageMoney());
        String freightMoney = TextUtils.price2Point2(goodsOrder.getFreightMoney());
        BigDecimal discountMoney = new BigDecimal(0);
        // Adds up the discount of every goods item. A zero total is shown with no sign. For
        // example, item discounts of -5 and +2 sum to -3, which falls into the negative branch and
        // is shown as "-¥" followed by the formatted absolute value 3.
        for (Order.OrderGoodsList orderGoodsList : goodsOrder.getCreditOrderGoodsList()) {
            discountMoney = discountMoney.add(new BigDecimal(orderGoodsList.getDiscountMoney()));
        }
        if (discountMoney.compareTo(new BigDecimal(0)) == 0) {
            tv_discount_fee.setText("¥" + TextUtils.price2Point2(discountMoney.abs()));
        } else if (discountMoney.compareTo(new BigDecimal(0)) == -1) {
            tv_discount_fee.setText("-¥" + TextUtils.price2Point2(discountMoney.abs()));
        } else {
            tv_discount_fee.setText("+¥" + TextUtils.price2Point2(discountMoney.abs()));
        }
        // The goods subtotal is added up from the items here rather than read from the order. The
        // grand total, however, comes directly from getTotalMoney and is not recalculated from
        // these parts.
        BigDecimal goodsMoney = new BigDecimal(0);
        for (Order.OrderGoodsList orderGoodsList : goodsOrder.getCreditOrderGoodsList()) {
            goodsMoney = goodsMoney.add(new BigDecimal(orderGoodsList.getMoney()));
        }
        String payMoney = TextUtils.price2Point2(goodsMoney);
        String creditMoney = TextUtils.price2Point2(goodsOrder.getCreditMoney());
        String totalMoney = TextUtils.price2Point2(goodsOrder.getTotalMoney());

        tv_total_money.setText("¥" + payMoney);
        tv_cost_fee.setText("+¥" + wastageMoney);
        tv_freight_fee.setText("+¥" + freightMoney);
        tv_credit_fee.setText("+¥" + creditMoney);
        tv_price.setText("¥" + totalMoney);
        tv_amount.setText("¥" + totalMoney);
        mTvPayType.setVisibility(View.VISIBLE);
        mTvPayType.setText("易宝赊购");
    }

    private void setShopInfo() {
        mTvShopName.setText(TextUtils.textEmpty(goodsOrder.getShopName()));
        // The proprietary tag is only ever made visible here, never hidden again.
        if (goodsOrder.isAutarky())
            mTvProprietary.setVisibility(View.VISIBLE);
        // This only sets the end-date text. setOrderInfo, which runs next, decides whether it is
        // visible, and only state 3 shows it.
        mTvEndDate.setText(TextViewUtils.getCreditRefundDate(this, TextUtils.getDate(goodsOrder.getDeadTime())));
    }

    private void setOrderInfo() {
        boolean isSquareBill = false;
        // The flag is true when at least one item has charge type 2.
        for (Order.OrderGoodsList orderGoodsList : goodsOrder.getCreditOrderGoodsList()) {
            if (!isSquareBill && orderGoodsList.getChargeType() == 2) {
                isSquareBill = true;
            }
        }
        // The order notes need both a type-2 item and a delivery order. A self-pickup order hides
        // them even when such an item exists.
        if (isSquareBill && goodsOrder.getTakeSelf() != TransportTypeEnum.getCodeByEnum("自提")) {
            mTvOrderNotes.setVisibility(View.VISIBLE);
        } else
            mTvOrderNotes.setVisibility(View.GONE);

        // Remarks are shown only when present. When they are absent, the block keeps its earlier
        // visibility.
        if (goodsOrder.getRemarks() != null && !"".equals(goodsOrder.getRemarks())) {
            mClRemark.setVisibility(View.VISIBLE);
            mTvRemarkContent.setText(goodsOrder.getRemarks());
        }
        // the last goods item decides whether the seller still has to confirm
        for (Order.OrderGoodsList goodsList : goodsOrder.getCreditOrderGoodsList()) {
            // Custom-made items reset the flag and skip the quantity check. A negative quantity on
            // a later item still sets it again.
            if (goodsList.isCustomMade()) {
                isSellerConfirm = false;
                continue;
            }
            if (goodsList.getNum().compareTo(new BigDecimal(0)) == -1) {
                isSellerConfirm = true;
            } else {
                isSellerConfirm = false;
            }
        }
        // The computed flag is passed to the goods item helper as well, so the item rows and the
        // fee block follow the same rule.
        GoodsItemViewUtils.addGoodsItemView(mLlGoodsList, R.layout.credit_item_order_detail_goods, goodsOrder.getCreditOrderGoodsList(), isSellerConfirm);
        StringBuffer sb = new StringBuffer();
        // The delivery remark ends with its own newline, and the creation time adds a leading one.
        // With only a serial number and a creation time, the text becomes two lines.
        if (TextUtils.isNotEmpty(goodsOrder.getDeliveryRemark())) {
            sb.append("物流信息:  ");
            sb.append(goodsOrder.getDeliveryRemark() + "\n");
        }
        if (TextUtils.isNotEmpty(goodsOrder.getSerialNo())) {
            sb.append("订单编号:  ");
            sb.append(goodsOrder.getSerialNo());
        }
        if (TextUtils.isNotEmpty(goodsOrder.getCreatime())) {
            sb.append("\n提交时间:  ");
            sb.append(goodsOrder.getCreatime());
        }

        // The end date is hidden by default and shown again only for state 3. Progress times are
        // appended for states 1 to 3: the confirmation time for all three, and the shipping time
        // as well for state 3.
        mTvEndDate.setVisibility(View.GONE);
        switch (goodsOrder.getState()) {
            case 1: {
                sb.append(TextUtils.getOrderProgressTime("确认时间", goodsOrder.getPayTime()));
                break;
            }
            case 2: {
                sb.append(TextUtils.getOrderProgressTime("确认时间", goodsOrder.getPayTime()));
                break;
            }
            case 3: {
                mTvEndDate.setVisibility(View.VISIBLE);
                sb.append(TextUtils.getOrderProgressTime("确认时间", goodsOrder.getPayTime()));
                sb.append(TextUtils.getOrderProgressTime("发货时间", goodsOrder.getTakeTime()));
                break;
            }
            default:
                break;
        }
        mTvOrderDate.setText(sb);
    }

    /**
     * Both heights are set in init from a 59 dp distance. They stay 0 until then.
     */
    private int HEIGHT_BANNER = 0;
    private int HALF_HEIGHT_BANNER = 0;

    @Override
    public void initListener() {
        super.initListener();
        mNsv.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                setToolbarStyle(scrollY);
            }
        });
        mViewShop.setOnClickListener(v -> {
            // These handlers are attached before the first reply arrives, so each one does nothing
            // until goodsOrder is loaded.
            if (goodsOrder != null)
                ARouter.getInstance().build("/activity/shop/ShopDetailActivity").withString("ShopId", goodsOrder.getShopId() + "").navigation();
        });
        view_customer_service.setOnClickListener(v -> {
            if (goodsOrder != null)
                Util.callPhone(goodsOrder.getPhones(), this);
        });
        view_qq_service.setOnClickListener(v -> {
            if (goodsOrder != null)
                Util.callQQ(goodsOrder.getQqNumber(), this);
        });
    }

    /**
     * Toolbar alpha rises linearly from 0 at the top to 1 at HEIGHT_BANNER. Example with
     * HEIGHT_BANNER = 118 px and the half at 59: scrollY 30 gives a toolbar alpha of about 0.25,
     * and scrollY 118 or more gives 1.
     */
    private void setToolbarStyle(int scrollY) {
        if (scrollY == 0) {
            view_toolbar.setAlpha(0);
        } else if (scrollY > 0 && scrollY <= HEIGHT_BANNER) {
            float f = (float) scrollY / (float) HEIGHT_BANNER * 1f;
            view_toolbar.setAlpha(f);
        } else {
            view_toolbar.setAlpha(1);
        }

        // The two icon and title pairs cross-fade in two halves. With a half of 59: scrollY 30
        // gives the white pair 1 - 30/59, about 0.49, with the other pair at 0. scrollY 90 gives
        // the white pair 0 and the other pair (90 - 59)/59, about 0.53.
        if (scrollY == 0) {
            iv_back.setAlpha(0f);
            iv_title.setAlpha(0f);
            iv_white_back.setAlpha(1f);
            iv_white_title.setAlpha(1f);
        } else if (scrollY > 0 && scrollY <= HALF_HEIGHT_BANNER) {
            float f = 1f - (float) scrollY / (float) HALF_HEIGHT_BANNER * 1f;
            iv_white_back.setAlpha(f);
            iv_white_title.setAlpha(f);
            iv_back.setAlpha(0f);
            iv_title.setAlpha(0f);
        } else if (HALF_HEIGHT_BANNER < scrollY && scrollY <= HEIGHT_BANNER) {
            float f = (float) (scrollY - HALF_HEIGHT_BANNER) / (float) HALF_HEIGHT_BANNER * 1f;
            iv_white_back.setAlpha(0f);
            iv_white_title.setAlpha(0f);
            iv_back.setAlpha(f);
            iv_title.setAlpha(f);
        } else {
            iv_back.setAlpha(1f);
            iv_title.setAlpha(1f);
            iv_white_back.setAlpha(0f);
            iv_white_title.setAlpha(0f);
        }
    }


    /**
     * Shared by the first load and every reload. Unsuccessful replies are ignored apart from
     * hiding the loading dialog when the stream ends.
     */
    public Observer<? super BaseResult<Credit.OrderList>> orderInfoResult() {
        return new Observer<BaseResult<Credit.OrderList>>() {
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
            public void onNext(BaseResult<Credit.OrderList> data) {
                if (data.isSuccess()) {
                    goodsOrder = data.getData();
                    // The first successful load only renders. Later loads, after a cancel or a
                    // refund event, also post the fresh order so that subscribers to
                    // Credit.OrderEvent can update.
                    if (isFirst) {
                        EventBus.getDefault().post(new Credit.OrderEvent(goodsOrder));
                    }
                    isFirst = true;
                    getData();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only the most recent detail request. Clearing the fields afterwards makes the null
        // checks in the event handler and the click listeners skip their work.
        if (mInfoSubscription != null)
            mInfoSubscription.unsubscribe();
        goodsOrder = null;
        mAfterSalesRecordList = null;
        mOrderActionParam = null;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * After a successful cancel the order is fetched again rather than changed locally, so its
     * state, buttons and prices come from the server.
     */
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
                if (data.isSuccess())
                    getOrderData();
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
                // On success the local order takes the hidden-state code from OrderStateEnum and
                // is posted before the screen closes, so subscribers receive it with that state.
                if (data.isSuccess()) {
                    ToastUtils.showShort("操作成功");
                    goodsOrder.setState(OrderStateEnum.getCodeByEnum("交易隐藏"));
                    EventBus.getDefault().post(new Credit.OrderEvent(goodsOrder));
                    finish();
                }
            }
        };
    }

    /**
     * Runs on the main thread whenever an Order.OrderRefundEvent is posted, and reloads the order
     * only if one has already been loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(Order.OrderRefundEvent orderEvent) {
        if (goodsOrder != null)
            getOrderData();
    }

    /**
     * The request uses the id of the loaded order, so goodsOrder must not be null. The new
     * subscription replaces the stored one, and its reply goes through orderInfoResult again.
     */
    private void getOrderData() {
        showDialogLoading();
        mInfoSubscription = api.creditOrderInfo(new Credit.OrderDetailParam("" + goodsOrder.getId())).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(orderInfoResult());
    }
}
