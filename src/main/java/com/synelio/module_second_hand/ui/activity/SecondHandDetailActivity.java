/*
 * Shows one second-hand goods item, looked up by the goodsItemId extra. initData requests the
 * detail through api.baseInfo. A successful answer either sends sellers of type "SHOP" to the shop
 * goods screen and closes this one, or fills the banner, prices, title, seller block and
 * parameters and starts a request for up to five items from the same seller. The nested scroll
 * offset drives the toolbar fades, the back-to-top button and a deferred screenshot share. Every
 * request goes into mSubscriptions, which onDestroy cancels while unregistering from EventBus.
 * Through EventBus, login events reload the detail and report events post a report for the item
 * shown.
 */
package com.synelio.module_second_hand.ui.activity;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.billy.android.loading.Gloading;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseLoginEvent;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.GlobalUtils;
import com.synelio.module_base.utils.ShotShareUtil;
import com.synelio.module_base.utils.ToastUtils;
import com.synelio.module_base.utils.Util;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.SHAppConst;
import com.synelio.module_second_hand.api.SHApi;
import com.synelio.module_second_hand.model.HelpCenter;
import com.synelio.module_second_hand.model.Report;
import com.synelio.module_second_hand.model.SecondHandGoods;
import com.synelio.module_second_hand.model.SecondHandList;
import com.synelio.module_second_hand.ui.adapter.BannerImageHolderView2;
import com.synelio.module_second_hand.ui.adapter.UserSecondHandListViewAdapter;
import com.synelio.module_second_hand.ui.base.SecondHandBaseActivity;
import com.synelio.module_second_hand.ui.dialog.MoreButtonDialog;
import com.synelio.module_second_hand.utils.TextViewUtils;
import com.synelio.module_second_hand.utils.WxShareUtils;
import com.synelio.widget.dialog.ShareDialog;
import com.synelio.widget.ui.MyNestedScrollView;
import com.synelio.widget.ui.ScaleImageView;
import com.synelio.widget.ui.ToTopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * initAdapter's item click navigates to this same path, so each tapped seller item opens a new
 * instance stacked on this one.
 */
@Route(path = "/sh/activity/SecondHandDetailActivity")
public class SecondHandDetailActivity extends SecondHandBaseActivity implements OnItemClickListener {

    /**
     * Injected in init through the SHAppConst component, so it must be set before any request
     * method here runs.
     */
    @Inject
    public SHApi api;

    /**
     * Filled by ARouter.inject in initData from the "goodsItemId" extra; when it is null, initData
     * shows no loading view and sends no detail request.
     */
    @Autowired(name = "goodsItemId")
    public String goodsItemId;// 二手商品ID

    private SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initData; onItemClick hands it the banner URLs and the tapped index to open a
     * zoomable viewer.
     */
    public ScaleImageView mScaleImageView;

    private ConvenientBanner sh_cb_banner;
    private TextView sh_tv_banner_position, sh_tv_price1, sh_tv_price2, sh_tv_price3, sh_tv_login_look, sh_tv_sample, sh_tv_title, sh_tv_delivery_address;
    private TextView sh_tv_select_spec,sh_tv_brand,sh_tv_weight,sh_tv_color,sh_tv_inventory,sh_tv_spec;
    private ImageView sh_tv_shop_head;// 店铺头像
    private TextView sh_tv_shop_name;// 店铺名称
    private TextView sh_call_phone;// 拨打电话
    private TextView sh_tv_look_contacts;// 查看联系方式
    private MyNestedScrollView mNsv;
    private View view_toolbar;
    public RelativeLayout rl_toolbar;
    public RelativeLayout rl_toolbar_black;
    private ImageView sh_iv_white_shopping_car;// 购物车
    private ImageView sh_iv_white_share;// 分享
    private TextView tv_title2;
    private ToTopView tt_btn;
    private RecyclerView mRvGoods;

    private UserSecondHandListViewAdapter mUserSecondHandListViewAdapter;

    /**
     * Pixel height of the banner area, set in init; setToolbarStyle uses it and its half as the
     * fade thresholds.
     */
    private int HEIGHT_BANNER = 0;
    private int HALF_HEIGHT_BANNER = 0;
    /**
     * Latest offset reported by mNsv; onShot reads it to decide whether the page must scroll to
     * the top before the screenshot.
     */
    private int mScrollY = 0;

