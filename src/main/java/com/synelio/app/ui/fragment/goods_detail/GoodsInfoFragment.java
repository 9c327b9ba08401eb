/*
 * Shows the product-detail page inside GoodsDetailActivity: the banner, prices, shop, comments and
 * credit options, plus a lower panel that holds either a web detail fragment or an after-sales
 * fragment. onCreateView binds the views, places the web fragment and wires the listeners. After
 * that, the activity pushes data in through the public init methods, which read the product record
 * back from the activity through getGoodsData. State is shared in both directions: click handlers
 * write the activity's public fields (isCredit, buyType) and drive its buttons and toolbar. The
 * init methods touch views, so they must only run after onCreateView and before onDestroy.
 */
package com.synelio.app.ui.fragment.goods_detail;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.model.Comment;
import com.synelio.app.model.GoodsBase;
import com.synelio.app.model.GoodsBaseSubclass;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.app.ui.adapter.custom.AddressDistributionViewAdapter;
import com.synelio.app.ui.adapter.custom.BannerImageHolderView2;
import com.synelio.app.ui.adapter.custom.CommentViewAdapter;
import com.synelio.app.ui.dialog.CreditIntroduceDialog;
import com.synelio.app.ui.widget.MyNestedScrollView;
import com.synelio.app.ui.widget.SlideDetailsLayout;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.Info;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.TextViewUtils;
import com.synelio.credit.model.Credit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the slide-state listener for sv_switch and as the click listener for banner items, both
 * registered on this instance.
 */
public class GoodsInfoFragment extends Fragment implements SlideDetailsLayout.OnSlideDetailsListener, OnItemClickListener {

    /**
     * Assigned by casting the context in onAttach, so this fragment can only be attached to a
     * GoodsDetailActivity; any other host throws ClassCastException.
     */
    public GoodsDetailActivity activity;
    public SmartRefreshLayout mRefreshLayout;
    public MyNestedScrollView mNsv;
    public SlideDetailsLayout sv_switch;
    public FrameLayout fl_content;
    /**
     * Created in setDetailData; initGoodsDetail calls loadHtml on it, so that method needs
     * onCreateView to have run first.
     */
    public WebViewFragment goodsInfoFragment;
    public AfterSalesFragment afterSalesFragment;
    /*商品详情*/
    private ConvenientBanner mCbBanner;
    private TextView mTvBannerPosition;
    private TextView mTvSample;
    private View view_spec2;
    private TextView tv_select_spec;
    private LinearLayout ll_credit_apply;
    private TextView tv_look_credit;
    private LinearLayout ll_credit;
    private ImageView iv_credit_check;
    private TextView tv_repayment_date;
    private TextView mTvComment;
    private RecyclerView mRvComment;
    private TextView mTvLookAllComment;
    private TextView tv_proprietary;
    private TextView tv_title;
    private TextView tv_price1;
    private TextView tv_tax;
    private TextView tv_price2;
    private TextView tv_price3;
    private TextView tv_login_look;
    private TextView tv_introduce;
    private TextView tv_delivery_address;
    private TextView tv_brand;
    private TextView tv_sample;
    private TextView tv_quantity;
    private View view_shop;
    private ImageView tv_shop_head;
    private TextView tv_shop_name;
    private TextView tv_proprietary2;
    private TextView tv_score1;
    private TextView tv_score2;
    private TextView tv_score3;
    private RadioGroup rg_goods;
    /*图文详情*/
    private LinearLayout ll_pull_up;
    private ImageView iv_look_arrow;
    private TextView tv_look_detail_tip;

    /**
     * Image URLs for the banner. Pages, the position counter, the full-screen viewer and the share
     * image all read from this one list.
     */
    private List<String> mBannerImageList = new ArrayList<>();

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * The child fragment currently visible in fl_content. switchFragment compares the target
     * against it, so callers must update it after each switch.
     */
    private Fragment nowFragment;

    private int nowIndex;

