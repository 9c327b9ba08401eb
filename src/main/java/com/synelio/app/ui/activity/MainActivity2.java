/*
 * Runs the app's five-tab home screen, keeping a ViewPager of fragments and a CommonTabLayout
 * bottom bar in step in both directions, with a separate centre view that jumps to the "Cut" page.
 * initView must find the views before initAdapter and initListener use them. initData fetches the
 * user's identity and the cart badge count for logged-in users. EventBus subscribers let other
 * screens set tab badges, switch pages, close this screen or trigger refreshes after login. On
 * creation it also compares the installed version with the published one and, outside release
 * builds, registers the Pgyer update check.
 */
package com.synelio.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.enums.MainPositionEnum;
import com.synelio.app.model.Home;
import com.synelio.app.model.MainActionEvent;
import com.synelio.app.model.ShoppingCar;
import com.synelio.app.model.SwitchHomePageEvent;
import com.synelio.app.model.TabEntity;
import com.synelio.app.model.Version;
import com.synelio.app.ui.adapter.page.MainPagerAdapter2;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.dialog.UpdateVersionDialog;
import com.synelio.app.utils.ToastUtils;
import com.synelio.app.utils.Util;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.model.User;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pgyersdk.update.PgyUpdateManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * MainActivity
 */
@Route(path = "/activity/MainActivity")
public class MainActivity2 extends BaseActivity {

    private ViewPager mViewPager;
    private CommonTabLayout mTabMain;
    /**
     * Separate clickable view for the middle tab; its click selects the "Cut" position on both the
     * tab bar and the pager.
     */
    private LinearLayout mLlXtq;

    /**
     * Public so the generated members injector can assign it directly; it is filled in init and
     * filled again after each login.
     */
    @Inject
    public Api api;

    private MainPagerAdapter2 mainPagerAdapter;
    /**
     * Titles, unselected icons and selected icons are parallel arrays read by the same index in
     * initAdapter, so all three must keep the same length and order; the middle entry uses the
     * same white image in both states.
     */
    private String[] mTitles = {"首页", "分类", "小淘器", "购物车", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.ic_home_normal_home, R.mipmap.ic_home_normal_category,
            R.mipmap.ic_white_bg, R.mipmap.ic_home_normal_shoppingcar, R.mipmap.ic_home_normal_me};
    private int[] mIconSelectIds = {
            R.mipmap.ic_home_select_home, R.mipmap.ic_home_select_category,
            R.mipmap.ic_white_bg, R.mipmap.ic_home_select_shoppingcar, R.mipmap.ic_home_select_me};
    /**
     * Built from the three arrays in initAdapter and set to null in onDestroy.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        setCheckNetWork(false);
        fullscreen(0);
        Application.getAppComponent().inject(this);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // init from failing; onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Storage permissions are requested with empty callbacks, so granting or denying them does
        // not change what happens next.
        AndPermission.with(getApplication())
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {

            }
        }).start();

        // Both branches run the published-version check; non-release builds also show a
        // test-environment toast and register the Pgyer update check.
        if (Application.isIsRelease()) {
            releaseCheck();
        } else {
            Toast.makeText(getApplication(), "当前为测试环境", Toast.LENGTH_LONG).show();
            releaseCheck();
            pgyCheck();
        }
        getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main2;
    }

    @Override
    public void initView() {
        super.initView();
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabMain = (CommonTabLayout) findViewById(R.id.ct_main);
        mLlXtq = (LinearLayout) findViewById(R.id.ll_xtq);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mainPagerAdapter = new MainPagerAdapter2(getSupportFragmentManager());
        mViewPager.setAdapter(mainPagerAdapter);
        // With five pages, a limit of 4 keeps every other page alive, so switching tabs does not
        // recreate fragments.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        // Assumes the three arrays have equal length; a shorter icon array would throw
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabMain.setTabData(mTabEntities);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTabMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without the scroll animation, so no
                // intermediate pages are shown.
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the already-selected tab posts a refresh event. The cart refresh is tied
                // to the position one past the code MainPositionEnum returns for "ShoppingCar".
                if (position == MainPositionEnum.getCodeByEnum("FindPaper")) {
                    EventBus.getDefault().post(new Home.FindPaperPagerEvent());
                } else if (position == MainPositionEnum.getCodeByEnum("ShoppingCar") + 1) {
                    EventBus.getDefault().post(new ShoppingCar.CartEvent()); //刷新购物车
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bar in step when the user swipes pages instead of tapping tabs.
                mTabMain.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mLlXtq.setOnClickListener(v -> {
            mTabMain.setCurrentTab(MainPositionEnum.getCodeByEnum("Cut"));
            mViewPager.setCurrentItem(MainPositionEnum.getCodeByEnum("Cut"), false);
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Both requests need a logged-in user; guests get no identity and no cart badge until a
        // login event arrives.
        if (Application.isLogin()) {
            getShopType();
            getShoppingCarNum();
        }
    }

    //获取用户身份
    private void getShopType() {
        api.identity()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<User.Identity>>() {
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
                    public void onNext(BaseResult<User.Identity> data) {
                        // Passes the identity value and the open flag from the response to the
                        // inherited setUserIdentity.
                        setUserIdentity(data.getData().getIdentity(),data.getData().getOpen());
                    }
                });
    }

    //获取购物车小角标数字
    private void getShoppingCarNum() {
        api.shoppingCartCartCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ShoppingCar.CartCount>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(ShoppingCar.CartCount data) {
                        // Only successful responses touch the badge; a count of 0 hides it through
                        // setBottomMsg.
                        if (data.isSuccess()) {
                            setBottomMsg(MainPositionEnum.getCodeByEnum("ShoppingCar"), data.getCount());
                        }
                    }
                });
    }


    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * falls outside the window and shows the toast.
     */
    long startTime;

