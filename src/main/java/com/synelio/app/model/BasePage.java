package com.synelio.app.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Paging of a list request: the page asked for (from 1) and its size.
 */
public class BasePage {
    private int curPage = 1;
    private int limit = 10;

    /** True for the first page, whose answer replaces the list instead of extending it. */
    @JSONField(serialize = false)
    public boolean isHomePage() {
        return curPage == 1;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