    /**
     * Backs the seller-items adapter; searchGoodsResult clears and refills this same instance so
     * the adapter sees the new items.
     */
    private List<SecondHandList.Content> mGoodsList = new ArrayList();
    /**
     * Replaced by mInfo.getImages() in setGoodsInfo and shared by the banner, its page counter and
     * the zoom viewer.
     */
    private List<String> mBannerImageList = new ArrayList();
    private ImageView sh_iv_share_image;
    /**
     * Null until the first successful detail response; the contact, seller, call and report
     * handlers read it.
     */
    private SecondHandGoods.Info mInfo;
    /**
     * Set when a share is asked for while scrolled down, and cleared by onScroll once the offset
     * reaches 0.
     */
    private boolean isShotScreen = false;
    private ConstraintLayout sh_view_user;
    // the requests in flight, cancelled at destroy
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void init() {
        super.init();
        // For example, on a density of 3, dp2px(198) gives 594 px, so HALF_HEIGHT_BANNER is 297.
        HEIGHT_BANNER = GlobalUtils.dp2px(198);
        HALF_HEIGHT_BANNER = HEIGHT_BANNER / 2;
        SHAppConst.getAppComponent().inject(this);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Wraps mRefreshLayout, so it relies on initView having set that field; the null check keeps
     * the first wrapper and makes later calls do nothing.
     */
    @Override
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mRefreshLayout)
                    .withRetry(new Runnable() {
                        @Override
                        public void run() {
                            // Retry from the failed status view sends the detail request again
                            // with the same goodsItemId.
                            getSecondHandDetail();
                        }
                    });
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.sh_activity_second_hand_detail;
    }

    @Override
    public void initView() {
        super.initView();
        view_toolbar = findViewById(R.id.sh_view_toolbar);
        fullscreen(R.id.sh_view_toolbar);
        rl_toolbar = (RelativeLayout) findViewById(R.id.sh_rl_toolbar);
        rl_toolbar_black = (RelativeLayout) findViewById(R.id.sh_rl_toolbar_black);
        tv_title2 = (TextView) findViewById(R.id.sh_tv_title2);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.sh_refreshLayout);
        sh_tv_look_contacts = (TextView) findViewById(R.id.sh_tv_look_contacts);
        sh_call_phone = (TextView) findViewById(R.id.sh_call_phone);
        sh_iv_white_shopping_car = (ImageView) findViewById(R.id.sh_iv_white_shopping_car);
        sh_iv_white_share = (ImageView) findViewById(R.id.sh_iv_white_share);
        mNsv = (MyNestedScrollView) findViewById(R.id.sh_nsv);
        mRvGoods = (RecyclerView) findViewById(R.id.sh_rv_goods);
        // With nested scrolling off, the outer MyNestedScrollView handles flings and the list
        // scrolls as part of the page.
        mRvGoods.setNestedScrollingEnabled(false);// 关闭惯性
        // Keeping the list unfocusable stops it from taking focus at layout and pulling the page
        // down to it.
        mRvGoods.setFocusable(false); // 让它开始不聚焦
        sh_cb_banner = (ConvenientBanner) findViewById(R.id.sh_cb_banner);
        sh_tv_banner_position = (TextView) findViewById(R.id.sh_tv_banner_position);
        sh_tv_price1 = (TextView) findViewById(R.id.sh_tv_price1);
        sh_tv_price2 = (TextView) findViewById(R.id.sh_tv_price2);
        sh_tv_price3 = (TextView) findViewById(R.id.sh_tv_price3);
        sh_tv_login_look = (TextView) findViewById(R.id.sh_tv_login_look);
        sh_tv_sample = (TextView) findViewById(R.id.sh_tv_sample);
        sh_tv_title = (TextView) findViewById(R.id.sh_tv_title);
        sh_tv_delivery_address = (TextView) findViewById(R.id.sh_tv_delivery_address);
        sh_tv_select_spec = (TextView) findViewById(R.id.sh_tv_select_spec);
        sh_tv_brand = (TextView) findViewById(R.id.sh_tv_brand);
        sh_tv_weight = (TextView) findViewById(R.id.sh_tv_weight);
        sh_tv_color = (TextView) findViewById(R.id.sh_tv_color);
        sh_tv_inventory = (TextView) findViewById(R.id.sh_tv_inventory);
        sh_tv_spec = (TextView) findViewById(R.id.sh_tv_spec);
        sh_tv_shop_head = (ImageView) findViewById(R.id.sh_tv_shop_head);
        sh_tv_shop_name = (TextView) findViewById(R.id.sh_tv_shop_name);
        tt_btn = findViewById(R.id.tt_btn);
        sh_iv_share_image = findViewById(R.id.sh_iv_share_image);
        sh_view_user = findViewById(R.id.sh_view_user);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // mRvGoods
        mUserSecondHandListViewAdapter = new UserSecondHandListViewAdapter(mGoodsList).setBottomLine(false).setOnClickLister(new UserSecondHandListViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes mGoodsList, so the tapped row's goodsItemId becomes the new
                // screen's extra.
                ARouter.getInstance().build("/sh/activity/SecondHandDetailActivity").withString("goodsItemId", mGoodsList.get(position).getGoodsItemId()).navigation();
            }
        });
        mRvGoods.setAdapter(mUserSecondHandListViewAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mNsv.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Stored for onShot, which shares at once only when this is 0.
                mScrollY = scrollY;
                setToolbarStyle(scrollY);
                // The back-to-top button shows for any offset below the very top and hides at 0.
                if (scrollY > 0) {
                    tt_btn.setToTopShow(true);
                } else {
                    tt_btn.setToTopShow(false);
                }
                // Finishes a share deferred by onShot; the flag is cleared first so later scroll
                // events at 0 do not share again.
                if (isShotScreen && scrollY == 0) {
                    isShotScreen = false;
                    toShare();
                }
            }
        });
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {// 刷新二手商品详情
                getSecondHandDetail();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The white toolbar fades as the header is pulled; for example, percent 0.4 gives
                // alpha 0.6, and the clamp to 1 keeps the alpha at 0 rather than negative when the
                // pull goes past full height.
                rl_toolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });

        sh_tv_look_contacts.setOnClickListener(v -> {
            // Logs a count of 1 for this event in the statistics service before the login check.
            StatService.onEvent(this,"淘闲纸商品详情","查看联系方式",1);
            // A logged-in user gets the button swapped for the contact text filled in by
            // setGoodsInfo; a guest is sent to login instead, and the resulting BaseLoginEvent
            // reloads this detail.
            if (BaseApplication.isLogin()) {
                sh_tv_look_contacts.setVisibility(View.GONE);
                sh_call_phone.setVisibility(View.VISIBLE);
            } else {
                ARouter.getInstance().build("/activity/login/LoginActivity").navigation();
            }
        });

        sh_call_phone.setOnClickListener(v -> {
            // Dials the seller's contact phone from the loaded detail.
            Util.callPhone(mInfo.getContactsPhone(), this);
        });
        // Opens the seller's home page, passing the seller id as a string together with the name
        // and icon.
        sh_view_user.setOnClickListener(v -> {
            // 用户头像
            ARouter.getInstance().build("/sh/activity/PersonalHomePageActivity")
                    .withString("userId", String.valueOf(mInfo.getSellerId()))
                    .withString("sellerName", mInfo.getSellerName())
                    .withString("sellerIcon", mInfo.getSellerIcon())
                    .navigation();
        });
        sh_iv_white_shopping_car.setOnClickListener(v -> {
            ARouter.getInstance().build("/activity/shoppingCar/ShoppingCarActivity").navigation();
        });

        // Builds a fresh dialog on each tap; its close listener adds no action of its own, and the
        // shot listener starts the screenshot share.
        sh_iv_white_share.setOnClickListener(v -> new MoreButtonDialog.Builder(this).setPositiveListener(new MoreButtonDialog.OnClickListener() {
            @Override
            public void onClick() {

            }
        }, "关闭").setShotListener(new MoreButtonDialog.OnShotScreenListener() {
            @Override
            public void onShot() {
                // When already at the top, the share (which asks for storage first) starts at
                // once. Otherwise fullScroll starts the scroll and isShotScreen makes onScroll start
                // the share when scrollY reaches 0.
                if (mScrollY == 0) {
                    toShare();
                } else {
                    mNsv.fullScroll(ScrollView.FOCUS_UP);
                    isShotScreen = true;
                }
            }
        }).create().show());

        // The back-to-top button scrolls the page to the top; onScroll then hides the button when
        // the offset reaches 0.
        tt_btn.setOnSuspensionListener(new ToTopView.OnToTopListener() {
            @Override
            public void onToTop() {
                mNsv.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before goodsItemId is read below, since ARouter injection is what fills it.
        ARouter.getInstance().inject(this);
        mScaleImageView = new ScaleImageView(this);
        if (goodsItemId != null) {
            showLoading();
            getSecondHandDetail();
        }
        // Runs even when goodsItemId is null, so the share image is loaded into its hidden view
        // before any screenshot.
        getShareImage();
    }

    /**
     * 获得二手商品详情
     */
    private void getSecondHandDetail() {
        // Runs on the io scheduler and delivers on the main thread; keeping the subscription in
        // mSubscriptions lets onDestroy cancel it.
        mSubscriptions.add(api.baseInfo(new SecondHandGoods.InfoParam(goodsItemId)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(goodsSurplusInfoResult()));
    }

    /**
     * Handles the detail response for the first load, pull-to-refresh, retry and login reloads
     * alike.
     */
    public Observer<? super BaseResult<SecondHandGoods.Info>> goodsSurplusInfoResult() {
        return new Observer<BaseResult<SecondHandGoods.Info>>() {
            @Override
            public void onCompleted() {
                // Ends the pull-to-refresh spinner whether or not a refresh was in progress.
                mRefreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the spinner stops, the error goes to NetworkError, and the failed
                // status view offers a retry.
                mRefreshLayout.finishRefresh(true);
                NetworkError.error(e);
                showLoadFailed();
            }

            @Override
            public void onNext(BaseResult<SecondHandGoods.Info> data) {
                // Only a successful result changes the screen; any other result leaves the current
                // views as they are.
                if (data.isSuccess()) {
                    mInfo = data.getData();
                    // Sellers of type "SHOP" are shown by the shop goods screen instead; finish
                    // removes this one so back does not return to it.
                    if ("SHOP".equals(mInfo.getSellerType())) {
                        ARouter.getInstance().build("/activity/goods/GoodsDetailActivity").withString("Goods.GoodsItemId", goodsItemId).navigation();
                        finish();
                    } else {
                        // Views are filled before the success state is shown, so the content never
                        // appears empty.
                        setGoodsInfo();
                        showLoadSuccess();
                    }
                }
            }
        };
    }

    private void toShare() {
        // Asks for storage write permission at runtime; a grant leads to shotScreen, a refusal
        // only shows a toast.
        AndPermission.with(getApplication()).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                shotScreen();
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                ToastUtils.showShort("请先获取权限");
            }
        }).start();
    }

    /**
     * Fetches the help-center entry "shareimage", whose data is an image URL loaded into
     * sh_iv_share_image; that view stays hidden until shotScreen shows it for the capture.
     */
    private void getShareImage() {
        showDialogLoading();
        mSubscriptions.add(api.helpCenter(new HelpCenter.Param("shareimage"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<String>>() {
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
                    public void onNext(BaseResult<String> data) {
                        if (data.isSuccess()) {
                            Glide.with(SecondHandDetailActivity.this)
                                    .asBitmap()
                                    .load(data.getData())
                                    .into(sh_iv_share_image);
                        }
                    }
                }));
    }


    /**
     * Shows the share image so that it appears in the capture, then saves the screenshot as JPEG
     * to Pictures/shareSecondHandGoods.jpg, the same path on every share. After a successful save
     * the image is hidden again and the file is shared; an exception also hides it.
     */
    private void shotScreen() {
        sh_iv_share_image.setVisibility(View.VISIBLE);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shareSecondHandGoods.jpg");
        Bitmap bitmap = ShotShareUtil.screenShot(this);
        try {
            // Creates the file only when missing; an existing file keeps its path and is passed to
            // save again.
            if (!file.exists()) {
                file.createNewFile();
            }
            boolean ret = ShotShareUtil.save(bitmap, file, Bitmap.CompressFormat.JPEG, true);
            if (ret) {
                // 提醒用户在哪里可以找到图片
                Toast.makeText(getApplicationContext(),
                        "截图已保持至 " + file.getAbsolutePath(),
                        Toast.LENGTH_SHORT).show();
                // 隐藏域
                sh_iv_share_image.setVisibility(View.GONE);
                // 分享
                share(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sh_iv_share_image.setVisibility(View.GONE);
        }
    }

    /**
     * 圖片分享
     */
    private void share(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From API 24 on, a content Uri from FileProvider is used, with the authority built as
        // package name plus ".provider"; older versions use a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // Reads the saved image back through the Uri and compresses it before handing it to the
        // share dialog.
        Bitmap bitmap = Util.getBitmapFromUri(this, uri);
        bitmap = Util.compressImage(bitmap);
        shareAppDialog(bitmap);
    }

    // ============================================ 分享 ==============================================================================
    ShareDialog.Builder mShareDialog;
    private Bitmap mShareBitmap;

    /**
     * 分享弹窗
     */
    private void shareAppDialog(Bitmap bitmap) {
        // The listener reads this field at click time, so a dialog built by an earlier call still
        // shares the newest screenshot.
        mShareBitmap = bitmap;
        // The dialog is built and shown once; later shares only show the same builder again.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog.Builder(this).setShareType("image")
                    .setProperty(new ShareDialog.OnPaymentListener() {
                        @Override
                        public void onClick(int payType) {
                            // payType 1 shares to a WeChat friend with scene 0, payType 2 to
                            // Moments with scene 1; other values do nothing.
                            if (payType == 1) {
                                // 微信好友
                                WxShareUtils.shareImage(SecondHandDetailActivity.this, "YOUR_WX_APP_ID", mShareBitmap, 0);
                            } else if (payType == 2) {
                                // 朋友圈
                                WxShareUtils.shareImage(SecondHandDetailActivity.this, "YOUR_WX_APP_ID", mShareBitmap, 1);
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

    private void setGoodsInfo() {
        // Starts the seller-items request with mInfo's seller id; it runs while the rest of this
        // method fills the views.
        getData();
        mBannerImageList = mInfo.getImages();
        // An empty image list gets one "" entry, so the banner has a page and the counter reads
        // "1/1".
        if (mBannerImageList.size() == 0) {
            mBannerImageList.add("");
        }
        setBanner();
        // 游客登录价格
        if (mInfo.isLogin()) {
            // The sign-in hint shows only when the detail reports that the user is not logged in.
            sh_tv_login_look.setVisibility(View.GONE);
        } else {
            sh_tv_login_look.setVisibility(View.VISIBLE);
        }
        if (mInfo.getTonsPrice() != null) {
            // The ton price is rounded to a whole number with HALF_DOWN; for example, "1234.5"
            // becomes "1234" and "1234.6" becomes "1235", and the result is passed to getPrice3
            // with the unit "吨".
            sh_tv_price1.setText(TextViewUtils.getPrice3(new BigDecimal(mInfo.getTonsPrice()).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString(), "吨"));
        }
        // A per-square price of exactly "0" hides that line; any other value is shown with its
        // unit.
        if (!"0".equals(mInfo.getSquarePrice())) {
            sh_tv_price2.setText("¥" + mInfo.getSquarePrice() + "/平米");
            sh_tv_price2.setVisibility(View.VISIBLE);
        } else {
            sh_tv_price2.setVisibility(View.GONE);
        }
        if (!"0".equals(mInfo.getOnePrice())) {
            sh_tv_price3.setText("¥" + mInfo.getOnePrice() + "/张");
            sh_tv_price3.setVisibility(View.VISIBLE);
        } else {
            sh_tv_price3.setVisibility(View.GONE);
        }
        // This check runs after the one-price check and sets the final visibility of the per-sheet
        // price: hidden for type "2", shown for every other type even when getOnePrice was "0".
        if ("2".equals(mInfo.getType())) {
            sh_tv_price3.setVisibility(View.GONE);
        } else {
            sh_tv_price3.setVisibility(View.VISIBLE);
        }
        // 标题
        if (mInfo.isSampled()) {
            // The title text is the same in both branches; it only gets leading blanks when the
            // sample tag is visible. For example, brand A, title B, color white, weight 80,
            // larghezza 787 and width 1092 give "A B white 克重80g 尺寸787*1092mm", while width "0"
            // gives "A B white 克重80g 门幅787mm".
            sh_tv_sample.setVisibility(View.VISIBLE);
            sh_tv_title.setText("             " + mInfo.getBrandName() + " " + mInfo.getTitle() + " " + mInfo.getColor() + " 克重" + mInfo.getWeight() + "g " + (!"0".equals(mInfo.getWidth()) ? "尺寸" + mInfo.getLarghezza() + "*" + mInfo.getWidth() : "门幅" + mInfo.getLarghezza()) + "mm");
        } else {
            sh_tv_sample.setVisibility(View.GONE);
            sh_tv_title.setText(mInfo.getBrandName() + " " + mInfo.getTitle() + " " + mInfo.getColor() + " 克重" + mInfo.getWeight() + "g " + (!"0".equals(mInfo.getWidth()) ? "尺寸" + mInfo.getLarghezza() + "*" + mInfo.getWidth() : "门幅" + mInfo.getLarghezza()) + "mm");
        }

        // 卖家名称与头像
        sh_tv_shop_name.setText(mInfo.getSellerName());
        //Glide headImage
        RequestOptions options = new RequestOptions();
        // The placeholder image shows while the seller icon loads.
        options.placeholder(R.mipmap.base_ic_empty);
        Glide.with(this)
                .load(mInfo.getSellerIcon())
                .apply(options)
                .into(sh_tv_shop_head);

        // 发货地址
        sh_tv_delivery_address.setText(mInfo.getAddress());

        // 销售说明
        if (mInfo.getExplains() != null && !"".equals(mInfo.getExplains())) {
            // Explanations that are null or empty are replaced by a fixed prompt text.
            sh_tv_select_spec.setText(mInfo.getExplains());
        } else {
            sh_tv_select_spec.setText("该用户暂未填写销售说明...");
        }

        // 商品参数
        sh_tv_brand.setText(mInfo.getBrandName());
        sh_tv_weight.setText(mInfo.getWeight());
        sh_tv_color.setText(mInfo.getColor());
        sh_tv_inventory.setText(mInfo.getInventory());
        // The spec reads "787" when width is "0" and "787*1092" otherwise, matching the size part
        // of the title.
        sh_tv_spec.setText(mInfo.getLarghezza() + (!"0".equals(mInfo.getWidth()) ? "*" + mInfo.getWidth() : ""));

        // Set here but visible only after a logged-in user taps the look-contacts button.
        sh_call_phone.setText(mInfo.getContacts() + "   " + mInfo.getContactsPhone());
    }

    private void setBanner() {
        // Builds the pages from mBannerImageList; page changes update the counter, and taps go to
        // this activity's onItemClick.
        sh_cb_banner.setPages(new CBViewHolderCreator() {
            @Override
            public BannerImageHolderView2 createHolder(View itemView) {
                return new BannerImageHolderView2(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.sh_item_localimage2;
            }
        }, mBannerImageList).setOnPageChangeListener(new OnPageChangeListener() {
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
        // The counter starts at the first page, because onPageSelected fires only on later page
        // changes.
        setBannerPosition(0);
    }

    private void setBannerPosition(int position) {
        if (mBannerImageList.size() > 0) {
            // Converts the 0-based page index into a 1-based count, so index 0 of 3 images shows
            // "1/3".
            sh_tv_banner_position.setText(SecondHandDetailActivity.getGoodsBannerNumber(position + 1, mBannerImageList.size()));
        } else {
            sh_tv_banner_position.setText("0/0");
        }
    }


    /**
     * 获取Banner是第几份的
     *
     * @param position 当前页码
     * @param size     总页数
     * @return 页码文字
     */
    public static SpannableString getGoodsBannerNumber(int position, int size) {
        // For position 3 and size 10, the text is "3/10" and both spans cover "3"; for position 12
        // they cover the first two characters.
        String s = position + "/" + size;
        SpannableString spannableString = new SpannableString(s);
        // 当前页码加粗并放大
        StyleSpan span = new StyleSpan(android.graphics.Typeface.BOLD);
        spannableString.setSpan(span, 0, String.valueOf(position).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.1f);
        spannableString.setSpan(sizeSpan, 0, String.valueOf(position).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 标题栏渐变样式
     *
     * @param scrollY
     */
    public void setToolbarStyle(int scrollY) {
        // 设置背景 start
        if (scrollY == 0) {
            // The toolbar background goes from alpha 0 at the top to 1 at HEIGHT_BANNER; with 594
            // px, scrollY 297 gives 0.5.
            view_toolbar.setAlpha(0);

        } else if (scrollY > 0 && scrollY <= HEIGHT_BANNER) {
            float f = (scrollY / (float) HEIGHT_BANNER) * 1;
            view_toolbar.setAlpha(f);
        } else {
            view_toolbar.setAlpha(1);
        }
        // 设置背景 end

        // 设置Logo start
        if (scrollY == 0) {
            // The white bar fades out over the first half of the banner and the black bar fades in
            // over the second half. With 594 px, scrollY 99 gives white 1 - 99/297 ≈ 0.667, and
            // scrollY 396 gives black (396 - 297)/297 ≈ 0.333; past 594, only the black bar shows.
            rl_toolbar.setAlpha(1);
            rl_toolbar_black.setAlpha(0);
        } else if (scrollY > 0 && scrollY <= HALF_HEIGHT_BANNER) {
            float f = 1 - (scrollY / (float) HALF_HEIGHT_BANNER) * 1;// 逐渐透明
            rl_toolbar.setAlpha(f);
            rl_toolbar_black.setAlpha(0);
        } else if (scrollY > HALF_HEIGHT_BANNER && scrollY <= HEIGHT_BANNER) {
            float f = (scrollY - HALF_HEIGHT_BANNER) / (float) HALF_HEIGHT_BANNER * 1;
            rl_toolbar.setAlpha(0);
            rl_toolbar_black.setAlpha(f);
        } else {
            rl_toolbar.setAlpha(0);
            rl_toolbar_black.setAlpha(1);
        }
        // 设置Logo end
    }

    private void getData() {
        // Asks for page 1 with a limit of 5 of the seller's items; every call uses page 1, which
        // is why the result replaces the list.
        SecondHandList.ListByUserIdEvent mListByUserIdEvent = new SecondHandList.ListByUserIdEvent();
        mListByUserIdEvent.setOwnerId(mInfo.getSellerId());
        mListByUserIdEvent.setCurPage(1);
        mListByUserIdEvent.setLimit(5);
        mSubscriptions.add(api.listByUserId(mListByUserIdEvent).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(searchGoodsResult()));
    }

    public Observer<? super BaseResult<SecondHandList.Data>> searchGoodsResult() {
        return new Observer<BaseResult<SecondHandList.Data>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only reported to NetworkError; the list keeps what it had.
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<SecondHandList.Data> data) {
                if (data.isSuccess()) {
                    // 每次都是第一页，刷新时先清空旧数据
                    mGoodsList.clear();
                    mGoodsList.addAll(data.getData().getList());
                    // The adapter is notified after the refill, and its login flag is set to true
                    // on every successful load.
                    mUserSecondHandListViewAdapter.notifyDataSetChanged();
                    mUserSecondHandListViewAdapter.setIsLogin(true);
                }
            }
        };
    }

    @Override
    public void onItemClick(int position) {
        // Opens the viewer on the tapped banner page, with all banner URLs available.
        mScaleImageView.setUrls(mBannerImageList, position);
        mScaleImageView.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request so no observer touches this activity's views after
        // destroy; a subscription added after this point is unsubscribed at once.
        mSubscriptions.unsubscribe();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(Report.ReportEvent onReportEvent) {
        // The report is tied to the item currently shown, so mInfo must be loaded before the event
        // arrives. Detail screens stacked under the one reporting are not resumed and leave it.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        // Stamps the shown item's goods surplus id onto the event's parameters before sending the
        // report.
        onReportEvent.getParam().setGoodsSurplusId(mInfo.getGoodsSurplusId());
        showDialogLoading();
        mSubscriptions.add(api.report(onReportEvent.getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed report only hides the loading dialog; no message is shown.
                        hideDialogLoading();
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (result.isSuccess()) {
                            ToastUtils.showShort("举报成功");
                        }
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseLoginEvent(BaseLoginEvent onBaseLoginEvent) {
        // Any login reloads the detail, so parts that depend on login, such as the sign-in price
        // hint, are refreshed.
        getSecondHandDetail();
    }
}
