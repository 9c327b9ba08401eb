/*
 * Shows one goods item: it loads the item's base info by goodsItemId and passes the result to the
 * single GoodsInfoFragment held in the pager. After a successful load it sends follow-up requests
 * for a comment preview, the shop's credit info and the favourite state. The purchase buttons open
 * one shared spec dialog, whose callbacks lead to add-to-cart, buy-now, credit buy-now or a sample
 * page; the cart and order paths first check the user's account type against the shop. Most title,
 * spec, order and shop code reads mGoodsData (set only after a successful load) and
 * mSelectGoodsItemGroup (the current spec), so those actions assume loading has finished. EventBus
 * events trigger reloads, a credit refresh, an image preview and banner updates.
 */
package com.synelio.app.ui.activity.goods;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.bumptech.glide.Glide;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.enums.CreateOrderTypeEnum;
import com.synelio.app.interceptor.LoginNavigationCallbackImpl;
import com.synelio.app.model.Comment;
import com.synelio.app.model.Goods;
import com.synelio.app.model.GoodsBase;
import com.synelio.app.model.GoodsBaseSubclass;
import com.synelio.app.model.Home;
import com.synelio.app.model.ShoppingCar;
import com.synelio.app.model.WebViewJSEvent;
import com.synelio.app.ui.adapter.page.GoodsDetailPagerAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.dialog.CustomOneButtonDialog;
import com.synelio.app.ui.dialog.GoodsSpeDialog;
import com.synelio.app.ui.dialog.ShareDialog;
import com.synelio.app.ui.fragment.goods_detail.GoodsInfoFragment;
import com.synelio.app.ui.widget.NoScrollViewPager;
import com.synelio.app.utils.DrawableUtils;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.app.utils.WxShareUtils;
import com.synelio.credit.model.Credit;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.ShotShareUtil;
import com.synelio.module_base.utils.Util;
import com.synelio.user.api.IRealName;
import com.synelio.user.model.User;
import com.synelio.widget.ui.CustomTwoButtonDialog;
import com.synelio.widget.ui.ScaleImageView;
import com.synelio.widget.ui.ToTopView;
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