    private void exit() {
        long curTime = System.currentTimeMillis();
        // Two presses within 2,000 ms close the screen. For example, a press at 10,000 ms stores
        // that time, and a press at 11,500 ms gives 1,500 and finishes. A press at 12,500 ms would
        // instead show the toast again and store the new time.
        if (curTime - startTime <= 2000) {
            finish();
        } else {
            ToastUtils.show("再按一次返回键退出！");
            startTime = curTime;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean b = false;
        // The back key is consumed on both down and up, so super never sees it. Only the first
        // down event calls exit, so holding the key does not count as a second press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    exit();
                }
            }
            b = true;
        } else {
            b = super.dispatchKeyEvent(event);
        }
        return b;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainPagerAdapter = null;
        mTabEntities = null;
        // Matches the registration in init so the bus holds no reference to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 设置底部显示的消息，位置和条数
     *
     * @param position tab的位置
     * @param count    消息个数（为0时隐藏）
     */
    private void setBottomMsg(int position, int count) {
        // Only exactly 0 hides the badge; any other value, negatives included, is shown with a
        // fixed margin offset of -15 and 6.
        if (count == 0) {
            mTabMain.hideMsg(position);
        } else {
            mTabMain.showMsg(position, count);
            mTabMain.setMsgMargin(position, -15, 6);
        }

    }

    /**
     *
     * 通过MainActionEvent，更新购物车小标数或其他类型标记
     *
     * @param mainActionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainActionEvent(MainActionEvent mainActionEvent) {
        // Other screens post this event to set a badge at any tab position.
        if (mainActionEvent != null) {
            setBottomMsg(mainActionEvent.getPosition(), mainActionEvent.getCount());
        }
    }

    /**
     * 关闭首页
     *
     * @param onHomeFinishEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeFinish(Home.HomeFinishEvent onHomeFinishEvent) {
        finish();
    }

    /**
     * 登录
     *
     * @param onLoginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(User.LoginEvent onLoginEvent) {
        // Runs injection again so api is taken from the component afresh before the cart count is
        // fetched below.
        Application.getAppComponent().inject(this);
        // Asks the home, cart and user screens to reload now that a user is logged in.
        EventBus.getDefault().post(new Home.HomeEvent());
        EventBus.getDefault().post(new ShoppingCar.CartEvent()); //重新获取购物车
        EventBus.getDefault().post(new User.UserEvent());
        getShoppingCarNum();
    }

    /**
     * 切换页面
     *
     * @param onSwitchHomePageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchHomePageEvent(SwitchHomePageEvent onSwitchHomePageEvent) {
        // Uses the pager's default animated switch; the page change listener then moves the tab
        // bar to match.
        mViewPager.setCurrentItem(onSwitchHomePageEvent.getPosition());
    }

    public void pgyCheck() {
        // The Pgyer update check is registered only after write permission is granted; a denial
        // skips it silently.
        AndPermission.with(getApplication())
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        update();
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {

            }
        }).start();
    }

    /**
     * 线上版本比对
     */
    public void releaseCheck() {
        api.getVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(BaseResult<String> data) {
                        if (data.isSuccess()) {
                            // Backslashes are stripped from the returned string before it is
                            // parsed as JSON into a Version.
                            Version version = JSON.parseObject(data.getData().replaceAll("\\\\", ""), Version.class);
                            // The update dialog appears only when compareVersion returns -1 for
                            // the installed version code against the published Android version.
                            if (Util.compareVersion(Util.getAppVersionCode(MainActivity2.this), version.getAndroid()) == -1) {
                                updateDialog(version);
                            }
                        }
                    }
                });
    }

    /**
     * 更新弹窗
     *
     * @param version
     */
    public void updateDialog(Version version) {
        // 版本弹窗
        new UpdateVersionDialog.Builder(this)
                .setTitle2("发现新版本 V" + version.getAndroid()) //标题
                .setTitle(version.getUpdateContentAndroid())
                .setForced(version.getIsForceUpdateAndroid())
                .setNegativeListener(new UpdateVersionDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                    }
                }, "放弃")
                .setPositiveListener(new UpdateVersionDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Opens the download URL with a VIEW intent, so whatever app handles that
                        // link takes over. The negative button does nothing.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(version.getDownloadUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }, "确定")
                .create()
                .show();
    }


    private void update() {
        // 带参数的设置
        new PgyUpdateManager.Builder()
                .setForced(false)                //设置是否强制更新
                .setUserCanRetry(false)         //失败后是否提示重新下载
                .setDeleteHistroyApk(false)     // 检查更新前是否删除本地历史 Apk
                .register();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is examined, so a single tap outside the focused view closes
        // the keyboard once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isHideInput(view, ev)) {
                HideSoftInput(view.getWindowToken());
                view.clearFocus();
                // The cart is told to apply the edited quantity at once, and it is sent the
                // keyboard-closed event 1,000 ms later.
                EventBus.getDefault().post(new ShoppingCar.ShoppingCarUpdateEditNumEvent());
                // The Handler is created on the thread dispatching touches, so the delayed post
                // runs back on that thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(new ShoppingCar.ShoppingCarKeyboardEvent(false));
                    }
                }, 1000);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap itself.
        return super.dispatchTouchEvent(ev);
    }
}
