/*
 * Drives the account screen: a profile header, order and credit-order shortcuts, a horizontal
 * banner strip and a four-column service grid, whose entries mostly open other screens through
 * ARouter routes. Data comes from the host MainActivity2's api through RxJava requests that run on
 * the IO thread and deliver on the main thread. initData shows cached banners first, then getDate
 * rebuilds the service grid and fetches user info, credit details and banners; pull-to-refresh
 * reruns getDate, and each response observer ends the refresh through refreshOk. A User.UserEvent
 * on EventBus re-reads or clears the profile when login state changes. The pull offset and scroll
 * position, kept in mOffset and mScrollY, jointly drive the header parallax, the toolbar fade and
 * the swap between two settings icons.
 */
package com.synelio.app.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.IGetRequestUrl;
import com.synelio.app.conf.AppConst;
import com.synelio.app.interceptor.LoginNavigationCallbackImpl;
import com.synelio.app.model.Home;
import com.synelio.app.model.MyService;
import com.synelio.app.ui.activity.MainActivity2;
import com.synelio.app.ui.adapter.custom.ActivityViewAdapter;
import com.synelio.app.ui.adapter.custom.MyServiceViewAdapter;
import com.synelio.app.ui.base.LazyFragment;
import com.synelio.app.ui.dialog.ShareDialog;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.SharedPreferencesUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.app.utils.Util;
import com.synelio.app.utils.WxShareUtils;
import com.synelio.credit.model.Credit;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.StatusBarUtil;
import com.synelio.user.model.User;
import com.synelio.widget.ui.FullyGridLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的
 */
public class MeFragment extends LazyFragment {

    /**
     * Host activity, set in onAttach; every request goes through its api, and the loading dialog
     * is shown and hidden through it.
     */
    public MainActivity2 activity;

    RecyclerView mRvActivity;
    LinearLayout mLlInvoice;
    View mViewContact;
    View mViewUser;
    CircleImageView mIvUserHead;
    TextView mTvName;
    TextView mTvPhone;
    TextView mTvLookAllOrder;
    RelativeLayout mRlPayment;
    RelativeLayout mRlSend;
    RelativeLayout mRlReceived;
    RelativeLayout mRlComment;
    RelativeLayout mRlAllOrder;
    RelativeLayout mRlCreditConfirmed;
    RelativeLayout mRlCreditProduction;
    RelativeLayout mRlCreditTransit;
    RelativeLayout mRlCreditBill;
    RelativeLayout mRlCreditInfo;
    RecyclerView mRvMyService;
    Group mGroupCredit;
    TextView mTvLookAllCreditOrder;
    RelativeLayout mRlReceiving;
    TextView mTvAddress;
    TextView mTvCollect;
    TextView mTvSetting;
    TextView mTvInvoice;
    ImageView mIvSetting;
    View parallax;
    ImageView mIvSetting2;
    NestedScrollView scrollView;
    Group mGroupMyService;
    LinearLayout mRlSecondHand;
    TextView tv_title;
    RefreshLayout refreshLayout;
    Toolbar toolbar;
    ImageView mIvPlatformQq;
    TextView mTvAboutUs;
    TextView mTvRealName;
    TextView mTvHelpCenter;
    TextView mTvShareApp;
    TextView mTvCommentApp;

    /**
     * Profile from the last successful userInfo response; set back to null when an event reports
     * the user is logged out.
     */
    private User.Info mUserInfo;
    ActivityViewAdapter mActivityAdapter;
    MyServiceViewAdapter mMyServiceViewAdapter;
    /**
     * Backing list of the service grid, handed to mMyServiceViewAdapter, so setCompanyUi must
     * change it in place rather than assign a new list.
     */
    List<MyService.Item> mMyServiceList = new ArrayList<>();
    /**
     * Backing list of the banner strip, shared with mActivityAdapter; onDestroy sets it to null,
     * which advertisementResult checks for.
     */
    List<Home.Banner> mActivityList = new ArrayList<>();

