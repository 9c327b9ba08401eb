package com.synelio.credit.model;

/**
 * A paged request: curPage counts from 1, and the server answers pages of its own size.
 */
public class BasePage {
    private int curPage = 1;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    /** The first page, whose answer replaces the list instead of extending it. */
    public boolean isHomePage() {
        return curPage == 1;
    }
}
