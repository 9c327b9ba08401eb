/*
 * Shows one refund request for an order and how far it has got. Routing fills in either a
 * serialized order or only an order id. initData then loads the refund record through the injected
 * Api, fetching the order first when only its id is given. Each successful response is stored in
 * refundGoodsOrder and passed to getData. getData fills the goods list, summary and amount, then
 * hands off to afterSales for merchant-handled refunds or to platform for all others; both set
 * status text, visible sections and the progress timeline. Scrolling fades the toolbar between two
 * icon sets, and a Refund.OrderSurveyEvent on EventBus reloads and redraws the refund.
 */
package com.synelio.app.ui.activity.order;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.conf.AppConst;
import com.synelio.app.model.Order;
import com.synelio.app.model.Refund;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.widget.MyNestedScrollView;
import com.synelio.app.ui.widget.TimeLineView;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.GoodsItemViewUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.Util;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/activity/order/OrderRefundDetailActivity")
public class OrderRefundDetailActivity extends BaseActivity {
    /**
     * JSON of an Order.OrderList. When present, initData parses it into goodsOrder, and the 申请售后
     * buttons forward it unchanged to AfterSaleActivity.
     */
    @Autowired(name = "Order.OrderList")//申请售后订单 Order.OrderList
    public String goodsOrderString;
    /**
     * Read only when goodsOrderString is null; it then drives both the order request and the
     * refund request.
     */
    @Autowired(name = "orderId")//只有订单id（推送、消息）
    public String orderId;
    /**
     * Filled by the app component in init(), so it stays null until init has run and initData can
     * use it.
     */
    @Inject
    public Api api;
    private Order.OrderList goodsOrder;
    /**
     * Scroll distance in pixels over which the toolbar background goes from transparent to opaque;
     * set in init from 59dp.
     */
    private int HEIGHT_BANNER = 0;
    /**
     * Scroll point where the white back icon and title have fully faded out and the dark ones
     * start to fade in.
     */
    private int HALF_HEIGHT_BANNER = 0;
    MyNestedScrollView mNsv;
    ImageView mIvOrderIc;
    View view_toolbar;//全屏显示的Toolbar
    ImageView iv_back;
    ImageView iv_white_back;//白色
    TextView iv_title;
    TextView iv_white_title;
    View view_customer_service;
    View view_qq_service;
    TextView tv_no_refund;
    TimeLineView mTimeLineView;
    RelativeLayout mRlAfterContent;
    RelativeLayout mRlRefundProcess;
    TextView mTvRefundTitle;
    TextView mTvRefundContent;
    TextView mTvNegotiationHistory;
    TextView mTvRefundPrice;
    LinearLayout mLlOrderAfterWhy;
    LinearLayout mLlRefundMark;
    TextView mTvOrderDate;
    TextView mTvRefundMarkContent;
    TextView mTvPlatformIn;
    LinearLayout mLlGoodsList;
    ConstraintLayout mClRefundWay;
    TextView mTvApplyAfterSales;
    TextView mTvState1;
    TextView mTvState2;
    LinearLayout mLlBtn;
    TextView mTvBtn1;
    TextView mTvBtn2;
    TextView tv_progress1;
    TextView tv_progress2;
    TextView tv_progress3;

    /**
     * Built on the first tap on tv_no_refund and reused by later taps.
     */
    PopupWindow popupWindowNoRefund;
    private ArrayList<String> steps;
    /**
     * The loaded refund; null until the first successful refund response. getData, afterSales,
     * platform and setTimeLineView dereference it, so they are only reached from onNext after it
     * is set.
     */
    private Refund.OrderList refundGoodsOrder;

    @Override
    public void init() {
        super.init();
        // Must come before initData, which calls api and would fail on a null field.
        Application.getAppComponent().inject(this);
        // Example: if dp2px(59) returns 177, HALF_HEIGHT_BANNER becomes 88 by integer division.
        HEIGHT_BANNER = GlobalUtils.dp2px(59); //Toolbar总高度
        HALF_HEIGHT_BANNER = HEIGHT_BANNER / 2;//Toolbar中间高度
        // The check avoids registering twice, which EventBus rejects. Registration is what lets
        // onOrderEvent receive refund events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_refund_detail;
    }

