/*
 * Eight void callbacks a web page screen implements for progress, web view, video full view and
 * image clicks.
 */
package com.synelio.app.tencentx5;

import android.view.View;

public interface IWebPageView {
    void startProgress(int newProgress);

    void hindProgressBar();

    void showVideoFullView();

    void hindVideoFullView();

    void addImageClickListener();

    void showWebView();

    void hindWebView();

    void fullViewAddView(View view);

}
