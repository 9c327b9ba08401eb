/*
 * Callbacks a web page screen implements so that its progress bar, web view, full-screen video
 * view and image clicks can be controlled.
 */
package com.synelio.tencentx5.config;

import android.view.View;

public interface IWebPageView {

    void startProgress(int i);

    void hindProgressBar();

    void showWebView();

    void hindWebView();

    void showVideoFullView();

    void hindVideoFullView();

    void fullViewAddView(View view);

    void addImageClickListener();

}
