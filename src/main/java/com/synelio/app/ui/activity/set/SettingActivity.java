/*
 * Settings screen that shows the cache size and installed version name, opens the personal,
 * account-security and feedback screens through ARouter routes, clears cache, checks the server
 * for a newer release and logs the user out. init injects the Api field before any click can reach
 * releaseCheck. initView binds the views and fills the two value labels, initListener wires the
 * clicks, and initData shows the logout entry only for a logged-in user. Clear-cache and logout go
 * through a two-button confirmation dialog whose positive handler does the work; the negative
 * handlers are empty.
 */
package com.synelio.app.ui.activity.set;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.interceptor.LoginNavigationCallbackImpl;
import com.synelio.app.model.Home;
import com.synelio.app.model.Version;
import com.synelio.app.ui.activity.MainActivity2;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.dialog.UpdateVersionDialog;
import com.synelio.app.utils.CacheUtil;
import com.synelio.app.utils.SharedPreferencesUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.app.utils.Util;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.widget.ui.CustomTwoButtonDialog;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 说明：设置中心
 */
@Route(path = "/activity/set/SettingActivity")
public class SettingActivity extends BaseActivity {
    /**
     * Assigned by the component injection in init; releaseCheck dereferences it, so it must be set
     * before the version label can be clicked.
     */
    @Inject
    public Api api;
    private TextView mTvPersonalCenter;
    private TextView mTvAccountSecurity;
    private TextView mTvFeedback;
    private TextView mTvClearCache;
    private TextView mTvVersionUpdate;
    /**
     * Label holding the cache size text; the clear-cache click reads it back to decide whether to
     * ask for confirmation.
     */
    private TextView mTvCacheValue;
    private TextView mTvLogout;
    /**
     * Shows "V" plus the installed version name built by getAppVersionCode.
     */
    private TextView mTvVersionUpdateValue;