    /**
     * Half of the refresh header's current pull offset; it is combined with mScrollY for the
     * parallax translation.
     */
    private int mOffset = 0;
    /**
     * Scroll position clamped to the banner height, written by the scroll listener and read by the
     * header-moving callback.
     */
    private int mScrollY = 0;
    /**
     * Built on the first successful share-link fetch and reused afterwards, so later taps skip the
     * network call.
     */
    ShareDialog.Builder mShareDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to a MainActivity2; any other host throws
        // ClassCastException here.
        activity = (MainActivity2) context;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void init(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        parallax = view.findViewById(R.id.parallax);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Adjusts the toolbar's padding for the status bar, so the transparent toolbar sits below
        // it.
        StatusBarUtil.setPaddingSmart(getActivity(), toolbar);
        mRvActivity = (RecyclerView) view.findViewById(R.id.rv_activity);
        // The banner list lives inside the NestedScrollView, so focus and nested scrolling are
        // turned off to leave vertical scrolling to the outer view.
        mRvActivity.setFocusable(false);
        mRvActivity.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvActivity.setLayoutManager(linearLayoutManager);
        // LinearSnapHelper makes a horizontal fling stop with a banner aligned instead of at an
        // arbitrary offset.
        SnapHelper snapHelper1 = new LinearSnapHelper();
        snapHelper1.attachToRecyclerView(mRvActivity);

        mTvLookAllOrder = (TextView) view.findViewById(R.id.tv_look_all_order);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mTvCollect = (TextView) view.findViewById(R.id.tv_collect);
        mTvSetting = (TextView) view.findViewById(R.id.tv_setting);
        mLlInvoice = (LinearLayout) view.findViewById(R.id.ll_invoice);
        mTvInvoice = (TextView) view.findViewById(R.id.tv_invoice);
        mTvAboutUs = (TextView) view.findViewById(R.id.tv_about_us);
        mTvRealName = (TextView) view.findViewById(R.id.tv_real_name);
        mTvHelpCenter = (TextView) view.findViewById(R.id.tv_help_center);
        mTvShareApp = (TextView) view.findViewById(R.id.tv_share_app);
        mTvCommentApp = (TextView) view.findViewById(R.id.tv_comment_app);
        mGroupMyService = (Group) view.findViewById(R.id.group_my_service);
        mRlPayment = (RelativeLayout) view.findViewById(R.id.rl_payment);
        mRlSend = (RelativeLayout) view.findViewById(R.id.rl_send);
        mRlReceiving = (RelativeLayout) view.findViewById(R.id.rl_receiving);
        mRlReceived = (RelativeLayout) view.findViewById(R.id.rl_received);
        mRlComment = (RelativeLayout) view.findViewById(R.id.rl_comment);
        mRlAllOrder = (RelativeLayout) view.findViewById(R.id.rl_all_order);
        mRlCreditConfirmed = (RelativeLayout) view.findViewById(R.id.rl_credit_confirmed);
        mRlCreditProduction = (RelativeLayout) view.findViewById(R.id.rl_credit_production);
        mRlCreditTransit = (RelativeLayout) view.findViewById(R.id.rl_credit_transit);
        mRlCreditBill = (RelativeLayout) view.findViewById(R.id.rl_credit_bill);
        mRlCreditInfo = (RelativeLayout) view.findViewById(R.id.rl_credit_info);
        mRlSecondHand = (LinearLayout) view.findViewById(R.id.rl_second_hand);

        mRvMyService = (RecyclerView) view.findViewById(R.id.rv_my_service);
        mRvMyService.setNestedScrollingEnabled(false);
        mRvMyService.setFocusable(false);
        // Four columns, vertical; the grid also has nested scrolling disabled so the outer scroll
        // view moves the whole page.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 4,
                GridLayoutManager.VERTICAL, false);
        mRvMyService.setLayoutManager(gridLayoutManager);

        mGroupCredit = (Group) view.findViewById(R.id.group_credit);
        mTvLookAllCreditOrder = (TextView) view.findViewById(R.id.tv_look_all_credit_order);
        mViewContact = view.findViewById(R.id.view_contact);
        mIvPlatformQq = (ImageView) view.findViewById(R.id.iv_platform_qq);
        mIvSetting = (ImageView) view.findViewById(R.id.iv_setting);
        mIvSetting2 = (ImageView) view.findViewById(R.id.iv_setting2);
        mViewUser = view.findViewById(R.id.view_user);
        mIvUserHead = (CircleImageView) view.findViewById(R.id.iv_user_head);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        mActivityAdapter = new ActivityViewAdapter(mActivityList);
        mRvActivity.setAdapter(mActivityAdapter);

        // The grid's share entry is routed back here so it uses the same cached dialog as the
        // share text button.
        mMyServiceViewAdapter = new MyServiceViewAdapter(mMyServiceList, new MyServiceViewAdapter.OnClickListener() {
            @Override
            public void onShare() {
                shareApp();
            }
        });
        mRvMyService.setAdapter(mMyServiceViewAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The isRegistered guard keeps a repeated initData from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cached banners are shown before the network call so the strip is not empty while getDate
        // waits for the response.
        getCacheIndex();
        getDate();
        showMyService();
    }

