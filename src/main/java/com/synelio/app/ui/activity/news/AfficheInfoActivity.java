package com.synelio.app.ui.activity.news;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * One system notice "News.Id", shown like an article.
 */
@Route(path = "/activity/news/AfficheInfoActivity")
public class AfficheInfoActivity extends NewsInfoActivity {
    @Override
    protected String pageTitle() {
        return "公告详情";
    }
}
