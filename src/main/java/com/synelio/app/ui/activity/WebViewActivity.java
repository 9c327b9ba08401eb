/*
 * Shows a web page inside an AgentWeb placed in mLlWebView. The injected type chooses the source:
 * "h5" loads url directly, and "post" asks api.helpCenter for a URL built from content, adds the
 * device type, then loads it. The "加载中..." placeholder title is replaced by the page title once it
 * arrives. Pause, resume and destroy are forwarded to AgentWeb only after loadUrl has created it.
 */
package com.synelio.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.conf.AndroidInterface;
import com.synelio.app.model.Home;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.UrlUtils;
import com.synelio.module_base.model.BaseResult;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebViewActivity extends BaseActivity {
    @Inject
    public Api api;

    LinearLayout mLlWebView;
    private AgentWeb mAgentWeb;
    private String mUrl;

    @Autowired(name = "title")
    public String title;
    @Autowired(name = "url")
    public String url;
    @Autowired(name = "type")
    public String type;
    @Autowired(name = "content")
    public String content;

    @Override
    public void init() {
        super.init();
        immersion();
        Application.getAppComponent().inject(this);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // The loading-status holder is created once and wraps mLlWebView, which initView must
        // already have bound.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mLlWebView).withRetry(new Runnable() {
                @Override
                public void run() {
                    onLoadRetry();
                }
            });
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_view2;
    }

    @Override
    public void initView() {
        super.initView();
        mLlWebView = findViewById(R.id.ll_web_view);
    }

    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        setTitle("加载中...");
        // Any other type, including null, loads nothing and keeps the placeholder title.
        if ("h5".equals(type)) {
            mUrl = url;
            loadUrl();
        } else if ("post".equals(type)) {
            showDialogLoading();
            api.helpCenter(new Home.HelpCenterParam(content))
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
                            showLoadFailed();
                        }

                        @Override
                        public void onNext(BaseResult<String> result) {
                            // An unsuccessful result loads nothing; onCompleted still hides the
                            // dialog.
                            if (result.isSuccess()) {
                                mUrl = UrlUtils.urlAddDeviceType(result.getData());
                                loadUrl();
                            }
                        }
                    });
        }
    }

    /**
     * Only a non-null page title replaces the placeholder.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null) {
                setTitle(title);
            }
        }
    };

    private void loadUrl() {
        // Each call builds a new AgentWeb filling the parent, since -1 is MATCH_PARENT for both
        // sides.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlWebView, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(mUrl);
        // The JavaScript object is registered as "android" after go(mUrl) has started the load.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
    }

    private void showLoadAnim(int newProgress) {
        if (newProgress == 100) {
            showLoadSuccess();
        }
    }

    @Override
    protected void onPause() {
        // mAgentWeb stays null when the type is unknown or the post request fails, hence the
        // checks in each lifecycle method.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the base activity's own destroy work.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

}