@Route(path = "/activity/goods/GoodsDetailActivity")
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Back-to-top control. Its listener closes the fragment's sv_switch and scrolls the fragment's
     * mNsv to the top, the same reset toShare uses before a screenshot.
     */
    public ToTopView tt_btn;
    /**
     * Image viewer built in init. onGoodsDetailOnClick refills it with the web page's image list
     * each time.
     */
    public ScaleImageView mScaleImageView;
    /**
     * Item to load. ARouter fills it under the key shown, and refreshData replaces it with the
     * selected spec's id. The favourite query, the favourite toggle and the second-hand redirect
     * also use it.
     */
    @Autowired(name = "Goods.GoodsItemId")
    public String goodsItemId;

    /**
     * Handed to the spec dialog only when isExpertCut is true, and only at the dialog's first
     * creation in addCarOrBuyNow.
     */
    @Autowired(name = "cutLength")
    public String cutLength;
    @Autowired(name = "cutNum")
    public String cutNum;
    @Autowired(name = "isExpertCut")
    public boolean isExpertCut;

    /**
     * Null until goodsSubclassResult receives a successful response whose seller type is not USER.
     * Title, spec, order, shop and favourite code dereferences it directly.
     */
    private GoodsBase.Info mGoodsData;
    /**
     * Currently chosen spec. It starts as the item from the base info, and the dialog's
     * onChangeSelect replaces it. getSelectSpec, getGoodsTitle and setShelvesUi each have a branch
     * for null.
     */
    private GoodsBaseSubclass.GoodsItem mSelectGoodsItemGroup;
    /**
     * Built on the first purchase tap and reused afterwards. onDestroy clears it.
     */
    GoodsSpeDialog.Builder mGoodsSpeDialog;
    ShareDialog.Builder mShareDialog;
    /**
     * Latest compressed screenshot. The share dialog's listener reads this field rather than a
     * captured argument, so a reused dialog sends the newest image.
     */
    private Bitmap mShareBitmap;

    //toolbar
    public ImageView iv_share, iv_shopping_car, iv_white_share, iv_white_shopping_car;


    public TextView mTvAddShoppingcar;
    public TextView mTvCreateOrder, mTvShelves;
    private LinearLayout ll_btn;

    private List<Fragment> fragmentList = new ArrayList<>();
    public NoScrollViewPager vp_content;

    private TextView tv_shop;
    public TextView tv_collection;
    private TextView tv_customer;

    private GoodsDetailPagerAdapter mGoodsDetailPagerAdapter;

    /**
     * Banner height in pixels (198dp) and half of it, computed in init. setToolbarStyle uses them
     * as the fade thresholds.
     */
    private int HEIGHT_BANNER = 0;
    private int HALF_HEIGHT_BANNER = 0;

    public RelativeLayout rl_toolbar, rl_toolbar_black;
    private TextView tv_title2;
    private ImageView iv_share_image;

    /**
     * Selects the credit order page in the dialog's onBuyNow, sets the cart entry's order type,
     * and is passed to the dialog together with the buy type.
     */
    public boolean isCredit = false;
    /**
     * Buy-type codes passed to the spec dialog. buyType holds the last code chosen and starts at
     * SURE.
     */
    public int SURE = 0;
    public int ADD_CAR = 1;
    public int BUY_NOW = 2;
    public int SIMPLE = 3;
    public int buyType = SURE;

    /**
     * Favourite state of goodsItemId. isfavoriteResult sets it, each successful save or cancel
     * flips it, and collect uses it to choose which request to send.
     */
    private boolean isCollect = false;

    private View view_toolbar;

    /**
     * Filled by the Dagger component in init, and filled again when a login event arrives.
     */
    @Inject
    public Api api;

    public GoodsBase.Info getGoodsData() {
        return mGoodsData;
    }

    public void setGoodsData(GoodsBase.Info mData) {
        this.mGoodsData = mData;
    }

    public GoodsBaseSubclass.GoodsItem getmSelectGoodsItemGroup() {
        return mSelectGoodsItemGroup;
    }

    public void setmSelectGoodsItemGroup(GoodsBaseSubclass.GoodsItem mSelectGoodsItemGroup) {
        this.mSelectGoodsItemGroup = mSelectGoodsItemGroup;
    }

    /**
     * Wraps the pager in a Gloading holder only once. Its retry action opens the goods list when
     * the holder is in the status that setGoodsOverdueUi sets, and reloads otherwise.
     */
    @Override
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(vp_content).withRetry(new Runnable() {
                @Override
                public void run() {
                    // state 6: goods no longer exists
                    if (mHolder.curState == 6) {
                        ARouter.getInstance().build("/activity/goods/GoodsListActivity").navigation();
                    } else {
                        onLoadRetry();
                    }
                }
            });
        }
    }

    /**
     * Computes the banner thresholds, injects dependencies and registers with EventBus. The
     * isRegistered guard is there because EventBus rejects a second registration of the same
     * subscriber.
     */
    @Override
    public void init() {
        super.init();
        HEIGHT_BANNER = GlobalUtils.dp2px(198);
        HALF_HEIGHT_BANNER = HEIGHT_BANNER / 2;
        Application.getAppComponent().inject(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mScaleImageView = new ScaleImageView(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * Binds views and gives the pager exactly one page, a GoodsInfoFragment. Paging is turned off
     * so that page stays in view.
     */
    @Override
    public void initView() {
        super.initView();
        fullscreen(R.id.view_toolbar);
        view_toolbar = findViewById(R.id.view_toolbar);
        rl_toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        rl_toolbar_black = (RelativeLayout) findViewById(R.id.rl_toolbar_black);
        tv_title2 = findViewById(R.id.tv_title2);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_white_share = (ImageView) findViewById(R.id.iv_white_share);

        iv_shopping_car = (ImageView) findViewById(R.id.iv_shopping_car);
        iv_white_shopping_car = (ImageView) findViewById(R.id.iv_white_shopping_car);
        vp_content = (NoScrollViewPager) findViewById(R.id.vp_content);
        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_collection = (TextView) findViewById(R.id.tv_collection);

        rl_toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        rl_toolbar_black = (RelativeLayout) findViewById(R.id.rl_toolbar_black);

        mTvAddShoppingcar = (TextView) findViewById(R.id.tv_add_shoppingcar);
        mTvCreateOrder = (TextView) findViewById(R.id.tv_create_order);
        mTvShelves = (TextView) findViewById(R.id.tv_shelves);

        // getGoodsInfoFragment casts the adapter's item 0 to GoodsInfoFragment, so this must stay
        // the first entry of the list.
        fragmentList.add(new GoodsInfoFragment());
        mGoodsDetailPagerAdapter = new GoodsDetailPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp_content.setAdapter(mGoodsDetailPagerAdapter);
        vp_content.setOffscreenPageLimit(3);
        vp_content.setNoScroll(true);

        tt_btn = (ToTopView) findViewById(R.id.tt_btn);
        iv_share_image = (ImageView) findViewById(R.id.iv_share_image);
    }

    /**
     * Writes the title into the second toolbar's text view instead of the window title;
     * setGoodsOverdueUi relies on this.
     */
    @Override
    public void setTitle(String title) {
        tv_title2.setText(title);
    }

    /**
     * ARouter.inject runs here, so goodsItemId is filled before the check. An empty id skips both
     * the base-info request and the share-image request.
     */
    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        if (!"".equals(goodsItemId)) {
            showLoading();
            getData();
            getShareImage();
        }
    }

    /**
     * Reloads base info for the currently selected spec by swapping goodsItemId. With no spec
     * selected it does nothing.
     */
    public void refreshData() {
        if (mSelectGoodsItemGroup != null) {
            goodsItemId = mSelectGoodsItemGroup.getId();
            getData();
        }
    }

    /**
     * Wires the toolbar, bottom bar and back-to-top actions. The shop, customer-service and
     * purchase handlers read mGoodsData when tapped.
     */
    @Override
    public void initListener() {
        super.initListener();
        // The shop id is turned into a string with + "" before being passed as the ShopId extra.
        tv_shop.setOnClickListener(v -> ARouter.getInstance().build("/activity/shop/ShopDetailActivity").withString("ShopId", getGoodsData().getShop().getId() + "").navigation());
        tv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        iv_share.setOnClickListener(v -> {
            toShare();
        });
        iv_white_share.setOnClickListener(v -> {
            toShare();
        });

        // The light and dark toolbar variants each have their own cart icon, and both open the
        // cart with the same login-aware navigation callback.
        iv_shopping_car.setOnClickListener(v -> ARouter.getInstance().build("/activity/shoppingCar/ShoppingCarActivity").navigation(this, new LoginNavigationCallbackImpl()));
        iv_white_shopping_car.setOnClickListener(v -> ARouter.getInstance().build("/activity/shoppingCar/ShoppingCarActivity").navigation(this, new LoginNavigationCallbackImpl()));

        // Both bottom buttons set buyType first and then open the spec dialog in that mode.
        mTvAddShoppingcar.setOnClickListener(v -> {
            buyType = ADD_CAR;
            addCarOrBuyNow(buyType);
        });

        mTvCreateOrder.setOnClickListener(v -> {
            buyType = BUY_NOW;
            addCarOrBuyNow(buyType);
        });
        tv_customer.setOnClickListener(v -> {
            showCustomerService();
        });

        tt_btn.setOnSuspensionListener(new ToTopView.OnToTopListener() {
            @Override
            public void onToTop() {
                getGoodsInfoFragment().sv_switch.smoothClose(true);
                getGoodsInfoFragment().mNsv.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Needs storage write permission because the screenshot is written to a public folder. If the
     * fragment is already at the top, it takes the shot right away. Otherwise it only sets the
     * fragment's isShotScreen flag and scrolls the fragment up; no shot is taken in this method on
     * that branch. With no loaded data the tap does nothing.
     */
    public void toShare() {
        if (getGoodsData() != null) {
            AndPermission.with(getApplication())
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (getGoodsInfoFragment().mScrollY == 0) {
                                shotScreen();
                            } else {
                                getGoodsInfoFragment().isShotScreen = true;
                                getGoodsInfoFragment().sv_switch.smoothClose(true);
                                getGoodsInfoFragment().mNsv.fullScroll(View.FOCUS_UP);
                            }
                        }
                    }).onDenied(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    ToastUtils.showShort("请先获取权限");
                }
            }).start();

        }
    }

    /**
     * Makes iv_share_image visible before the capture so it becomes part of the screenshot. It
     * then writes the capture as a JPEG with a fixed name in the public Pictures folder and passes
     * that file on to share. The image is hidden again after a successful save or when an
     * exception occurs.
     */
    private void shotScreen() {
        iv_share_image.setVisibility(View.VISIBLE);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shareGoods.jpg");
        Bitmap bitmap = ShotShareUtil.screenShot(this);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            boolean ret = ShotShareUtil.save(bitmap, file, Bitmap.CompressFormat.JPEG, true);
            if (ret) {
                Toast.makeText(getApplicationContext(), "截图已保持至 " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                iv_share_image.setVisibility(View.GONE);
                share(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            iv_share_image.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the saved file back as a bitmap through a Uri, compresses it and opens the share
     * dialog with the result.
     */
    private void share(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 生成文件的uri，并在intent上设置匹配的flag
            uri = FileProvider.getUriForFile(GoodsDetailActivity.this, getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before Android 7.0 a plain file Uri can be used, so no FileProvider entry is needed.
            uri = Uri.fromFile(file);
        }
        Bitmap bitmap = Util.getBitmapFromUri(GoodsDetailActivity.this, uri);
        bitmap = Util.compressImage(bitmap);
        shareAppDialog(bitmap);
    }

    /**
     * When the user is not logged in, it opens the login page instead. Otherwise the spec dialog
     * is created on first use with the goods id, minimum, colour list, charge mode and selected
     * spec. Later calls only update its buy type before showing it. The title, login flag and
     * expert-cut values are pushed once, right after creation; later spec changes update the title
     * and login flag through setGoodsInfo.
     */
    public void addCarOrBuyNow(int type) {
        if (!Application.isLogin()) {
            ARouter.getInstance().build("/activity/login/LoginActivity").navigation();
        } else {
            buyType = type;
            if (mGoodsSpeDialog != null) {
                mGoodsSpeDialog.setBuyType(type, isCredit);
                mGoodsSpeDialog.show();
            } else {
                mGoodsSpeDialog = new GoodsSpeDialog.Builder(this);
                mGoodsSpeDialog
                        .setSelectItem(mSelectGoodsItemGroup)
                        .setGoodsId(getGoodsData().getGoods().getId())
                        .setMinimum(getGoodsData().getGoods().getMinimum())
                        .setColorList(getGoodsData().getColorList())
                        .setChargeMode(getGoodsData().getGoods().getChargeMode())
                        .setSureButtonAddCar(new GoodsSpeDialog.OnGoodsSpeListener() {
                            @Override
                            public void onShoppingCar(int customMade, int customVar, BigDecimal num) {
                                mGoodsSpeDialog.dismiss();
                                addShoppingCar(customMade, customVar, num);
                            }

                            @Override
                            public void onBuyNow(int customMade, int customVar, BigDecimal num) {
                                com.synelio.app.api.IRealName.authentication(GoodsDetailActivity.this, new IRealName.OnAuthentication() {
                                    @Override
                                    public void execute() {
                                        if (isCredit) {
                                            creditBuyNow(customMade, customVar, num);
                                        } else {
                                            buyNow(customMade, customVar, num);
                                        }
                                    }
                                });
                                mGoodsSpeDialog.dismiss();
                            }

                            @Override
                            public void onSimple() {
                                mGoodsSpeDialog.dismiss();
                                ARouter.getInstance().build("/activity/goods/SimpleActivity")
                                        .withString("goodsItemId", mSelectGoodsItemGroup.getId())
                                        .withString("title", getGoodsTitle())
                                        .withString("shopName", getGoodsData().getShop().getName())
                                        .navigation(GoodsDetailActivity.this, new LoginNavigationCallbackImpl());
                            }

                            @Override
                            public void onCredit(int customMade, int customVar, BigDecimal num) {
                                mGoodsSpeDialog.dismiss();
                                creditBuyNow(customMade, customVar, num);
                            }

                            @Override
                            public void onChangeSelect(GoodsBaseSubclass.GoodsItem goodsItem) {
                                setmSelectGoodsItemGroup(goodsItem);
                                setGoodsInfo();
                            }
                        }).create().show();
                // These run only on the first creation. Later opens reuse the title and login
                // flag, which setGoodsInfo keeps current, and the expert-cut values set here.
                mGoodsSpeDialog.setBuyType(type, isCredit);
                mGoodsSpeDialog.setGoodsInfo(getGoodsTitle(), mSelectGoodsItemGroup);
                mGoodsSpeDialog.setLoginLook(getGoodsData().isLogin());
                if (isExpertCut) {
                    mGoodsSpeDialog.setExpertCut(cutLength, cutNum);
                }
            }
        }
    }

    /**
     * Shows the off-shelf state only when both the selected spec and the goods report not on
     * shelf. With no spec selected, or with either one on shelf, it shows the normal state. For
     * example, spec off shelf and goods on shelf gives the normal state.
     */
    private void setShelvesUi() {
        if (mSelectGoodsItemGroup == null) {
            getGoodsInfoFragment().setShelvesUi();
        } else if (!mSelectGoodsItemGroup.isShelves() && !getGoodsData().getGoods().isShelves()) {
            getGoodsInfoFragment().setNoShelvesUi();
        } else {
            getGoodsInfoFragment().setShelvesUi();
        }
    }

    /**
     * Allows a purchase only when the shop type equals the user's shop type. On a mismatch, user
     * type "1" or "2" gets a one-button notice naming the seller type that user may buy from. Any
     * other user type gets a two-button dialog whose positive action opens the certification page.
     * Every mismatch returns false.
     */
    private boolean isCompanyBuy() {
        if (getGoodsData().getShop().getShopType().equals(Application.getShopType())) {
            return true;
        } else {
            String s = "";
            if ("1".equals(Application.getShopType())) {
                s = "您是个人用户，无法购买企业商家商品，可购买个体商家商品。";
            } else if ("2".equals(Application.getShopType())) {
                s = "您是企业级用户，无法购买个体商家商品，可购买企业商家商品";
            } else {
                new CustomTwoButtonDialog.Builder(this)
                        .setTitle("请先进行身份认证后再下单。")
                        .setNegativeListener(new CustomTwoButtonDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                            }
                        }, "放弃")
                        .setPositiveListener(new CustomTwoButtonDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                ARouter.getInstance().build("/activity/set/CertificationActivity").navigation(GoodsDetailActivity.this, new LoginNavigationCallbackImpl());
                            }
                        }, "去认证").create().show();
                return false;
            }
            new CustomOneButtonDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setContent(new SpannableString(s))
                    .setPositiveListener(new CustomOneButtonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                        }
                    }, "确定")
                    .create().show();
            return false;
        }
    }

    /**
     * For a custom-made item (customMade 1), the custom value joins the spec's larghezza and
     * customVar with '*'. For example, larghezza 1500 and customVar 2000 give "1500*2000".
     * Otherwise the value is empty. Order type 1 marks a credit entry and 0 a normal one.
     */
    private void addShoppingCar(int customMade, int customVar, BigDecimal num) {
        if (isCompanyBuy()) {
            ShoppingCar.ShoppingCarAddParam mShoppingCarAddParam = new ShoppingCar.ShoppingCarAddParam();
            mShoppingCarAddParam.setCustomMade(String.valueOf(customMade));
            if (customMade == 1) {
                mShoppingCarAddParam.setCustomVar(mSelectGoodsItemGroup.getLarghezza() + "*" + customVar);
            } else {
                mShoppingCarAddParam.setCustomVar("");
            }
            mShoppingCarAddParam.setNum(num.toString());
            mShoppingCarAddParam.setGoodsItemId(mSelectGoodsItemGroup.getId());
            if (isCredit) {
                mShoppingCarAddParam.setOrderType(1);
            } else {
                mShoppingCarAddParam.setOrderType(0);
            }
            mShoppingCarAddParam.setShopId(mGoodsData.getShop().getId());
            showDialogLoading();
            api.shoppingCartAdd(mShoppingCarAddParam)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseResult>() {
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
                            // A successful add posts CartEvent for any subscribers. The loading
                            // dialog is hidden in onCompleted or onError, not here.
                            if (data.isSuccess()) {
                                ToastUtils.show("加入购物车成功!");
                                mGoodsSpeDialog.dismiss();
                                EventBus.getDefault().post(new ShoppingCar.CartEvent());
                            }
                        }
                    });
        }
    }

    /**
     * Uses the same custom-value encoding as addShoppingCar, but passes everything as route extras
     * to the order confirmation page instead of sending a request here.
     */
    private void buyNow(int customMade, int customVar, BigDecimal num) {
        if (isCompanyBuy()) {
            String customVar2 = "";
            if (customMade == 1) {
                customVar2 = mSelectGoodsItemGroup.getLarghezza() + "*" + customVar;
            }
            ARouter.getInstance()
                    .build("/activity/order/SureOrderActivity")
                    .withInt("createOrderType", CreateOrderTypeEnum.getCodeByEnum("商品详情页"))
                    .withString("customMade", String.valueOf(customMade))
                    .withString("customVar", customVar2)
                    .withString("goodsItemId", mSelectGoodsItemGroup.getId())
                    .withString("num", num.toString())
                    .withString("shopId", String.valueOf(mGoodsData.getShop().getId()))
                    .navigation(this, new LoginNavigationCallbackImpl());
        }
    }

    /**
     * Sends the same extras as buyNow, but to the credit order page.
     */
    private void creditBuyNow(int customMade, int customVar, BigDecimal num) {
        if (isCompanyBuy()) {
            String customVar2 = "";
            if (customMade == 1) {
                customVar2 = mSelectGoodsItemGroup.getLarghezza() + "*" + customVar;
            }
            ARouter.getInstance()
                    .build("/credit/activity/credit/SureCreditOrderActivity")
                    .withInt("createOrderType", CreateOrderTypeEnum.getCodeByEnum("商品详情页"))
                    .withString("customMade", String.valueOf(customMade))
                    .withString("customVar", customVar2)
                    .withString("goodsItemId", mSelectGoodsItemGroup.getId())
                    .withString("num", num.toString())
                    .withString("shopId", String.valueOf(mGoodsData.getShop().getId()))
                    .navigation(this, new LoginNavigationCallbackImpl());
        }
    }


    /**
     * The listener is created only with the first dialog and reads mShareBitmap, so the field must
     * be updated before the dialog is shown again.
     */
    private void shareAppDialog(Bitmap bitmap) {
        mShareBitmap = bitmap;
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog.Builder(this).setShareType("image").setProperty(new ShareDialog.OnPaymentListener() {

                @Override
                public void onClick(int payType) {
                    // 1: WeChat friend, 2: WeChat moments
                    if (payType == 1) {
                        WxShareUtils.shareImage(GoodsDetailActivity.this, "YOUR_WX_APP_ID", mShareBitmap, 0);
                    } else if (payType == 2) {
                        WxShareUtils.shareImage(GoodsDetailActivity.this, "YOUR_WX_APP_ID", mShareBitmap, 1);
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

    /**
     * The background view fades in across the whole banner height. The light toolbar fades out
     * over the first half, and the dark toolbar fades in over the second half. For example, with
     * HEIGHT_BANNER 400 px (half 200): scrollY 100 gives background 0.25 and light 0.5, with dark
     * 0; scrollY 300 gives background 0.75, light 0 and dark 0.5. Offsets past 400, and negative
     * offsets, fall into the final branches.
     */
    public void setToolbarStyle(int scrollY) {
        if (scrollY == 0) {
            view_toolbar.setAlpha(0);
        } else if (scrollY > 0 && scrollY <= HEIGHT_BANNER) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            float progress = (float) scrollY / (float) HEIGHT_BANNER * 1.0f;
            view_toolbar.setAlpha(progress);
        } else {
            view_toolbar.setAlpha(1);
        }

        if (scrollY == 0) {
            rl_toolbar.setAlpha(1);
            rl_toolbar_black.setAlpha(0);
        } else if (scrollY > 0 && scrollY <= HALF_HEIGHT_BANNER) {
            float progress = 1 - (float) scrollY / (float) HALF_HEIGHT_BANNER * 1.0f;
            rl_toolbar.setAlpha(progress);
            rl_toolbar_black.setAlpha(0);
        } else if (HALF_HEIGHT_BANNER < scrollY && scrollY <= HEIGHT_BANNER) {
            float progress = (float) (scrollY - HALF_HEIGHT_BANNER) / (float) HALF_HEIGHT_BANNER * 1.0f;
            rl_toolbar.setAlpha(0);
            rl_toolbar_black.setAlpha(progress);
        } else {
            rl_toolbar.setAlpha(0);
            rl_toolbar_black.setAlpha(1);
        }
    }


    /**
     * Requests base info on an IO thread and delivers results on the main thread. It is used for
     * the first load, for refreshData and after login.
     */
    private void getData() {
        api.goodsBaseInfo(new GoodsBase.Param(goodsItemId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(goodsSubclassResult());
    }

    /**
     * A failed BaseResult shows the expired state. Seller type USER redirects to the second-hand
     * page with the same goodsItemId and closes this page. Any other result stores the data,
     * initialises the fragment and starts the follow-up requests. setGoodsData must run first
     * because getCommentData, creditSupport, initSpeData and isCollect read the stored data.
     */
    public Observer<? super BaseResult<GoodsBase.Info>> goodsSubclassResult() {
        return new Observer<BaseResult<GoodsBase.Info>>() {
            @Override
            public void onCompleted() {
                // Both checks guard against the fragment or its refresh layout not being available
                // yet.
                if (getGoodsInfoFragment() != null && getGoodsInfoFragment().mRefreshLayout != null) {
                    getGoodsInfoFragment().mRefreshLayout.finishRefresh(true);
                }
                hideDialogLoading();
            }

            @Override
            public void onError(Throwable e) {
                if (getGoodsInfoFragment() != null && getGoodsInfoFragment().mRefreshLayout != null) {
                    getGoodsInfoFragment().mRefreshLayout.finishRefresh(true);
                }
                // A network failure hides the light toolbar's share and cart icons and shows the
                // failed state, which the holder's retry action can reload from.
                iv_white_share.setVisibility(View.INVISIBLE);
                iv_white_shopping_car.setVisibility(View.INVISIBLE);
                showLoadFailed();
                hideDialogLoading();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<GoodsBase.Info> data) {
                if (!data.isSuccess()) {
                    setGoodsOverdueUi();
                } else if ("USER".equals(data.getData().getSellerType())) {
                    ARouter.getInstance().build("/sh/activity/SecondHandDetailActivity").withString("goodsItemId", goodsItemId).navigation();
                    finish();
                } else {
                    setGoodsData(data.getData());
                    getGoodsInfoFragment().initShop();
                    getGoodsInfoFragment().initGoodsDetail();
                    getCommentData();
                    creditSupport();
                    initSpeData();
                    isCollect();
                    ll_btn.setVisibility(View.VISIBLE);
                    showLoadSuccess();
                }
            }
        };
    }

    /**
     * Fetches the help-centre entry keyed "shareimage". Glide loads its data into iv_share_image,
     * the view that shotScreen reveals during the capture.
     */
    private void getShareImage() {
        showDialogLoading();
        api.helpCenter(new Home.HelpCenterParam("shareimage"))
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
                            Glide.with(GoodsDetailActivity.this).asBitmap().load(data.getData()).into(iv_share_image);
                        }
                    }
                });
    }

    /**
     * Hides the buy bar, forces the dark toolbar to full opacity and puts the holder into status
     * 6. The retry action in initLoadingStatusViewIfNeed checks for that status.
     */
    private void setGoodsOverdueUi() {
        ll_btn.setVisibility(View.GONE);
        rl_toolbar_black.setAlpha(1);
        setTitle("商品过期不存在");
        mHolder.showLoadingStatus(6);
    }

    /**
     * Requests page 1 with a limit of 2, a short preview. The fragment also receives the total
     * count.
     */
    private void getCommentData() {
        Comment.CommentPageParam mCommentPageParam = new Comment.CommentPageParam(getGoodsData().getGoods().getId());
        mCommentPageParam.setCurPage(1);
        mCommentPageParam.setLimit(2);
        api.queryComment(mCommentPageParam).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(queryCommentResult());
    }

    public Observer<? super BaseResult<Comment.Data>> queryCommentResult() {
        return new Observer<BaseResult<Comment.Data>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<Comment.Data> data) {
                if (data.isSuccess()) {
                    getGoodsInfoFragment().initCommentData(data.getData().getList(), data.getData().getTotalCount());
                }
            }
        };
    }

    /**
     * Fetches the shop's credit info using the shop id and the current token, and passes a
     * successful result to the fragment. CreditResultEvent runs it again.
     */
    private void creditSupport() {
        showDialogLoading();
        api.creditSupport(new Credit.ShopCreditParam(String.valueOf(getGoodsData().getShop().getId()), Application.getToken()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(creditSupportResult());
    }

    public Observer<? super BaseResult<Credit.ShopCreditInfo>> creditSupportResult() {
        return new Observer<BaseResult<Credit.ShopCreditInfo>>() {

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
            public void onNext(BaseResult<Credit.ShopCreditInfo> data) {
                if (data.isSuccess()) {
                    getGoodsInfoFragment().initCreditData(data.getData());
                }
            }
        };
    }

    /**
     * The default spec comes from the base info, so the spec label, title and shelf state are
     * built before the banner images are set.
     */
    private void initSpeData() {
        mSelectGoodsItemGroup = getGoodsData().getGoodsItem();
        setGoodsInfo();
        getGoodsInfoFragment().initBanner(getGoodsData().getImages());
    }

    /**
     * Refreshes everything that depends on the selected spec: the fragment's spec label, the
     * dialog's title and login flag when the dialog exists, and the shelf state.
     */
    private void setGoodsInfo() {
        getGoodsInfoFragment().initGoodsInfo(getSelectSpec(), mSelectGoodsItemGroup);
        if (mGoodsSpeDialog != null) {
            mGoodsSpeDialog.setGoodsInfo(getGoodsTitle(), mSelectGoodsItemGroup);
            mGoodsSpeDialog.setLoginLook(getGoodsData().isLogin());
        }
        setShelvesUi();
    }

    /**
     * Joins brand, title, colour, weight, thickness and size. In charge mode 1 the weight is
     * always added. In other modes thickness (two decimals) is added only when non-zero, and
     * weight only when it is neither null nor "0". Width "0" gives the 门幅 label with larghezza
     * alone; otherwise 尺寸 with larghezza*width. For example, mode 0, colour Red, thickness 0.5,
     * weight "0", larghezza 1500 and width 2000 give "B T Red 厚度0.50mm 尺寸1500*2000mm".
     */
    public String getGoodsTitle() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getGoodsData().getGoods().getBrandName() + " ");
        stringBuilder.append(getGoodsData().getGoods().getTitle() + " ");
        if (mSelectGoodsItemGroup != null) {
            if (getGoodsData().getGoods().getChargeMode() == 1) {
                stringBuilder.append(mSelectGoodsItemGroup.getGoodsColorLabel() + " ");
                stringBuilder.append("克重" + mSelectGoodsItemGroup.getChargeWeight() + "g ");
            } else {
                stringBuilder.append(mSelectGoodsItemGroup.getGoodsColorLabel() + " ");
                stringBuilder.append(mSelectGoodsItemGroup.getThickness().compareTo(new BigDecimal(0)) == 0 ? "" : "厚度" + mSelectGoodsItemGroup.getThickness().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString() + "mm ");
                stringBuilder.append((mSelectGoodsItemGroup.getChargeWeight() == null || "0".equals(mSelectGoodsItemGroup.getChargeWeight())) ? "" : "克重" + mSelectGoodsItemGroup.getChargeWeight() + "g ");
            }

            stringBuilder.append(
                    new StringBuilder()
                            .append("0"
                                    .equals(mSelectGoodsItemGroup.getWidth()) ? "门幅" : "尺寸")
                            .append(mSelectGoodsItemGroup.getLarghezza())
                            .append("0".equals(mSelectGoodsItemGroup.getWidth()) ? "" : "*" + mSelectGoodsItemGroup.getWidth())
                            .append("mm").toString());
        }
        return stringBuilder.toString();
    }

    /**
     * A null spec gives a prompt string. Charge mode 1 shows colour, charge weight with actual
     * weight in brackets, and size. Other modes show colour, size, and a thickness suffix only
     * when thickness is non-zero. Width "0" drops the "*width" part, so larghezza 1500 with width
     * "0" gives "1500mm".
     */
    public String getSelectSpec() {
        if (mSelectGoodsItemGroup == null) {
            return "请选择规格";
        } else if (getGoodsData().getGoods().getChargeMode() == 1) {
            return new StringBuilder()
                    .append(mSelectGoodsItemGroup.getGoodsColorLabel())
                    .append(" ")
                    .append(mSelectGoodsItemGroup.getChargeWeight())
                    .append("g(实际克重")
                    .append(mSelectGoodsItemGroup.getActualWeight())
                    .append("g) ")
                    .append(mSelectGoodsItemGroup.getLarghezza())
                    .append("0".equals(mSelectGoodsItemGroup.getWidth()) ? "" : "*" + mSelectGoodsItemGroup.getWidth())
                    .append("mm").toString();
        } else {
            return new StringBuilder()
                    .append(mSelectGoodsItemGroup.getGoodsColorLabel())
                    .append(" ")
                    .append(mSelectGoodsItemGroup.getLarghezza())
                    .append("0".equals(mSelectGoodsItemGroup.getWidth()) ? "" : "*" + mSelectGoodsItemGroup.getWidth())
                    .append("mm")
                    .append(mSelectGoodsItemGroup.getThickness().compareTo(new BigDecimal(0)) == 0 ? "" : " 厚度" + mSelectGoodsItemGroup.getThickness().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString() + "mm ").toString();
        }
    }

    /**
     * Favourite state is queried only when a token is present. A successful result sets isCollect
     * to the state reported for the current item.
     */
    private void isCollect() {
        if (!"".equals(Application.getToken())) {
            // The first constructor argument is null, so only goodsItemId identifies the item in
            // this lookup.
            api.isfavorite(new Goods.GoodsFavoriteSaveParam(null, goodsItemId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(isfavoriteResult());
        }
    }

    /**
     * State 1 means favourited; any other state clears isCollect before the icon is redrawn.
     */
    public Observer<? super BaseResult<Goods.GoodsIsFavorite>> isfavoriteResult() {
        return new Observer<BaseResult<Goods.GoodsIsFavorite>>() {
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
            public void onNext(BaseResult<Goods.GoodsIsFavorite> data) {
                if (data.isSuccess()) {
                    isCollect = data.getData().getState() == 1;
                    setCollectUi();
                }
            }
        };
    }

    /**
     * Swaps the top compound drawable between the solid and the outline rate icon.
     */
    private void setCollectUi() {
        if (isCollect) {
            tv_collection.setCompoundDrawablesWithIntrinsicBounds(null, DrawableUtils.getDrawable(R.mipmap.ic_rate_solid, 1), null, null);
        } else {
            tv_collection.setCompoundDrawablesWithIntrinsicBounds(null, DrawableUtils.getDrawable(R.mipmap.ic_rate_stroke_black, 1), null, null);
        }
    }

    /**
     * Sends a cancel when the item is favourited and a save otherwise. Both use the same
     * list-based param holding the goods id and goodsItemId, and each passes its own toast text to
     * the shared result observer.
     */
    private void collect() {
        if (isCollect) {
            List<String> goodsIds = new ArrayList<>();
            List<String> goodsItemIds = new ArrayList<>();
            goodsIds.add(getGoodsData().getGoods().getId());
            goodsItemIds.add(goodsItemId);
            Goods.GoodsFavoriteCancelParam mGoodsFavoriteCancelParam = new Goods.GoodsFavoriteCancelParam(goodsIds, goodsItemIds);
            api.goodsFavoriteCancel(mGoodsFavoriteCancelParam).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(getGoodsFavoriteResult("取消收藏"));
        } else {
            List<String> goodsIds = new ArrayList<>();
            List<String> goodsItemIds = new ArrayList<>();
            goodsIds.add(getGoodsData().getGoods().getId());
            goodsItemIds.add(goodsItemId);
            Goods.GoodsFavoriteCancelParam mGoodsFavoriteCancelParam = new Goods.GoodsFavoriteCancelParam(goodsIds, goodsItemIds);
            api.goodsFavoriteSave(mGoodsFavoriteCancelParam).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(getGoodsFavoriteResult("收藏成功"));
        }
    }

    /**
     * On success it flips isCollect locally instead of querying again, so the icon follows the
     * server state only while each toggle succeeds.
     */
    public Observer<? super BaseResult> getGoodsFavoriteResult(String tips) {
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
                    isCollect = !isCollect;
                    setCollectUi();
                    ToastUtils.showShort(tips);
                }
            }
        };
    }

    /**
     * Built on the first customer-service tap and reused afterwards.
     */
    PopupWindow popupWindowCustomerService;

    /**
     * Centres the popup, assumed 100dp wide, on the button and places it above the button. For
     * example, with a 120 px wide, 60 px tall button and a 200 px popup: popWidth 100, width 60,
     * xoff 40. The popup starts 40 px left of the button so both centres meet, and the y offset of
     * -120 moves it from the button's bottom to 60 px above its top.
     */
    private void showCustomerService() {
        if (popupWindowCustomerService == null) {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vPopupWindow = layoutInflater.inflate(R.layout.popup_customer_service, null, false);

            popupWindowCustomerService = new PopupWindow(vPopupWindow,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindowCustomerService.setOutsideTouchable(true);
            popupWindowCustomerService.setBackgroundDrawable(new BitmapDrawable());


            ImageView iv_phone = (ImageView) vPopupWindow.findViewById(R.id.iv_phone);
            ImageView iv_qq = (ImageView) vPopupWindow.findViewById(R.id.iv_qq);
            // The phone and QQ actions read the shop data at tap time, so they use the most
            // recently loaded goods.
            iv_phone.setOnClickListener(v -> com.synelio.app.utils.Util.callPhone(getGoodsData().getShop().getPhones(), this));
            iv_qq.setOnClickListener(v -> com.synelio.app.utils.Util.callQQ(getGoodsData().getShop().getQqNumber(), this));
        }
        int width = tv_customer.getWidth() / 2;
        int popWidth = GlobalUtils.dp2px(100) / 2;
        int xoff = popWidth - width;
        popupWindowCustomerService.showAsDropDown(tv_customer, -xoff, -(tv_customer.getHeight() + tv_customer.getHeight()));
    }

    /**
     * Depends on the pager's page 0 being the GoodsInfoFragment added in initView.
     */
    public GoodsInfoFragment getGoodsInfoFragment() {
        return (GoodsInfoFragment) mGoodsDetailPagerAdapter.getItem(0);
    }

    /**
     * Drops the dialog builders and the selected spec, and unregisters from EventBus so no further
     * events reach this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSelectGoodsItemGroup = null;
        mGoodsSpeDialog = null;
        mShareDialog = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Re-injects dependencies and reloads base info after a login. The successful reload also runs
     * isCollect again, so the favourite state updates with the new token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(User.LoginEvent event) {
        Application.getAppComponent().inject(this);
        showLoading();
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreditResultEvent(Credit.CreditResultEvent event) {
        creditSupport();
    }

    /**
     * Copies the web page's image list and opens the viewer at the tapped image. The index is the
     * last position whose entry equals imgPath, or 0 when none match. For example, [a, b, c] with
     * path b gives position 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsDetailOnClick(WebViewJSEvent.GoodsDetailOnClick event) {
        List<String> goodsDetailImg = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < event.getImgArray().length; i++) {
            goodsDetailImg.add(event.getImgArray()[i]);
            if (event.getImgPath().equals(event.getImgArray()[i])) {
                position = i;
            }
        }
        mScaleImageView.setUrls(goodsDetailImg, position);
        mScaleImageView.create();
    }

    /**
     * Replaces only the banner images; the rest of the item is not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGoodsPictureEvent(GoodsBase.UpdateGoodsPictureEvent event) {
        getGoodsInfoFragment().initBanner(event.getImages());
    }
}