    @Override
    public void init() {
        super.init();
        immersion();
        // Fills the api field; nothing in this class reads api until releaseCheck runs from a
        // click.
        Application.getAppComponent().inject(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();
        mTvPersonalCenter = findViewById(R.id.tv_personal_data);
        mTvAccountSecurity = findViewById(R.id.tv_account_security);
        mTvFeedback = findViewById(R.id.tv_feedback);
        mTvClearCache = findViewById(R.id.tv_clear_cache);
        mTvCacheValue = findViewById(R.id.tv_cache_value);
        mTvVersionUpdate = findViewById(R.id.tv_version_update);
        mTvVersionUpdateValue = findViewById(R.id.tv_version_update_value);
        mTvLogout = findViewById(R.id.tv_logout);
        // setCache writes into mTvCacheValue, so it has to run after the findViewById calls above.
        setCache();
        mTvVersionUpdateValue.setText(getAppVersionCode(this));
        setTitle(R.string.setting);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The personal and account-security routes pass a LoginNavigationCallbackImpl to
        // navigation, while the feedback route below navigates without one.
        mTvPersonalCenter.setOnClickListener(v -> ARouter.getInstance().build("/activity/set/PersonalActivity").navigation(this, new LoginNavigationCallbackImpl()));
        mTvAccountSecurity.setOnClickListener(v -> ARouter.getInstance().build("/activity/set/AccountSecurityActivity").navigation(this, new LoginNavigationCallbackImpl()));
        mTvFeedback.setOnClickListener(v -> ARouter.getInstance().build("/activity/set/FeedbackActivity").navigation());
        mTvClearCache.setOnClickListener(v -> {
            String value = mTvCacheValue.getText().toString();
            // The branch depends on the label's exact text: when it reads "0K", only the two
            // WebView databases are deleted and a toast is shown, with no dialog; any other text,
            // including the empty string from a failed size lookup, opens the confirmation dialog.
            if ("0K".equals(value)) {
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");
                ToastUtils.showShort("缓存已清除");
            } else {
                showClearCache();
            }
        });
        mTvLogout.setOnClickListener(v -> {
            new CustomTwoButtonDialog.Builder(this).setTitle("是否确定退出当前账号").setNegativeListener(new CustomTwoButtonDialog.OnClickListener() {
                @Override
                public void onClick() {

                }
            }, "放弃").setPositiveListener(new CustomTwoButtonDialog.OnClickListener() {
                @Override
                public void onClick() {
                    // The four stored session values are overwritten with empty strings rather
                    // than removed. Then the app component is rebuilt, a HomeFinishEvent is posted
                    // to EventBus subscribers, MainActivity2 is started and this screen finishes.
                    SharedPreferencesUtils.setParam(SettingActivity.this.getApplication(), "TOKEN", "");
                    SharedPreferencesUtils.setParam(SettingActivity.this.getApplication(), "UUID", "");
                    SharedPreferencesUtils.setParam(SettingActivity.this.getApplication(), "IDENTITY", "");
                    SharedPreferencesUtils.setParam(SettingActivity.this.getApplication(), "OPEN", "");
                    Application.setAppComponent();
                    EventBus.getDefault().post(new Home.HomeFinishEvent());
                    Intent intent = new Intent(SettingActivity.this, MainActivity2.class);
                    startActivity(intent);
                    finish();
                }
            }, "确定").create().show();
        });
        // 检查新版本
        mTvVersionUpdate.setOnClickListener(v -> {
            releaseCheck();
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Logout is visible only while Application.isLogin() is true and is hidden with GONE
        // otherwise, so it takes no layout space.
        if (Application.isLogin()) {
            mTvLogout.setVisibility(View.VISIBLE);
        } else {
            mTvLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a loading dialog and requests the version JSON on the io scheduler, with results
     * handled on the main thread. The loading dialog is hidden in onCompleted or onError. A
     * BaseResult that is not a success shows no message.
     */
    public void releaseCheck() {
        showDialogLoading();
        api.getVersion()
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
                            // Every backslash is stripped from the payload before fastjson parses
                            // it into Version, so an escaped text such as {\"android\":\"1.2\"}
                            // becomes {"android":"1.2"}.
                            Version version = JSON.parseObject(data.getData().replaceAll("\\\\", ""), Version.class);
                            // Util.getAppVersionCode of the installed app is compared with the
                            // server's Android version. Only a result of -1 opens the update
                            // dialog; any other result shows the already-latest toast.
                            if (Util.compareVersion(Util.getAppVersionCode(SettingActivity.this), version.getAndroid()) == -1) {
                                updateDialog(version);
                            } else {
                                ToastUtils.showShort("你已经是最新版");
                            }
                        }
                    }
                });
    }

    /**
     * Builds the update prompt: the heading is "V" plus the server version, the body is the update
     * text, and the forced flag comes from getIsForceUpdateAndroid. The positive button opens the
     * download URL with a VIEW intent so the system picks the app that handles it; the negative
     * button does nothing.
     */
    public void updateDialog(Version version) {
        new UpdateVersionDialog.Builder(this).setTitle2("发现新版本 V" + version.getAndroid())
                .setTitle(version.getUpdateContentAndroid()).setForced(version.getIsForceUpdateAndroid())
                .setNegativeListener(new UpdateVersionDialog.OnClickListener() {
                    @Override
                    public void onClick() {

                    }
                }, "放弃").setPositiveListener(new UpdateVersionDialog.OnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // If no installed activity can handle the parsed URL, startActivity throws
                // ActivityNotFoundException.
                Uri content_url = Uri.parse(version.getDownloadUrl());
                intent.setData(content_url);
                startActivity(intent);
            }
        }, "确定").create().show();
    }

    private void showClearCache() {
        new CustomTwoButtonDialog.Builder(this).setTitle("是否确定清理缓存").setNegativeListener(new CustomTwoButtonDialog.OnClickListener() {
            @Override
            public void onClick() {

            }
        }, "放弃").setPositiveListener(new CustomTwoButtonDialog.OnClickListener() {
            @Override
            public void onClick() {
                // After clearing, setCache recomputes the label so the next clear-cache click sees
                // the new size text.
                CacheUtil.clearAllCache(getApplication());
                setCache();
                ToastUtils.showShort("缓存已清除");
            }
        }, "确定").create().show();
    }

    private void setCache() {
        mTvCacheValue.setText(getCacheSize());
    }

    /**
     * 缓存
     */
    private String getCacheSize() {
        // Starts empty so that, when CacheUtil throws, the stack trace is printed and the label
        // shows empty text.
        String cacheSize = "";
        try {
            cacheSize = CacheUtil.getTotalCacheSize(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    public static String getAppVersionCode(Context context) {
        // The value comes from PackageInfo.versionName. For example, "2.3.1" returns "V2.3.1"; if
        // the lookup throws, the error is logged and just "V" is returned.
        String versioncode = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versioncode = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return "V" + versioncode;
    }
}