    /**
     * Loads the banner list stored under the "advertisement" preference as a JSON array; an empty
     * string means nothing was stored and the current list is kept.
     */
    private void getCacheIndex() {
        String advertisementString = SharedPreferencesUtils.getParam(getActivity().getApplication(), "advertisement", "").toString();
        if (!"".equals(advertisementString)) {
            mActivityList.clear();
            // Parsed Home.Banner objects replace the list contents, then the adapter is told to
            // redraw.
            mActivityList.addAll(JSON.parseArray(advertisementString, Home.Banner.class));
            mActivityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the whole screen; it runs on first load and on each pull-to-refresh.
     */
    private void getDate() {
        // The service grid is rebuilt first, because the invoice entry depends on the current shop
        // type.
        setCompanyUi();
        if (Application.isLogin()) {
            getUserInfo();
            getCreditDetail();
        } else {
            mTvName.setText(R.string.login_or_register);
            mTvPhone.setText(R.string.login_to_view_details);
        }
        // Banners are fetched whether or not the user is logged in; the result callbacks touch
        // views, hence delivery on the main thread.
        activity.api.advertisement(new Home.AdvertisementParam(6))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(advertisementResult());
    }

    /**
     * Asks for the credit details that decide whether the credit-order group is shown; called only
     * when logged in.
     */
    private void getCreditDetail() {
        activity.api.creditDetail(new Credit.AtWillParam("happy"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(creditDetailResult());
    }

    private void getIdentity() {
        activity.api.identity()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(identityResult());
    }

    public Observer<? super BaseResult> identityResult() {
        return new Observer<BaseResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult data) {
                if (!data.isSuccess()) {

                }
            }
        };
    }

    @Override
    public void initListener() {
        super.initListener();

        mTvShareApp.setOnClickListener(v -> shareApp());
        mTvCommentApp.setOnClickListener(v ->
                Util.goToMarket(getActivity(), "com.synelio.app"));

        mTvLookAllOrder.setOnClickListener(v ->
                ARouter.getInstance().build("/activity/order/OrderListActivity")
                        .navigation(getActivity(), new LoginNavigationCallbackImpl()));
        mTvCollect.setOnClickListener(v ->
                ARouter.getInstance().build("/activity/goods/CollectGoodsActivity")
                        .navigation(getActivity(), new LoginNavigationCallbackImpl()));
        mTvSetting.setOnClickListener(v ->
                ARouter.getInstance().build("/activity/set/SettingActivity")
                        .navigation(getActivity(), new LoginNavigationCallbackImpl()));
        mTvAddress.setOnClickListener(v ->
                ARouter.getInstance().build("/activity/address/AddressManagementActivity")
                        .navigation(getActivity(), new LoginNavigationCallbackImpl()));
        mTvInvoice.setOnClickListener(v ->
                ARouter.getInstance().build("/activity/invoice/InvoiceManagementActivity")
                        .navigation(getActivity(), new LoginNavigationCallbackImpl()));
        // The profile header goes to the personal page when logged in and straight to the login
        // screen otherwise.
        mViewUser.setOnClickListener(v -> {
            if (Application.isLogin()) {
                ARouter.getInstance().build("/activity/set/PersonalActivity").navigation(getActivity(), new LoginNavigationCallbackImpl());
            } else {
                ARouter.getInstance().build("/activity/login/LoginActivity").navigation();
            }
        });
        mTvAboutUs.setOnClickListener(v -> IGetRequestUrl.toWebView(getActivity(), "aboutus"));
        mTvRealName.setOnClickListener(v ->
                ARouter.getInstance().build("/activity/set/CertificationActivity")
                        .navigation(getActivity(), new LoginNavigationCallbackImpl()));
        mTvHelpCenter.setOnClickListener(v -> IGetRequestUrl.toWebView(getActivity(), "helpcenter"));

        mIvSetting.setOnClickListener(v ->
                ARouter.getInstance().build("/activity/set/SettingActivity")
                        .navigation());

        // Each order shortcut opens the same order list with a different "page" extra, for example
        // the payment shortcut passes 1 and the all-orders shortcut 0.
        mRlPayment.setOnClickListener(v -> toOrderState(1));
        mRlSend.setOnClickListener(v -> toOrderState(4));
        mRlReceiving.setOnClickListener(v -> toOrderState(5));
        mRlReceived.setOnClickListener(v -> toOrderState(6));
        mRlComment.setOnClickListener(v -> toOrderState(6));
        mRlAllOrder.setOnClickListener(v -> toOrderState(0));

        // Credit shortcuts likewise open the credit order list, with pages 0 to 3.
        mTvLookAllCreditOrder.setOnClickListener(v -> toCreditOrderState(0));
        mRlCreditConfirmed.setOnClickListener(v -> toCreditOrderState(1));
        mRlCreditProduction.setOnClickListener(v -> toCreditOrderState(2));
        mRlCreditTransit.setOnClickListener(v -> toCreditOrderState(3));
        mRlCreditBill.setOnClickListener(v ->
                ARouter.getInstance().build("/credit/activity/credit/CreditBillActivity")
                        .navigation(getActivity(), new LoginNavigationCallbackImpl()));
        mRlCreditInfo.setOnClickListener(v ->
                ARouter.getInstance().build("/credit/activity/credit/CreditInfoActivity")
                        .navigation(getActivity(), new LoginNavigationCallbackImpl()));

        mViewContact.setOnClickListener(v -> Util.callPhone(AppConst.PLATFORM_TELEPHONE, getActivity()));
        mIvPlatformQq.setOnClickListener(v -> Util.callQQ(AppConst.PLATFORM_QQ, getActivity()));

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull re-runs the full load, and the observers call refreshOk to end the
                // refresh.
                getDate();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Halving the header offset makes the background move at half the finger's speed;
                // a pull of 200 px shifts it by 100 minus the current scroll.
                mOffset = offset / 2;
                parallax.setTranslationY(mOffset - mScrollY);
                // Toolbar fades out as the header is pulled: percent 0.4 gives alpha 0.6, and any
                // percent of 1 or more gives 0.
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });

        mRlSecondHand.setOnClickListener(v ->
                ARouter.getInstance().build("/sh/activity/MySecondHandActivity")
                        .navigation(getActivity(), new LoginNavigationCallbackImpl()));

        // Fades the toolbar and title in over the first h pixels of scroll and cross-fades two
        // settings icons across the two halves of that range.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // h is 155 dp in pixels; at a density of 2 it is 310, making HALF_HEIGHT_BANNER 155.
            private int h = GlobalUtils.dp2px(155);
            private int HALF_HEIGHT_BANNER = h / 2;
            // Masking off the top byte keeps only white's RGB, so an alpha byte can be ORed in
            // above it.
            private int color = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.colorWhite) & 0x00FFFFFF;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Header fading updates only while the previous position was inside the banner;
                // once past it the toolbar keeps its last value until scrolling back below h.
                if (lastScrollY < h) {
                    // Reassigning scrollY clamps it for everything below, including the icon
                    // branches and lastScrollY, as long as this block runs.
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    tv_title.setAlpha(mScrollY * 1.0f / h);
                    // With h = 310 and scrollY = 100, the alpha byte is 255 * 100 / 310 = 82 by
                    // integer division, shifted into the top eight bits over white.
                    toolbar.setBackgroundColor(((255 * mScrollY / h) << 24) | color);
                    // Same formula as the header-moving callback, so parallax stays consistent
                    // whichever of scroll or pull changed last.
                    parallax.setTranslationY(mOffset - mScrollY);

                }

