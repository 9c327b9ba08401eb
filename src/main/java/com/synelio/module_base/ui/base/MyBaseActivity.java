package com.synelio.module_base.ui.base;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.billy.android.loading.Gloading;
import com.synelio.module_base.model.BaseLoginEvent;
import com.synelio.module_base.ui.dialog.CustomLoadingDialog;
import com.synelio.module_base.utils.StatusBarUtil;
import com.synelio.module_base.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Template of every screen: onCreate sets the layout from provideContentViewId and then runs
 * init, initView, initAdapter, initListener and initData in that order. Loading states are shown
 * through a Gloading holder (initLoadingStatusViewIfNeed picks what it wraps, by default the
 * whole content) and blocking work through a loading dialog.
 */
public abstract class MyBaseActivity extends AppCompatActivity {
    protected Gloading.Holder mHolder;
    private CustomLoadingDialog mLoadingDialog;
    private boolean mCheckNetWork = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        init();
        initView();
        initAdapter();
        initListener();
        initData();
    }

    protected abstract int provideContentViewId();

    public void init() {
    }

    public void initView() {
    }

    public void initAdapter() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setTitle(int title) {
        setTitle(getResources().getString(title));
    }

    /** A white status bar with dark icons above the screen's own title bar. */
    public void immersion() {
        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Content drawn under a transparent status bar; the view with the given id (0: none) is
     * padded down by the status bar height.
     */
    public void fullscreen(int viewId) {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (viewId != 0) {
            StatusBarUtil.setPaddingSmart(this, findViewById(viewId));
        }
    }

    /** Whether this screen warns when there is no network on showing (on by default). */
    public void setCheckNetWork(boolean checkNetWork) {
        mCheckNetWork = checkNetWork;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCheckNetWork) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                ToastUtils.showShort("网络不可用，请检查网络设置");
            }
        }
    }

    /** True when the touch is outside the focused EditText v (then the keyboard may close). */
    public boolean isHideInput(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            return !(ev.getX() > l[0] && ev.getX() < l[0] + v.getWidth()
                    && ev.getY() > l[1] && ev.getY() < l[1] + v.getHeight());
        }
        return false;
    }

    public void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Wraps the whole content by default; screens override it to wrap one view. */
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(this).withRetry(this::onLoadRetry);
        }
    }

    /** Called by the retry of the failed / empty views. */
    protected void onLoadRetry() {
    }

    public void showLoading() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoading();
    }

    public void showLoadSuccess() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadSuccess();
    }

    public void showLoadFailed() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadFailed();
    }

    public void showEmpty() {
        initLoadingStatusViewIfNeed();
        mHolder.showEmpty();
    }

    public void showDialogLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomLoadingDialog(this, "正在加载...");
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideDialogLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Screens that register with EventBus reload their data after a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseLoginEvent(BaseLoginEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        hideDialogLoading();
        super.onDestroy();
    }
}
