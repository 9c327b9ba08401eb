/*
 * Runs the app's main screen: five tabs whose CommonTabLayout and ViewPager follow each other both
 * ways, badge counts on the tab bar, a remote version check and a two-press back exit.
 * BaseActivity's hooks do the setup; initView must finish before initAdapter and initListener,
 * because both use mViewPager and mTabMain. The activity stays subscribed to EventBus from init to
 * onDestroy, reacting to badge, close, login and page-switch events, and it posts its own events
 * on tab reselects, login and keyboard dismissal. Network calls go through the injected api on the
 * io scheduler and report back on the main thread.
 */
package com.synelio.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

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
import com.synelio.app.ui.adapter.page.MainPagerAdapter;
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

public class MainActivity extends BaseActivity {

    @Inject
    public Api api;

    private ViewPager mViewPager;

    private CommonTabLayout mTabMain;

    /**
     * Drives the tab count. initAdapter loops over mTitles.length and indexes both icon arrays
     * with the same i, so all three arrays must stay the same length and in the same order.
     */
    private String[] mTitles = {"首页", "分类", "分切", "购物车", "我的"};

    private int[] mIconUnselectIds = {
            R.mipmap.ic_home_normal_home, R.mipmap.ic_home_normal_category,
            R.mipmap.ic_home_normal_cut, R.mipmap.ic_home_normal_shoppingcar, R.mipmap.ic_home_normal_me};

    private int[] mIconSelectIds = {
            R.mipmap.ic_home_select_home, R.mipmap.ic_home_select_category,
            R.mipmap.ic_home_select_cut, R.mipmap.ic_home_select_shoppingcar, R.mipmap.ic_home_select_me};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private MainPagerAdapter mainPagerAdapter;

    @Override
    public void init() {
        super.init();
        setCheckNetWork(false);
        fullscreen(0);
        // Fills the @Inject api field; getShopType, getShoppingCarNum and releaseCheck all call
        // api and need this to have run first.
        Application.getAppComponent().inject(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters with the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests both storage permissions, but the outcome isn't acted on here; pgyCheck asks
        // for write permission again before its own update check.
        AndPermission.with(getApplication())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
        boolean isRelease = Application.isIsRelease();
        // Both branches run releaseCheck. A non-release build also shows a test-environment toast
        // and starts the extra pgyCheck.
        if (isRelease) {
            releaseCheck();
        } else {
            Toast.makeText(getApplication(), "当前为测试环境", Toast.LENGTH_LONG).show();
            releaseCheck();
            pgyCheck();
        }


        // Pan mode shifts the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabMain = (CommonTabLayout) findViewById(R.id.ct_main);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mainPagerAdapter);

        // With five pages, a limit of 4 keeps every other page's fragment alive from any current
        // page, so switching tabs doesn't recreate them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);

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
                // Passing false jumps without the scroll animation. onPageSelected then calls
                // setCurrentTab with the same position, which keeps both views matched.
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
                // A second tap on the current tab posts an event only for the positions
                // MainPositionEnum reports for FindPaper, Cut and ShoppingCar; reselecting any
                // other tab does nothing.
                if (position == MainPositionEnum.getCodeByEnum("FindPaper")) {
                    EventBus.getDefault().post(new Home.FindPaperPagerEvent());
                } else if (position == MainPositionEnum.getCodeByEnum("Cut")) {
                    EventBus.getDefault().post(new Home.CutPagerEvent());
                } else if (position == MainPositionEnum.getCodeByEnum("ShoppingCar")) {
                    EventBus.getDefault().post(new ShoppingCar.CartEvent());
                }

            }

        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Also runs after a swipe or onSwitchHomePageEvent moves the pager, so the
                // highlighted tab follows the page.
                mTabMain.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Identity and the cart badge are fetched only for a logged-in user. onLoginEvent later
        // refreshes the badge but doesn't call getShopType.
        if (Application.isLogin()) {
            getShopType();
            getShoppingCarNum();
        }

    }