                if (scrollY == 0) {
                    mIvSetting2.setAlpha(0f);
                    mIvSetting.setAlpha(1f);
                } else if (scrollY > 0 && scrollY <= HALF_HEIGHT_BANNER) {
                    // First half: the first icon fades from 1 to 0; with a half of 155 and scrollY
                    // 100 its alpha is about 0.35.
                    float f = (1f - (float) scrollY / HALF_HEIGHT_BANNER * 1f);
                    mIvSetting.setAlpha(f);
                    mIvSetting2.setAlpha(0f);
                } else if (HALF_HEIGHT_BANNER < scrollY && scrollY <= h) {
                    // Second half: the second icon fades in; scrollY 200 with a half of 155 gives
                    // (200 - 155) / 155, about 0.29.
                    float f = ((float) (scrollY - HALF_HEIGHT_BANNER) / HALF_HEIGHT_BANNER * 1f);
                    mIvSetting.setAlpha(0f);
                    mIvSetting2.setAlpha(f);
                } else {
                    mIvSetting2.setAlpha(1f);
                    mIvSetting.setAlpha(0f);
                }
                lastScrollY = scrollY;
            }
        });

        // Starting state matches a scroll of 0: no title and a fully transparent toolbar.
        tv_title.setAlpha(0);
        toolbar.setBackgroundColor(0);
    }

    /**
     * Opens the order list at the given page index through the login navigation callback.
     */
    private void toOrderState(int page) {
        ARouter.getInstance().build("/activity/order/OrderListActivity")
                .withInt("page", page)
                .navigation(getActivity(), new LoginNavigationCallbackImpl());
    }

    private void toCreditOrderState(int page) {
        ARouter.getInstance().build("/credit/activity/credit/CreditOrderListActivity")
                .withInt("page", page)
                .navigation(getActivity(), new LoginNavigationCallbackImpl());
    }

    private String mShareApp = "";

    /**
     * Shows the cached dialog if it exists; otherwise fetches the share link from helpCenter with
     * "share", storing it before building the dialog.
     */
    private void shareApp() {
        if (mShareDialog != null) {
            mShareDialog.show();
        } else {
            activity.showDialogLoading();
            activity.api.helpCenter(new Home.HelpCenterParam("share"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseResult<String>>() {
                        @Override
                        public void onCompleted() {
                            activity.hideDialogLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            activity.hideDialogLoading();
                            NetworkError.error(e);
                        }

                        @Override
                        public void onNext(BaseResult<String> data) {
                            // On an unsuccessful result no dialog is built, so mShareDialog stays
                            // null and the next tap fetches again.
                            if (data.isSuccess()) {
                                mShareApp = data.getData();
                                shareAppDialog();
                            }
                        }
                    });
        }
    }

    /**
     * First call builds the dialog with create() and shows it; later calls only show the existing
     * instance.
     */
    private void shareAppDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog.Builder(getActivity())
                    .setProperty(new ShareDialog.OnPaymentListener() {
                        @Override
                        public void onClick(int payType) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.yimaizhi_icon, null);
                            // Choices 1 and 2 both share the link as a web page and differ only in
                            // the last argument to shareWeb, 0 or 1; any other choice copies the
                            // link.
                            if (payType == 1) {
                                WxShareUtils.shareWeb(getActivity(), "YOUR_WECHAT_APP_ID",
                                        mShareApp, getString(R.string.app_name), getString(R.string.synelio_content),
                                        bitmap, 0);
                            } else if (payType == 2) {
                                WxShareUtils.shareWeb(getActivity(), "YOUR_WECHAT_APP_ID",
                                        mShareApp, getString(R.string.app_name), getString(R.string.synelio_content),
                                        bitmap, 1);
                            } else {
                                // Copies mShareApp to the system clipboard and confirms with a
                                // short toast.
                                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                //将文本内容放到系统剪贴板里。
                                ClipData mClipData = ClipData.newPlainText("Label", mShareApp);
                                cm.setPrimaryClip(mClipData);
                                ToastUtils.showShort("链接复制成功");
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            mShareDialog.create().show();
        } else {
            mShareDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Banner list and adapter are nulled here, and advertisementResult checks for null, so a
        // response arriving after destruction is dropped.
        super.onDestroy();
        mActivityList = null;
        mActivityAdapter = null;
        // Unregistering balances the registration in initData, so no further events reach this
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Stores the profile and fills the header on success; completion or error both end the
     * refresh.
     */
    public Observer<? super BaseResult<User.Info>> userInfoResult() {
        return new Observer<BaseResult<User.Info>>() {
            @Override
            public void onCompleted() {
                refreshOk();
            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                refreshOk();
            }

            @Override
            public void onNext(BaseResult<User.Info> data) {
                if (data.isSuccess()) {
                    mUserInfo = data.getData();
                    setUserUi();
                }
            }
        };
    }

    public Observer<? super BaseResult<List<Home.Banner>>> advertisementResult() {
        return new Observer<BaseResult<List<Home.Banner>>>() {
            @Override
            public void onCompleted() {
                refreshOk();

            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                refreshOk();
            }

            @Override
            public void onNext(BaseResult<List<Home.Banner>> data) {
                // Null checks cover a response arriving after onDestroy has cleared the list and
                // adapter.
                if (data.isSuccess() && mActivityList != null && mActivityAdapter != null) {
                    mActivityList.clear();
                    mActivityList.addAll(data.getData());
                    mActivityAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Shows the credit group when the list has items and hides it when the data is null; a
     * non-null empty list leaves its visibility unchanged.
     */
    public Observer<? super BaseResult<List<Credit.CreditDetail>>> creditDetailResult() {
        return new Observer<BaseResult<List<Credit.CreditDetail>>>() {
            @Override
            public void onCompleted() {
                refreshOk();
            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                refreshOk();
            }

            @Override
            public void onNext(BaseResult<List<Credit.CreditDetail>> data) {
                if (data.isSuccess()) {
                    if (data.getData() != null) {
                        if (data.getData().size() > 0) {
                            mGroupCredit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mGroupCredit.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Called on completion or error by each of the user, credit and banner observers, so one
     * refresh can call it up to three times.
     */
    private void refreshOk() {
        refreshLayout.finishRefresh(true);
        activity.hideDialogLoading();
    }

    /**
     * Besides the request, it makes the phone line visible and rebuilds the service grid, so
     * getDate rebuilds the grid twice when logged in.
     */
    private void getUserInfo() {
        activity.api.userInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(userInfoResult());
        mTvPhone.setVisibility(View.VISIBLE);
        setCompanyUi();
    }


    /**
     * Requires mUserInfo to be set; it is only called after a successful userInfo response.
     */
    private void setUserUi() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.base_ic_empty);
        // Loads through the application context with a placeholder until the avatar arrives.
        Glide.with(getActivity().getApplication())
                .load(mUserInfo.getIcon())
                .apply(options)
                .into(mIvUserHead);
        mTvName.setText(TextUtils.textEmpty2(mUserInfo.getNickname()));
        mTvPhone.setText(TextUtils.phoneHide(mUserInfo.getPhone()));

        // The toolbar title gets the nickname too, and becomes visible as it fades in on scroll.
        tv_title.setText(TextUtils.textEmpty2(mUserInfo.getNickname()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEven(User.UserEvent userEvent) {
        if (hasLoad) {
            if (Application.isLogin()) {
                getUserInfo();
                getCreditDetail();
            } else {
                mUserInfo = null;
                mTvName.setText(R.string.login_or_register);
                mTvPhone.setText(R.string.login_to_view_details);
                tv_title.setText("");
                // Clearing the Glide request before setting the placeholder keeps a pending avatar
                // load from replacing it.
                Glide.with(getActivity().getApplication()).clear(mIvUserHead);
                mIvUserHead.setImageResource(R.mipmap.base_ic_empty);
            }
            showMyService();
        }
    }

    /**
     * Rebuilds the service entries from scratch; clearing first keeps repeated calls from
     * duplicating them.
     */
    private void setCompanyUi() {
        mMyServiceList.clear();
        // Each entry carries a label, icon, target and action kind: "jump" with a route, "url"
        // with a web key, or "comment" and "share" with an empty target.
        mMyServiceList.add(new MyService.Item("身份认证", R.mipmap.ic_me_certification, "/activity/set/CertificationActivity", "jump"));
        mMyServiceList.add(new MyService.Item("我的收藏", R.mipmap.ic_me_collect, "/activity/goods/CollectGoodsActivity", "jump"));
        mMyServiceList.add(new MyService.Item("收货地址", R.mipmap.ic_me_address, "/activity/address/AddressManagementActivity", "jump"));
        // Invoice management is added only when the shop type is "2", so the grid holds 7 or 8
        // entries.
        if ("2".equals(Application.getShopType())) {
            mMyServiceList.add(new MyService.Item("发票管理", R.mipmap.ic_me_invoice, "/activity/invoice/InvoiceManagementActivity", "jump"));
        }
        mMyServiceList.add(new MyService.Item("评价我们", R.mipmap.ic_me_comment_me, "", "comment"));
        mMyServiceList.add(new MyService.Item("关于我们", R.mipmap.ic_me_about, "aboutus", "url"));
        mMyServiceList.add(new MyService.Item("分享APP", R.mipmap.ic_me_share, "", "share"));
        mMyServiceList.add(new MyService.Item("帮助中心", R.mipmap.ic_me_help, "helpcenter", "url"));
        mMyServiceViewAdapter.notifyDataSetChanged();
    }

    /**
     * The grid is visible to logged-out users and to logged-in users with personal identity;
     * logged-in users without it see it hidden.
     */
    private void showMyService() {
        if (BaseApplication.isLogin()) {
            if (BaseApplication.isPersonalIdentity()) {
                mGroupMyService.setVisibility(View.VISIBLE);
            } else {
                mGroupMyService.setVisibility(View.GONE);
            }
        } else {
            mGroupMyService.setVisibility(View.VISIBLE);
        }
    }

}
