/*
 * Shows one article fetched by api.articleDetail with the News.Id extra. The title and time go to
 * text views and the HTML body goes to a WebView. Subclasses change only the page title, through
 * pageTitle().
 */
package com.synelio.app.ui.activity.news;

import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.module_base.http.exception.NetworkError;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One article "News.Id": its title, date and body (HTML).
 */
@Route(path = "/activity/news/NewsInfoActivity")
public class NewsInfoActivity extends BaseActivity {
    @Autowired(name = "News.Id")
    public String newsId;

    @Inject
    public Api api;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_news_info;
    }

    /**
     * AfficheInfoActivity overrides this to show 公告详情; initData reads the value.
     */
    protected String pageTitle() {
        return "资讯详情";
    }

    @Override
    public void initData() {
        super.initData();
        // newsId is filled here, at the top of initData, so it is set before articleDetail reads
        // it below.
        ARouter.getInstance().inject(this);
        setTitle(pageTitle());
        showDialogLoading();
        api.articleDetail(newsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    // An unsuccessful reply, or one without data, leaves the page empty and shows
                    // no message. The body is loaded with a null base URL, so relative links and
                    // images in it have no base to resolve against.
                    if (result.isSuccess() && result.getData() != null) {
                        ((TextView) findViewById(R.id.tv_news_title)).setText(result.getData().getTitle());
                        ((TextView) findViewById(R.id.tv_news_time)).setText(result.getData().getCreatime());
                        ((WebView) findViewById(R.id.web_view)).loadDataWithBaseURL(null, result.getData().getContent(), "text/html", "utf-8", null);
                    }
                }, e -> {
                    hideDialogLoading();
                    NetworkError.error(e);
                });
    }
}