    ///用户身份鉴别
    private void getShopType() {
        // The request runs on the io scheduler and results arrive on the main thread, which the
        // view updates in these callbacks need.
        api.identity()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<User.Identity>>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is hidden on both completion and error, whichever way
                        // the request ends.
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialogLoading();
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(BaseResult<User.Identity> data) {

                        // Hands the returned identity and open values to setUserIdentity.
                        setUserIdentity(data.getData().getIdentity(), data.getData().getOpen());
                    }
                });
    }

    ///购物车数量
    private void getShoppingCarNum() {
        api.shoppingCartCartCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ShoppingCar.CartCount>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(ShoppingCar.CartCount data) {
                        // Only a successful response updates the badge; otherwise the previous
                        // count stays shown.
                        if (data.isSuccess()) {
                            setBottomMsg(MainPositionEnum.getCodeByEnum("ShoppingCar"), data.getCount());
                        }
                    }
                });

    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always far more than 2000 ms later and only shows the toast.
     */
    long startTime;

    //返回键退出程序
    private void exit() {
        long curTime = System.currentTimeMillis();
        // A press within 2000 ms of the previous one finishes the activity. For example, a press
        // at 10,000 ms stores startTime; one at 11,500 (gap 1,500) finishes, while one at 12,500
        // (gap 2,500) toasts again and restarts the window.
        if (curTime - startTime <= 2000) {
            finish();
        } else {
            ToastUtils.show("再按一次返回键退出！");
            startTime = curTime;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag;
        //重写回退事件为退出程序。
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 表示按返回键
            // Counts only the first ACTION_DOWN, so holding the key (repeatCount above 0) or
            // releasing it doesn't register an extra press.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exit();
            }
            // Back is always consumed, so super never sees it and the default back handling never
            // runs here.
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainPagerAdapter = null;
        mTabEntities = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setBottomMsg(int position, int count) {
        // A count of 0 hides the badge. Any other value, negative included, is shown with the
        // fixed margin offsets set next.
        if (count == 0) {
            mTabMain.hideMsg(position);
        } else {
            mTabMain.showMsg(position, count);
            mTabMain.setMsgMargin(position, -15, 6);
        }
    }

    /**
     * 改变导航的数字角标
     *
     * @param mainActionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainActionEvent(MainActionEvent mainActionEvent) {

        // A null event is ignored; otherwise the position and count come straight from the event.
        if (mainActionEvent != null)
            setBottomMsg(mainActionEvent.getPosition(), mainActionEvent.getCount());
    }

    /**
     * 收到首页结束事件时关闭页面
     *
     * @param onHomeFinishEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeFinish(Home.HomeFinishEvent onHomeFinishEvent) {
        finish();
    }

    /**
     * 登录处理
     *
     * @param onLoginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(User.LoginEvent onLoginEvent) {
        // Injects again so the api field comes from the component after login, before
        // getShoppingCarNum below uses it.
        Application.getAppComponent().inject(this);
        // Posts home, cart and user events in that order, then refreshes this activity's cart
        // badge.
        EventBus.getDefault().post(new Home.HomeEvent());
        EventBus.getDefault().post(new ShoppingCar.CartEvent());
        EventBus.getDefault().post(new User.UserEvent());
        getShoppingCarNum();
    }

    /**
     * 切换到指定页面
     *
     * @param onSwitchHomePageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchHomePageEvent(SwitchHomePageEvent onSwitchHomePageEvent) {
        // Animated move; the page-change listener then updates the tab bar to match.
        mViewPager.setCurrentItem(onSwitchHomePageEvent.getPosition());
    }

    ////检测版本号
    public void pgyCheck() {
        AndPermission.with(getApplication())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The PgyUpdateManager check runs only once write permission is granted;
                        // denial skips it without notice.
                        update();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }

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
                            // Every backslash is stripped before parsing, which turns escaped text
                            // like {\"android\":\"12\"} into {"android":"12"}; a backslash inside
                            // any value is removed too.
                            Version version = JSON.parseObject(data.getData().replaceAll("\\\\", ""), Version.class);
                            int versionCode = Util.getAppVersionCode(MainActivity.this);
                            // The dialog appears only when Util.compareVersion of the installed
                            // versionCode against version.getAndroid() returns -1; any other
                            // result shows nothing.
                            if (Util.compareVersion(versionCode, version.getAndroid()) == -1) {
                                updateDialog(version);
                            }
                        }
                    }
                });
    }

    public void updateDialog(final Version version) {
        UpdateVersionDialog.Builder builder = new UpdateVersionDialog.Builder(this);
        // setTitle2 shows the new version number and setTitle the update notes, while the force
        // flag string goes through as received.
        builder.setTitle2("发现新版本 V" + version.getAndroid())
                .setTitle(version.getUpdateContentAndroid())
                .setForced(version.getIsForceUpdateAndroid())
                .setNegativeListener(new UpdateVersionDialog.OnClickListener() {
                    // Pressing the negative button runs no code here.
                    @Override
                    public void onClick() {
                    }
                }, "放弃")
                .setPositiveListener(new UpdateVersionDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Opens downloadUrl with a VIEW intent, so whichever installed app handles
                        // that URI type takes over.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(version.getDownloadUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }, "确定").create().show();
    }

    private void update() {
        new PgyUpdateManager.Builder()
                .setForced(false)                //设置是否强制提示更新
                .setUserCanRetry(false)         //失败后是否提示重新下载
                .setDeleteHistroyApk(false)     // 检查更新前是否删除本地历史 Apk
                .register();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super afterwards, so
        // the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View viewTmp = getCurrentFocus();
            // When isHideInput decides the touch falls outside the focused view, the keyboard is
            // hidden, focus is cleared and an edit-number event is posted right away.
            if (isHideInput(viewTmp, ev)) {
                HideSoftInput(viewTmp.getWindowToken());
                viewTmp.clearFocus();
                EventBus.getDefault().post(new ShoppingCar.ShoppingCarUpdateEditNumEvent());

                // The keyboard event with false is posted 1000 ms later through a Handler on this
                // thread, so subscribers get it a second after the edit-number event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ShoppingCar.ShoppingCarKeyboardEvent(false));
                    }
                }, 1000);


            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