    /**
     * Last scroll offset of mNsv. When isShotScreen is set, the scroll listener waits for the
     * offset to reach 0, clears the flag and calls activity.toShare(), so sharing fires once per
     * request.
     */
    public int mScrollY = 0;
    public boolean isShotScreen = false;

    private LayoutInflater inflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the whole attachment. Nearly every handler and init method below dereferences
        // it.
        activity = (GoodsDetailActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_goods_detail, null);
        // The order matters: init binds the views and adds the web fragment, initAdapter needs
        // mRvComment, and initListener needs every bound view.
        init(rootView);
        initAdapter();
        initListener();
        initData();
        return rootView;
    }

    private void init(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mNsv = rootView.findViewById(R.id.nsv);
        sv_switch = rootView.findViewById(R.id.sv_switch);
        fl_content = rootView.findViewById(R.id.fl_content);
        mCbBanner = rootView.findViewById(R.id.cb_banner);
        mTvBannerPosition = rootView.findViewById(R.id.tv_banner_position);
        mTvSample = rootView.findViewById(R.id.tv_sample);
        view_spec2 = rootView.findViewById(R.id.view_spec2);
        tv_select_spec = rootView.findViewById(R.id.tv_select_spec);
        ll_credit_apply = rootView.findViewById(R.id.ll_credit_apply);
        tv_look_credit = rootView.findViewById(R.id.tv_look_credit);
        ll_credit = rootView.findViewById(R.id.ll_credit);
        iv_credit_check = rootView.findViewById(R.id.iv_credit_check);
        tv_repayment_date = rootView.findViewById(R.id.tv_repayment_date);
        mTvComment = rootView.findViewById(R.id.tv_comment);

        mRvComment = rootView.findViewById(R.id.rv_comment);
        // The comments list sits inside the nested scroll view. Disabling its own nested scrolling
        // leaves scrolling to the outer view, and making it unfocusable stops it from taking
        // focus.
        mRvComment.setNestedScrollingEnabled(false);
        mRvComment.setFocusable(false);

        mTvLookAllComment = rootView.findViewById(R.id.tv_look_all_comment);
        tv_proprietary = rootView.findViewById(R.id.tv_proprietary);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_price1 = rootView.findViewById(R.id.tv_price1);
        tv_tax = rootView.findViewById(R.id.tv_tax);
        tv_price2 = rootView.findViewById(R.id.tv_price2);
        tv_price3 = rootView.findViewById(R.id.tv_price3);
        tv_login_look = rootView.findViewById(R.id.tv_login_look);
        tv_introduce = rootView.findViewById(R.id.tv_introduce);
        tv_delivery_address = rootView.findViewById(R.id.tv_delivery_address);
        tv_brand = rootView.findViewById(R.id.tv_brand);
        tv_sample = rootView.findViewById(R.id.tv_sample);
        tv_quantity = rootView.findViewById(R.id.tv_quantity);
        view_shop = rootView.findViewById(R.id.view_shop);
        tv_shop_head = rootView.findViewById(R.id.tv_shop_head);
        tv_shop_name = rootView.findViewById(R.id.tv_shop_name);
        tv_proprietary2 = rootView.findViewById(R.id.tv_proprietary2);
        tv_score1 = rootView.findViewById(R.id.tv_score1);
        tv_score2 = rootView.findViewById(R.id.tv_score2);
        tv_score3 = rootView.findViewById(R.id.tv_score3);
        tv_shop_head = rootView.findViewById(R.id.tv_shop_head);
        tv_shop_head = rootView.findViewById(R.id.tv_shop_head);

        rg_goods = rootView.findViewById(R.id.rg_goods);

        ll_pull_up = rootView.findViewById(R.id.ll_pull_up);
        iv_look_arrow = rootView.findViewById(R.id.iv_look_arrow);
        tv_look_detail_tip = rootView.findViewById(R.id.tv_look_detail_tip);

        // Runs while the views are being bound, so the web detail fragment is in fl_content before
        // any listener or data arrives.
        setDetailData();
    }

    private void initAdapter() {
        // The adapter holds the same mCommentList instance. initCommentData refills that list in
        // place and notifies the adapter, so the list must not be replaced with a new one while
        // the view is alive.
        mCommentViewAdapter = new CommentViewAdapter(mCommentList);
        mCommentViewAdapter.setShopComment(true);
        mRvComment.setAdapter(mCommentViewAdapter);
    }

    /**
     * Creates both child fragments but adds only the web one, via replace. The after-sales
     * fragment is added lazily by switchFragment the first time its tab is chosen.
     * commitAllowingStateLoss avoids an IllegalStateException if the host state has already been
     * saved.
     */
    public void setDetailData() {
        goodsInfoFragment = new WebViewFragment();
        afterSalesFragment = new AfterSalesFragment();
        fragmentList.add(goodsInfoFragment);
        fragmentList.add(afterSalesFragment);
        nowFragment = goodsInfoFragment;
        fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fl_content, nowFragment).commitAllowingStateLoss();
    }

    private void initListener() {
        sv_switch.setOnSlideDetailsListener(this);
        // The toolbar style follows the offset, and the back-to-top button shows for any offset
        // above 0. For example, 1 shows it and 0 hides it.
        mNsv.setOnScrollListener((MyNestedScrollView.OnScrollListener) scrollY -> {
            mScrollY = scrollY;
            activity.setToolbarStyle(scrollY);
            if (scrollY > 0) {
                activity.tt_btn.setToTopShow(true);
            } else {
                activity.tt_btn.setToTopShow(false);
            }
            if (isShotScreen && scrollY == 0) {
                isShotScreen = false;
                activity.toShare();
            }
        });
        // Toggles buying on credit. It flips activity.isCredit, the check icon and the order
        // button label between "立即购买" and "立即赊购", so all three always change together.
        ll_credit.setOnClickListener(v -> {
            if (activity.isCredit) {
                iv_credit_check.setImageResource(R.mipmap.ic_circle_normal);
                activity.isCredit = false;
                activity.mTvCreateOrder.setText("立即购买");
            } else {
                iv_credit_check.setImageResource(R.mipmap.ic_circle_select);
                activity.isCredit = true;
                activity.mTvCreateOrder.setText("立即赊购");
            }
        });
        ll_credit_apply.setOnClickListener(v -> {
            // Does nothing unless a spec group is selected and it is not off the shelves. Relies
            // on initCreditData having stored mShopCreditInfo. A cancelled credit state, or credit
            // state "3", opens the shop's credit introduction dialog. Any other state opens the
            // application-status screen with the serialized credit result and the shop phone.
            if (activity.getmSelectGoodsItemGroup() != null && !activity.getmSelectGoodsItemGroup().isShelves()) {
                if (mShopCreditInfo.isCancelCreditState()) {
                    new CreditIntroduceDialog.Builder(activity)
                            .setApi(activity.api)
                            .setShopId("" + getGoodsData().getShop().getId()).create().show();
                } else {
                    if (mCreditResult.getState().equals("3")) {
                        new CreditIntroduceDialog.Builder(activity)
                                .setApi(activity.api)
                                .setShopId("" + getGoodsData().getShop().getId()).create().show();
                    } else {
                        ARouter.getInstance().build("/credit/activity/credit/CreditApplyStateActivity")
                                .withString("CreditResultString", JSON.toJSONString(mCreditResult))
                                .withString("phone", getGoodsData().getShop().getPhones())
                                .navigation();
                    }
                }
            }
        });
        // The spec row and the sample button each record their buy type on the activity before
        // passing that same value to addCarOrBuyNow.
        view_spec2.setOnClickListener(v -> {
            activity.buyType = activity.SURE;
            activity.addCarOrBuyNow(activity.buyType);
        });
        mTvSample.setOnClickListener(v -> {
            activity.buyType = activity.SIMPLE;
            activity.addCarOrBuyNow(activity.buyType);
        });
        // The comment header and the "see all" link open the same comment list, keyed by the
        // current goods id.
        mTvComment.setOnClickListener(v -> ARouter.getInstance().build("/activity/goods/CommentListActivity")
                .withString("GoodsId", getGoodsData().getGoods().getId())
                .navigation());
        mTvLookAllComment.setOnClickListener(v -> // 查看全部评价
                ARouter.getInstance().build("/activity/goods/CommentListActivity")
                        .withString("GoodsId", getGoodsData().getGoods().getId())
                        .navigation());
        view_shop.setOnClickListener(v -> ARouter.getInstance().build("/activity/shop/ShopDetailActivity")
                .withString("ShopId", "" + getGoodsData().getShop().getId())
                .navigation());
        // nowIndex becomes 0 for the detail tab and 1 for the after-sales tab. The after-sales
        // fragment is re-initialised with "guarantee" on every selection of its tab.
        rg_goods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_goods_details) {  // 商品详情
                    nowIndex = 0;
                    switchFragment(nowFragment, goodsInfoFragment);
                    nowFragment = goodsInfoFragment;
                } else if (checkedId == R.id.rbtn_after_sales_service) { // 售后服务
                    nowIndex = 1;
                    switchFragment(nowFragment, afterSalesFragment);
                    nowFragment = afterSalesFragment;
                    afterSalesFragment.initType("guarantee");
                }
            }
        });
        // Pull-to-refresh reloads everything through the activity. While the header moves, the
        // toolbar alpha is 1 - min(percent, 1): 0.4 gives 0.6, and 1.5 gives 0, fully hidden.
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                activity.refreshData();//刷新数据
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                activity.rl_toolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });
        tv_delivery_address.setOnClickListener(v -> showWarehouse());
        // Tapping the pull-up hint opens the lower detail panel, the same as dragging it.
        ll_pull_up.setOnClickListener(v -> sv_switch.smoothOpen(true));
    }

    /**
     * The popup is built once, on the first tap, from the address group present at that moment;
     * later taps reuse it. A background drawable together with outside-touchable lets a touch
     * outside dismiss it. The triangle is indented by the address view's width minus 13dp: a 200px
     * view with 13dp at 39px gives a 161px left margin.
     */
    private void showWarehouse() {
        if (popupWindowWarehouse == null) {
            View vPopupWindow = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_address_distribution, null, false);
            popupWindowWarehouse = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowWarehouse.setOutsideTouchable(true);
            popupWindowWarehouse.setBackgroundDrawable(new BitmapDrawable());
            RecyclerView rv_address = vPopupWindow.findViewById(R.id.rv_address);
            ImageView iv_pop_triangle = vPopupWindow.findViewById(R.id.iv_pop_triangle);
            AddressDistributionViewAdapter mAddressDistributionViewAdapter = new AddressDistributionViewAdapter(getGoodsData().getGoods().getAddressGroup());
            GridLayoutManager layoutManage = new GridLayoutManager(activity, 2);
            rv_address.setLayoutManager(layoutManage);
            rv_address.setAdapter(mAddressDistributionViewAdapter);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iv_pop_triangle.getLayoutParams());
            lp.setMargins(tv_delivery_address.getWidth() - GlobalUtils.dp2px(13), 0, 0, 0);
            iv_pop_triangle.setLayoutParams(lp);
            mAddressDistributionViewAdapter.notifyDataSetChanged();
        }
        popupWindowWarehouse.showAsDropDown(tv_delivery_address);
    }

    /**
     * Does nothing if the target is already shown. The first visit adds the fragment and later
     * visits only show it, while the old one is hidden rather than removed, so both keep their
     * state.
     */
    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        if (nowFragment != toFragment) {
            fragmentTransaction = fragmentManager.beginTransaction();
            if (!toFragment.isAdded()) {    // 先判断是否被add过
                fragmentTransaction.hide(fromFragment).add(R.id.fl_content, toFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                fragmentTransaction.hide(fromFragment).show(toFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    private void initData() {
        fragmentList = new ArrayList<>();
    }

    /**
     * Called by sv_switch on each state change. While the panel is open, refresh is disabled so
     * the pull-down gesture goes to the panel, and the title and hint switch to the image-text
     * detail wording. Closing restores them.
     */
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        if (status == SlideDetailsLayout.Status.OPEN) {
            mRefreshLayout.setEnableRefresh(false);
            activity.setTitle("图文详情");
            iv_look_arrow.setImageResource(R.mipmap.ic_cc_arrow_down);
            tv_look_detail_tip.setText("下拉查看商品详情");
        } else {
            mRefreshLayout.setEnableRefresh(true);
            activity.setTitle("商品详情");
            iv_look_arrow.setImageResource(R.mipmap.ic_cc_arrow_up);
            tv_look_detail_tip.setText("上拉查看图文详情");
        }
    }

    /**
     * Delegates to the activity on every call, so each init method sees whatever the activity
     * currently holds and needs it to be loaded.
     */
    private GoodsBase.Info getGoodsData() {
        return activity.getGoodsData();
    }

    /**
     * The tax label is only ever switched to visible here; the proprietary label is set both ways.
     * Scores are shown as the plain string form of the grade values.
     */
    public void initShop() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.base_ic_empty);
        Glide.with(tv_shop_head.getContext()).load(getGoodsData().getShop().getSignboard()).apply(options).into(tv_shop_head);
        tv_shop_name.setText(getGoodsData().getShop().getName());
        if (getGoodsData().getShop().isInvoice()) {
            tv_tax.setVisibility(View.VISIBLE);
        }
        if (getGoodsData().getShop().isOneself()) {
            tv_proprietary2.setVisibility(View.VISIBLE);
        } else {
            tv_proprietary2.setVisibility(View.GONE);
        }
        tv_score1.setText("" + getGoodsData().getShop().getGoodsGrade());
        tv_score2.setText("" + getGoodsData().getShop().getServiceGrade());
        tv_score3.setText("" + getGoodsData().getShop().getLogisticsGrade());
    }

    /**
     * The subtitle row is only shown when the subtitle is non-empty. The minimum quantity uses
     * tons for charge mode 1 and square meters otherwise: a minimum of 5 in mode 1 reads ">5吨".
     * Also loads the HTML detail into the web fragment.
     */
    public void initGoodsDetail() {
        if (TextUtils.isNotEmpty(getGoodsData().getGoods().getSubtitle())) {
            tv_introduce.setVisibility(View.VISIBLE);
            tv_introduce.setText(getGoodsData().getGoods().getSubtitle());
        }
        tv_delivery_address.setText(getGoodsData().getGoods().getWarehouseName());
        tv_brand.setText(getGoodsData().getGoods().getBrandName());
        if (getGoodsData().getGoods().isSample()) {
            tv_sample.setVisibility(View.VISIBLE);
        } else {
            tv_sample.setVisibility(View.GONE);
        }
        tv_brand.setText(getGoodsData().getGoods().getBrandName());
        if (activity.getGoodsData().getGoods().getChargeMode() == 1) {
            tv_quantity.setText(">" + getGoodsData().getGoods().getMinimum() + "吨");
        } else {
            tv_quantity.setText(">" + getGoodsData().getGoods().getMinimum() + "平米");
        }
        goodsInfoFragment.loadHtml(getGoodsData().getGoods().getDetailPhone());
    }

    private CommentViewAdapter mCommentViewAdapter;
    private List<Comment.Info> mCommentList = new ArrayList<>();

    /**
     * Replaces the list contents in place and redraws them. The header count comes from
     * commentTotal, not from the list size: 3 items with a total of 12 show "商品评价(12)".
     */
    public void initCommentData(List<Comment.Info> commentList, int commentTotal) {
        mCommentList.clear();
        mCommentList.addAll(commentList);
        mCommentViewAdapter.notifyDataSetChanged();
        mTvComment.setText("商品评价(" + commentTotal + ")");
    }

    Credit.CreditResult mCreditResult;
    Credit.ShopCreditInfo mShopCreditInfo;

    PopupWindow popupWindowWarehouse;

    /**
     * For a credit shop, state "1" shows the credit toggle row, and states "0", "2" and "3" show
     * the apply row. Any other state leaves both rows as they were. For a shop without credit,
     * both rows are hidden. mCreditResult is only assigned on the credit-shop path.
     */
    public void initCreditData(Credit.ShopCreditInfo data) {
        mShopCreditInfo = data;
        if (mShopCreditInfo.isCreditShop()) {
            mCreditResult = mShopCreditInfo.isUserCredit();
            switch (mCreditResult.getState()) {
                case "0":
                    ll_credit_apply.setVisibility(View.VISIBLE);
                    ll_credit.setVisibility(View.GONE);
                    break;
                case "1":
                    ll_credit_apply.setVisibility(View.GONE);
                    ll_credit.setVisibility(View.VISIBLE);
                    // Maps the repayment term to a date and rate pair: "1" gives ("1","0.0"), "2"
                    // gives ("2","1.2"), "3" gives ("3","3.0"). Any other value leaves the
                    // repayment text unchanged.
                    switch (mShopCreditInfo.getTime()) {
                        case "1":
                            credit("1", "0.0");
                            break;
                        case "2":
                            credit("2", "1.2");
                            break;
                        case "3":
                            credit("3", "3.0");
                            break;
                    }
                    break;
                case "2":
                    ll_credit_apply.setVisibility(View.VISIBLE);
                    ll_credit.setVisibility(View.GONE);
                    break;
                case "3":
                    ll_credit_apply.setVisibility(View.VISIBLE);
                    ll_credit.setVisibility(View.GONE);
                    break;
            }
        } else {
            ll_credit_apply.setVisibility(View.GONE);
            ll_credit.setVisibility(View.GONE);
        }
    }

    private void credit(String date, String rate) {
        // Formatting is delegated to TextViewUtils.getCredit, using the application context rather
        // than the fragment's.
        tv_repayment_date.setText(TextViewUtils.getCredit(Application.mContext, date, rate));
    }

    /**
     * Off-shelf layout: hides collect, add-to-cart and order, shows the off-shelf label, hides the
     * sample tag and disables the spec row.
     */
    public void setShelvesUi() {
        tv_look_credit.setTextColor(getResources().getColor(R.color.emz_black3));

        activity.tv_collection.setVisibility(View.GONE);
        activity.mTvAddShoppingcar.setVisibility(View.GONE);
        activity.mTvCreateOrder.setVisibility(View.GONE);
        activity.mTvShelves.setVisibility(View.VISIBLE);
        tv_sample.setVisibility(View.GONE);
        view_spec2.setEnabled(false);
    }

    /**
     * Only sets the text colour, shows the two share icons and re-enables the spec row. The
     * buttons that setShelvesUi hides are left as they are.
     */
    public void setNoShelvesUi() {
        tv_look_credit.setTextColor(getResources().getColor(R.color.emz_black1));

        activity.iv_share.setVisibility(View.VISIBLE);
        activity.iv_white_share.setVisibility(View.VISIBLE);
        view_spec2.setEnabled(true);
    }

    /**
     * An empty image group becomes a single empty entry, so the banner still gets one page and the
     * counter reads 1/1.
     */
    public void initBanner(List<String> imageGroup) {
        mBannerImageList.clear();
        mBannerImageList.addAll(imageGroup);
        if (mBannerImageList.size() == 0) {
            mBannerImageList.add("");
        }
        setBanner();
    }

    /**
     * Pages use item_localimage2 through BannerImageHolderView2. Each page change updates the
     * counter, taps go to onItemClick, and the counter is reset to the first page.
     */
    private void setBanner() {
        mCbBanner.setPages(new CBViewHolderCreator() {
                               @Override
                               public BannerImageHolderView2 createHolder(View itemView) {
                                   return new BannerImageHolderView2(itemView);
                               }

                               @Override
                               public int getLayoutId() {
                                   return R.layout.item_localimage2;
                               }
                           }, mBannerImageList
        ).setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int index) {
                setBannerPosition(index);
            }
        }).setOnItemClickListener(this);
        setBannerPosition(0);
    }

    /**
     * The banner index is zero-based and shown one-based: index 2 of 5 images is passed as (3, 5).
     */
    private void setBannerPosition(int position) {
        if (mBannerImageList.size() > 0) {
            mTvBannerPosition.setText(TextViewUtils.getGoodsBannerNumber(position + 1, mBannerImageList.size()));
        } else {
            mTvBannerPosition.setText("0/0");
        }
    }

    /**
     * The title gets leading spaces only when the proprietary label is visible. Must run after
     * initBanner and initShop have had data, since prices and the login hint read from
     * getGoodsData and the selected item.
     */
    public void initGoodsInfo(String selectSpec, GoodsBaseSubclass.GoodsItem mSelectGoodsItemGroup) {
        tv_select_spec.setText(selectSpec);
        if (getGoodsData().getShop().isOneself()) {
            tv_proprietary.setVisibility(View.VISIBLE);
            tv_title.setText("           " + ((GoodsDetailActivity) getActivity()).getGoodsTitle());
        } else {
            tv_proprietary.setVisibility(View.GONE);
            tv_title.setText(((GoodsDetailActivity) getActivity()).getGoodsTitle());
        }
        //价格
        if (getGoodsData().getGoods().getChargeMode() == 1) { // 计价方式：1按吨，其余按平米
            tv_price1.setText(TextViewUtils.getPrice3(mSelectGoodsItemGroup.getTonsPrice().setScale(0, BigDecimal.ROUND_HALF_DOWN).toString(), "吨"));
            tv_price2.setText("¥" + mSelectGoodsItemGroup.getSquarePrice().setScale(2, BigDecimal.ROUND_HALF_DOWN) + "/平米");
            tv_price2.setVisibility(View.VISIBLE);
        } else {
            tv_price1.setText(TextViewUtils.getPrice3(mSelectGoodsItemGroup.getTonsPrice().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(), "平米"));
            tv_price2.setVisibility(View.GONE);
        }

        // A width of "0" clears the per-sheet price. Since setScale(2) is given no rounding mode,
        // the one-piece price must have at most two significant decimals, or BigDecimal throws
        // ArithmeticException.
        if (!"0".equals(mSelectGoodsItemGroup.getWidth())) {
            tv_price3.setText("¥" + mSelectGoodsItemGroup.getOnePrice().setScale(2) + "/张");
        } else {
            tv_price3.setText("");
        }
        if (getGoodsData().isLogin()) {
            tv_login_look.setVisibility(View.GONE);
        } else {
            tv_login_look.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the share data from the text already shown in the views, so it reflects the last init
     * calls. The goods image is the first banner entry, which may be the empty entry added by
     * initBanner.
     */
    public Info getShareImageUrl(String shareImageUrl) {
        Info info = new Info();
        if (mBannerImageList.size() > 0) {
            info.setGoodsImage(mBannerImageList.get(0));
        }
        info.setShopImage(shareImageUrl);
        info.setImageList(new ArrayList<>());
        info.setTitle(activity.getGoodsTitle());
        info.setPrice1(tv_price1.getText().toString());
        info.setPrice2(tv_price2.getText().toString());
        info.setPrice3(tv_price3.getText().toString());
        info.setDelivery_address(getGoodsData().getGoods().getWarehouseName());
        info.setTax(getGoodsData().getShop().isInvoice());
        info.setProprietary(getGoodsData().getShop().isOneself());
        info.setBrand(tv_brand.getText().toString());
        info.setQuantity(tv_quantity.getText().toString());
        info.setSelect_spec(tv_select_spec.getText().toString());
        info.setShop_name(tv_shop_name.getText().toString());
        info.setScore1(tv_score1.getText().toString());
        info.setScore2(tv_score2.getText().toString());
        info.setScore3(tv_score3.getText().toString());
        info.setContent("");
        return info;
    }

    @Override
    public void onItemClick(int position) {
        activity.mScaleImageView.setUrls(mBannerImageList, position);
        activity.mScaleImageView.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        popupWindowWarehouse = null;
        mBannerImageList = null;
        mCommentViewAdapter = null;
        mCommentList = null;
    }
}