    @Override
    public void initView() {
        super.initView();
        fullscreen(R.id.view_toolbar);
        mNsv = (MyNestedScrollView) findViewById(R.id.nsv);
        mIvOrderIc = (ImageView) findViewById(R.id.iv_order_ic);
        view_toolbar = findViewById(R.id.view_toolbar);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_white_back = (ImageView) findViewById(R.id.iv_white_back);
        iv_title = (TextView) findViewById(R.id.iv_title);
        iv_white_title = (TextView) findViewById(R.id.iv_white_title);
        view_customer_service = findViewById(R.id.view_customer_service);
        view_qq_service = findViewById(R.id.view_qq_service);
        tv_no_refund = (TextView) findViewById(R.id.tv_no_refund);
        mTimeLineView = (TimeLineView) findViewById(R.id.time_line_view);
        mRlAfterContent = (RelativeLayout) findViewById(R.id.rl_after_content);
        mRlRefundProcess = (RelativeLayout) findViewById(R.id.rl_refund_process);
        mTvRefundTitle = (TextView) findViewById(R.id.tv_refund_title);
        mTvRefundContent = (TextView) findViewById(R.id.tv_refund_content);
        mTvNegotiationHistory = (TextView) findViewById(R.id.tv_negotiation_history);
        mTvRefundPrice = (TextView) findViewById(R.id.tv_refund_price);
        mLlOrderAfterWhy = (LinearLayout) findViewById(R.id.ll_order_after_why);
        mLlRefundMark = (LinearLayout) findViewById(R.id.ll_refund_mark);
        mTvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        mTvRefundMarkContent = (TextView) findViewById(R.id.tv_refund_mark_content);
        mTvPlatformIn = (TextView) findViewById(R.id.tv_platform_in);
        mLlGoodsList = (LinearLayout) findViewById(R.id.ll_goods_list);
        mClRefundWay = (ConstraintLayout) findViewById(R.id.cl_refund_way);
        mTvApplyAfterSales = (TextView) findViewById(R.id.tv_apply_after_sales);
        mTvState1 = (TextView) findViewById(R.id.tv_state1);
        mTvState2 = (TextView) findViewById(R.id.tv_state2);
        mLlBtn = (LinearLayout) findViewById(R.id.ll_btn);
        mTvBtn1 = (TextView) findViewById(R.id.tv_btn1);
        mTvBtn2 = (TextView) findViewById(R.id.tv_btn2);
        tv_progress1 = (TextView) findViewById(R.id.tv_progress1);
        tv_progress2 = (TextView) findViewById(R.id.tv_progress2);
        tv_progress3 = (TextView) findViewById(R.id.tv_progress3);
        setTitle(R.string.details_refund);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        // This must run before the null checks below. ARouter fills the @Autowired goodsOrderString
        // and orderId from the launch extras here. If neither is given, nothing is requested and
        // refundGoodsOrder stays null.
        ARouter.getInstance().inject(this);
        // Full order given: its id keys the refund request, and the loading dialog is closed by
        // onCompleted or onError of orderInfoResult.
        if (goodsOrderString != null) {
            goodsOrder = JSON.parseObject(goodsOrderString, Order.OrderList.class);
            showDialogLoading();
            // Work runs on the io scheduler and results arrive on the main thread, so the observer
            // can update views directly.
            api.refundRefundInfo(goodsOrder.getId() + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(orderInfoResult());
        } else if (orderId != null) {
            // Opened with the order's id alone (a push or an order message): the order is fetched
            // first, since 申请售后 hands it on, and then its refund as above.
            api.orderInfo(orderId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(result -> {
                // On an unsuccessful order result nothing more is requested, no loading dialog was
                // opened, and goodsOrder stays null.
                if (result.isSuccess()) {
                    // The JSON is rebuilt from the fetched order, so the 申请售后 buttons forward the
                    // same kind of payload as the other launch path.
                    goodsOrderString = JSON.toJSONString(result.getData());
                    goodsOrder = result.getData();
                    showDialogLoading();
                    // Unlike the first branch, the refund is keyed by the raw orderId string
                    // rather than goodsOrder.getId().
                    api.refundRefundInfo(orderId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(orderInfoResult());
                }
            }, NetworkError::error);
        }
    }

    /**
     * Renders a refund handled by the merchant. Every optional section is hidden first, then the
     * branch for the current state turns on its own set, so a redraw after onOrderEvent does not
     * keep sections from an earlier state. States: 0 waiting, 2 rejected, 1 refunded, 3 bank
     * accepted; any other value leaves the content hidden.
     */
    private void afterSales() {
        mRlAfterContent.setVisibility(View.GONE);//显示客服详细内容
        mTvNegotiationHistory.setVisibility(View.GONE);//协商历史
        mLlOrderAfterWhy.setVisibility(View.GONE);//退货申请
        mClRefundWay.setVisibility(View.GONE);//退款方式
        mTvPlatformIn.setVisibility(View.GONE);//平台介入
        mTvApplyAfterSales.setVisibility(View.GONE);//重新申请
        mIvOrderIc.setVisibility(View.GONE);
        // State 0: shows the pending icon, the guidance text and the request details, but no time
        // under the status line.
        if (refundGoodsOrder.getState() == 0) {
            mIvOrderIc.setVisibility(View.VISIBLE);
            mIvOrderIc.setImageResource(R.mipmap.ic_refund_deal);
            mTvState1.setText("等待商家处理");
            mTvState2.setVisibility(View.GONE);

            mTvRefundTitle.setText("您已成功发起退款申请，请耐心等待商家处理。");
            mTvRefundContent.setText("●  商家同意后请按照给出的退货地址退货，并将运单号提给商家\n●  如商家拒绝，您可以修改申请后再次发起，商家会重新处理\n●  如商家再次拒绝和未处理您可进行客服介入");

            mRlAfterContent.setVisibility(View.VISIBLE);//显示客服详细内容
            mTvNegotiationHistory.setVisibility(View.VISIBLE);//协商历史
            mLlOrderAfterWhy.setVisibility(View.VISIBLE);//退货申请
            mClRefundWay.setVisibility(View.VISIBLE);//退款方式
        } else if (refundGoodsOrder.getState() == 2) {
            mTvState1.setText("商家已拒绝，您需要及时作出响应");
            mTvState2.setVisibility(View.VISIBLE);
            mTvState2.setText(refundGoodsOrder.getDisposeTime());

            mTvRefundTitle.setText("拒绝原因：" + refundGoodsOrder.getRemarks());
            mTvRefundContent.setText("●  如商家再次拒绝和未处理您可进行客服介入");

            mRlAfterContent.setVisibility(View.VISIBLE);//显示客服详细内容
            mTvNegotiationHistory.setVisibility(View.VISIBLE);//协商历史
            mTvPlatformIn.setVisibility(View.VISIBLE);//平台介入
            mTvPlatformIn.setText("平台介入");
            mTvApplyAfterSales.setVisibility(View.VISIBLE);//重新申请
            mTvApplyAfterSales.setText("申请售后");
            mLlOrderAfterWhy.setVisibility(View.VISIBLE);//退货申请
            mClRefundWay.setVisibility(View.VISIBLE);//退款方式

            // Replaces the listener set in initListener with one that opens the same screen with
            // the same payload.
            mTvPlatformIn.setOnClickListener(v -> ARouter.getInstance().build("/activity/order/PlatformInActivity")
                    .withString("Refund.OrderList", JSON.toJSONString(refundGoodsOrder))
                    .navigation());

            mTvApplyAfterSales.setOnClickListener(v -> ARouter.getInstance().build("/activity/order/AfterSaleActivity")
                    .withString("Order.OrderList", goodsOrderString)
                    .navigation());
        } else if (refundGoodsOrder.getState() == 1) {//退款成功
            mTvState1.setText("退款成功");
            mTvState2.setVisibility(View.VISIBLE);
            mTvState2.setText(refundGoodsOrder.getRefundTime());

            mRlAfterContent.setVisibility(View.GONE);
            mRlRefundProcess.setVisibility(View.VISIBLE);//显示流程图

            mTvNegotiationHistory.setVisibility(View.VISIBLE);//协商历史
            mLlOrderAfterWhy.setVisibility(View.VISIBLE);//退货申请
            mClRefundWay.setVisibility(View.VISIBLE);//退款方式
            setTimeLineView(3);
        } else if (refundGoodsOrder.getState() == 3) {//银行受理
            mIvOrderIc.setVisibility(View.VISIBLE);
            mIvOrderIc.setImageResource(R.mipmap.ic_refund_deal);
            mTvState1.setText("银行受理");
            mTvState2.setVisibility(View.VISIBLE);
            mTvState2.setText(refundGoodsOrder.getCreatime());

            mRlAfterContent.setVisibility(View.GONE);
            mRlRefundProcess.setVisibility(View.VISIBLE);//显示流程图

            mTvNegotiationHistory.setVisibility(View.VISIBLE);//协商历史
            mLlOrderAfterWhy.setVisibility(View.VISIBLE);//退货申请
            mClRefundWay.setVisibility(View.VISIBLE);//退款方式
            // Step 2 of the three timeline points, matching the bank-accepted label in
            // tv_progress2.
            setTimeLineView(2);
        } else {
            mRlAfterContent.setVisibility(View.GONE);
            mTvNegotiationHistory.setVisibility(View.GONE);//协商历史
            mClRefundWay.setVisibility(View.GONE);//退款方式
        }
    }

    /**
     * Same state layout as afterSales, for refunds whose disposeType is not 1. The differences are
     * the platform-facing texts, hiding mTvBtn1 in state 0, the "重新介入" label in state 2, and the
     * refund time shown in state 3.
     */
    private void platform() {
        mRlAfterContent.setVisibility(View.GONE);//显示客服详细内容
        mTvNegotiationHistory.setVisibility(View.GONE);//协商历史
        mLlOrderAfterWhy.setVisibility(View.GONE);//退货申请
        mClRefundWay.setVisibility(View.GONE);//退款方式
        mTvPlatformIn.setVisibility(View.GONE);//平台介入
        mTvApplyAfterSales.setVisibility(View.GONE);//重新申请
        mIvOrderIc.setVisibility(View.GONE);
        if (refundGoodsOrder.getState() == 0) {
            mIvOrderIc.setVisibility(View.VISIBLE);
            mIvOrderIc.setImageResource(R.mipmap.ic_refund_deal);
            mTvState1.setText("请等待平台处理");
            mTvState2.setVisibility(View.GONE);

            mTvRefundTitle.setText("您已成功发起退款申请，请耐心等待平台处理。");
            mTvRefundContent.setText("●  平台同意后商家按照给出的退货地址退货，并将运单号提给商家\n●  如平台拒绝，您可以修改申请后再次发起，平台会重新处理\n●  如平台再次拒绝和未处理您可进行客服咨询后在进行申请");

            // Nothing in this class makes mTvBtn1 visible again.
            mTvBtn1.setVisibility(View.GONE);

            mRlAfterContent.setVisibility(View.VISIBLE);//显示客服详细内容
            mTvNegotiationHistory.setVisibility(View.VISIBLE);//协商历史
            mLlOrderAfterWhy.setVisibility(View.VISIBLE);//退货申请
            mClRefundWay.setVisibility(View.VISIBLE);//退款方式
        } else if (refundGoodsOrder.getState() == 2) {
            mTvState1.setText("平台拒绝退款，您需要及时作出响应");
            mTvState2.setVisibility(View.VISIBLE);
            mTvState2.setText(refundGoodsOrder.getDisposeTime());

            mTvRefundTitle.setText("拒绝原因：" + refundGoodsOrder.getRemarks());
            mTvRefundContent.setText("●  您在发起平台介入时，需进一步与客服人员沟通");

            mRlAfterContent.setVisibility(View.VISIBLE);//显示客服详细内容
            mTvNegotiationHistory.setVisibility(View.VISIBLE);//协商历史
            mTvPlatformIn.setVisibility(View.VISIBLE);//平台介入
            // In the rejected state this button reads 重新介入, not 平台介入 as in afterSales; the target
            // screen is the same.
            mTvPlatformIn.setText("重新介入");
            mTvApplyAfterSales.setVisibility(View.VISIBLE);//重新申请
            mTvApplyAfterSales.setText("申请售后");
            mLlOrderAfterWhy.setVisibility(View.VISIBLE);//退货申请
            mClRefundWay.setVisibility(View.VISIBLE);//退款方式

            mTvPlatformIn.setOnClickListener(v -> ARouter.getInstance().build("/activity/order/PlatformInActivity")
                    .withString("Refund.OrderList", JSON.toJSONString(refundGoodsOrder))
                    .navigation());

            mTvApplyAfterSales.setOnClickListener(v -> ARouter.getInstance().build("/activity/order/AfterSaleActivity")
                    .withString("Order.OrderList", goodsOrderString)
                    .navigation());
        } else if (refundGoodsOrder.getState() == 1) {//退款成功
            mTvState1.setText("退款成功");
            mTvState2.setVisibility(View.VISIBLE);
            mTvState2.setText(refundGoodsOrder.getRefundTime());

            mRlAfterContent.setVisibility(View.GONE);
            mRlRefundProcess.setVisibility(View.VISIBLE);//显示流程图
            mTvNegotiationHistory.setVisibility(View.VISIBLE);//协商历史
            mLlOrderAfterWhy.setVisibility(View.VISIBLE);//退货申请
            mClRefundWay.setVisibility(View.VISIBLE);//退款方式
            setTimeLineView(3);
        } else if (refundGoodsOrder.getState() == 3) {//银行受理
            mIvOrderIc.setVisibility(View.VISIBLE);
            mIvOrderIc.setImageResource(R.mipmap.ic_refund_deal);
            mTvState1.setText("银行受理");
            mTvState2.setVisibility(View.VISIBLE);
            mTvState2.setText(refundGoodsOrder.getRefundTime());

            mRlAfterContent.setVisibility(View.GONE);
            mRlRefundProcess.setVisibility(View.VISIBLE);//显示流程图
            mTvNegotiationHistory.setVisibility(View.VISIBLE);//协商历史
            mLlOrderAfterWhy.setVisibility(View.VISIBLE);//退货申请
            mClRefundWay.setVisibility(View.VISIBLE);//退款方式
            setTimeLineView(2);
        } else {
            mRlAfterContent.setVisibility(View.GONE);
            mTvNegotiationHistory.setVisibility(View.GONE);//协商历史
            mClRefundWay.setVisibility(View.GONE);//退款方式
        }
    }

    /**
     * Called from onNext for every successful refund response, including reloads triggered by
     * onOrderEvent. It first fills the parts shared by both flows, then hands off by disposeType.
     */
    public void getData() {
        GoodsItemViewUtils.addRefundGoodsItemView(mLlGoodsList, R.layout.item_order_refund_goods, refundGoodsOrder.getOrderGoodsVOList());
        //退款说明
        if (TextUtils.isNotEmpty(refundGoodsOrder.getCause())) {
            mLlRefundMark.setVisibility(View.VISIBLE);
            mTvRefundMarkContent.setText(refundGoodsOrder.getCause());
        }
        // Example: serialNo "A1", empty creatime and type 0 give "订单编号: A1\n退款类型: 退货退款".
        StringBuffer sb = new StringBuffer();

        if (TextUtils.isNotEmpty(refundGoodsOrder.getSerialNo())) {//订单编号
            sb.append("订单编号: ");
            sb.append(refundGoodsOrder.getSerialNo());
        }
        if (TextUtils.isNotEmpty(refundGoodsOrder.getCreatime())) {//申请时间
            sb.append("\n申请时间: ");
            sb.append(refundGoodsOrder.getCreatime());
        }
        // Type 0 means return and refund; any other value is labelled refund only.
        if (refundGoodsOrder.getType() == 0) {//退货退款
            sb.append("\n退款类型: 退货退款");
        } else {
            sb.append("\n退款类型: 仅退款");
        }
        mTvOrderDate.setText(sb);

        // The amount is concatenated as getRefundMoney() returns it, with no rounding or
        // formatting.
        mTvRefundPrice.setText("¥" + refundGoodsOrder.getRefundMoney());

        // Only 1 selects the merchant flow; every other value, including 0, goes to platform().
        if (refundGoodsOrder.getDisposeType() == 1) {//1:商家
            afterSales();
        } else {
            platform();
        }

    }

    /**
     * 流程图
     *
     * @param step 步骤
     */
    private void setTimeLineView(int step) {
        //设置View的宽度
        RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) mTimeLineView.getLayoutParams();
        // Width is two thirds of the screen plus 10 px. Example: width 1080 gives 1080 - 360 + 10
        // = 730 px.
        params_1.width = GlobalUtils.getScreenWidth() - (GlobalUtils.getScreenWidth() / 3) + 10;
        // Three empty labels give the timeline its three points; the text for each point is set in
        // tv_progress1 to tv_progress3 below.
        steps = new ArrayList<>();
        steps.add("");
        steps.add("");
        steps.add("");

        mTimeLineView.setPointStrings(steps, step);//设置步骤的个数
        mTimeLineView.setLayoutParams(params_1);
        // The first two step labels both show the application time; only the last shows the refund
        // time.
        tv_progress1.setText("卖家退款\n" + TextUtils.textEmpty2(refundGoodsOrder.getCreatime()));
        tv_progress2.setText("银行受理\n" + TextUtils.textEmpty2(refundGoodsOrder.getCreatime()));
        tv_progress3.setText("退款成功\n" + TextUtils.textEmpty2(refundGoodsOrder.getRefundTime()));
    }

    /**
     * These lambdas read refundGoodsOrder and goodsOrderString when tapped, not when registered,
     * so they use the latest loaded refund.
     */
    @Override
    public void initListener() {
        super.initListener();
        //协商历史
        mTvNegotiationHistory.setOnClickListener(v -> ARouter.getInstance().build("/activity/order/NegotiateHistoryActivity")
                .withString("orderId", refundGoodsOrder.getOrderId()+"")
                .navigation());
        //滑动
        mNsv.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                setToolbarStyle(scrollY);
            }
        });
        //平台介入
        mTvPlatformIn.setOnClickListener(v -> ARouter.getInstance().build("/activity/order/PlatformInActivity")
                .withString("Refund.OrderList", JSON.toJSONString(refundGoodsOrder))
                .navigation());
        //售后申请
        mTvApplyAfterSales.setOnClickListener(v -> {
            ARouter.getInstance().build("/activity/order/AfterSaleActivity")
                    .withString("Order.OrderList", goodsOrderString)
                    .navigation();
        });
        //查看不能退款原因
        tv_no_refund.setOnClickListener(v -> showNoRefund());
        //打电话
        view_customer_service.setOnClickListener(v -> {
            // Taps before the refund has loaded are ignored.
            if (refundGoodsOrder == null) return;
            // A merchant-handled refund (1) uses the merchant's phone from the refund record; any
            // other uses the fixed platform number.
            if (refundGoodsOrder.getDisposeType() == 1) {//1:商家
                Util.callPhone(refundGoodsOrder.getPhones(), OrderRefundDetailActivity.this);
            } else {
                Util.callPhone(AppConst.PLATFORM_TELEPHONE, OrderRefundDetailActivity.this);
            }
        });
        view_qq_service.setOnClickListener(v -> {
            if (refundGoodsOrder == null) return;
            // Same split as the phone button: the merchant's number from the record for type 1,
            // the platform constant otherwise.
            if (refundGoodsOrder.getDisposeType() == 1) {//1:商家
                Util.callQQ(refundGoodsOrder.getQqNumber(), OrderRefundDetailActivity.this);
            } else {
                Util.callQQ(AppConst.PLATFORM_QQ, OrderRefundDetailActivity.this);
            }
        });
    }

    /**
     * 查看不能退款原因
     */
    private void showNoRefund() {
        // Inflated once and kept, so repeated taps reuse the same window.
        if (null == popupWindowNoRefund) {
            LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vPopupWindow = mLayoutInflater.inflate(R.layout.popup_no_refund, null, false);
            // The last argument makes the popup focusable, so it takes touch and key input while
            // shown.
            popupWindowNoRefund = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowNoRefund.setOutsideTouchable(true);
            popupWindowNoRefund.setBackgroundDrawable(new BitmapDrawable());//点击空白处时，隐藏掉pop窗口
        }
        // Anchored directly under tv_no_refund with no offset.
        popupWindowNoRefund.showAsDropDown(tv_no_refund, 0, 0);
    }

    //滑动关系（Toolbar）
    private void setToolbarStyle(int scrollY) {
        //设置Toolbar背景是否为透明色
        if (scrollY == 0) {//scrollY = 0;完全透明色
            // Background alpha grows linearly over HEIGHT_BANNER. Example with HEIGHT_BANNER 177:
            // scrollY 44 gives 0.25, and 200 gives 1. Any value outside 0..HEIGHT_BANNER,
            // including a negative one, makes it opaque.
            view_toolbar.setAlpha(0.0f);
        } else if (scrollY > 0 && scrollY <= HEIGHT_BANNER) {//滑动中，在透明色和主题色之间滑动
            float f1 = (float) scrollY / HEIGHT_BANNER * 1.0F;
            view_toolbar.setAlpha(f1);
        } else {
            view_toolbar.setAlpha(1.0f);//完全没有透明色
        }
        //设置返回按钮和标题的颜色(显示和隐藏)
        if (scrollY == 0) {//显示白色，隐藏黑色
            // Cross-fade: the white icons fade out over the first half of HEIGHT_BANNER, then the
            // dark ones fade in over the second half, so both are never partly visible at once.
            iv_back.setAlpha(0.0f);
            iv_title.setAlpha(0.0f);
            iv_white_back.setAlpha(1f);
            iv_white_title.setAlpha(1f);
        } else if (scrollY > 0 && scrollY <= HALF_HEIGHT_BANNER) {//一半之前显示白色，隐藏黑色
            // Example with HALF_HEIGHT_BANNER 88: scrollY 44 gives white alpha 1 - 0.5 = 0.5.
            float f2 = (1f - (float) scrollY / HALF_HEIGHT_BANNER * 1.0F);
            iv_white_back.setAlpha(f2);
            iv_white_title.setAlpha(f2);

            iv_back.setAlpha(0.0f);
            iv_title.setAlpha(0.0f);
        } else if (HALF_HEIGHT_BANNER < scrollY && scrollY <= HEIGHT_BANNER) {//一半之后隐藏白色，显示黑色
            // Example with HALF_HEIGHT_BANNER 88: scrollY 132 gives dark alpha (132 - 88) / 88 =
            // 0.5.
            float f3 = (float) (scrollY - HALF_HEIGHT_BANNER) / HALF_HEIGHT_BANNER * 1.0F;
            iv_white_back.setAlpha(0f);
            iv_white_title.setAlpha(0f);

            iv_back.setAlpha(f3);
            iv_title.setAlpha(f3);
        } else {
            iv_back.setAlpha(1f);
            iv_title.setAlpha(1f);
            iv_white_back.setAlpha(0f);
            iv_white_title.setAlpha(0f);
        }
    }

    // ================================================网络请求===================================================
    public Observer<? super BaseResult<Refund.OrderList>> orderInfoResult() {
        // Each call returns a new observer, so several requests can be in flight. Either
        // onCompleted or onError ends each stream, and both close the loading dialog.
        return new Observer<BaseResult<Refund.OrderList>>() {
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
            public void onNext(BaseResult<Refund.OrderList> data) {
                // An unsuccessful result is dropped without a message, and the screen keeps
                // whatever it showed before.
                if (data.isSuccess()) {
                    // Replaced on each success, so click handlers and the next redraw use the
                    // newest record.
                    refundGoodsOrder = data.getData();
                    getData();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are released, and unregistering stops EventBus from holding this activity or
        // delivering further events to it.
        goodsOrder = null;
        refundGoodsOrder = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. It reloads the refund by goodsOrder's id and redraws through
     * the same observer, so goodsOrder must already be set by one of the initData paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(Refund.OrderSurveyEvent orderEvent) {
        showDialogLoading();
        api.refundRefundInfo(goodsOrder.getId() + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(orderInfoResult());
    }
}
