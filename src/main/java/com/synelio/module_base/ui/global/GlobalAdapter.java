/*
 * Supplies the view that Gloading shows for each status of a holder. One StatusView is built with
 * the holder's retry task and then reused through convertView. setStatus only switches the text
 * and which of the spinner, message and button are visible. Every state that has an action routes
 * its button to that same retry task, so the screen's onLoadRetry (wired by MyBaseActivity)
 * decides what a click means for states 5 to 8.
 */
package com.synelio.module_base.ui.global;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.billy.android.loading.Gloading;

/**
 * The app's loading views: a spinner while loading, a message with a retry button when loading
 * failed or came back empty, and the app's own states 5 (no invoice), 6 (goods gone),
 * 7 (empty cart) and 8 (not logged in), whose button runs the holder's retry task.
 */
public class GlobalAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        // A convertView of any other type, or none, makes a new view. The retry task is captured
        // only at creation, so a reused view keeps the task it was first built with.
        StatusView view = convertView instanceof StatusView ? (StatusView) convertView : new StatusView(holder.getContext(), holder.getRetryTask());
        view.setStatus(status);
        return view;
    }

    static class StatusView extends LinearLayout {
        private final ProgressBar mProgress;
        private final TextView mText;
        private final Button mButton;

        StatusView(Context context, Runnable retryTask) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.WHITE);
            // Being clickable, the status view consumes touches itself, so they do not fall
            // through to the content it covers.
            setClickable(true);
            mProgress = new ProgressBar(context);
            addView(mProgress);
            mText = new TextView(context);
            mText.setTextColor(0xFF666666);
            mText.setTextSize(14);
            mText.setGravity(Gravity.CENTER);
            // These values are raw pixels and are not scaled by density.
            mText.setPadding(0, 24, 0, 24);
            addView(mText);
            mButton = new Button(context);
            mButton.setOnClickListener(v -> {
                if (retryTask != null) {
                    retryTask.run();
                }
            });
            addView(mButton);
        }

        void setStatus(int status) {
            String text;
            // A null action hides the button. Statuses without a case, such as load success, get
            // empty text and no button.
            String action = null;
            switch (status) {
                case Gloading.STATUS_LOADING:
                    text = "加载中...";
                    break;
                case Gloading.STATUS_LOAD_FAILED:
                    text = "加载失败，请检查网络";
                    action = "重新加载";
                    break;
                case Gloading.STATUS_EMPTY_DATA:
                    text = "暂无数据";
                    action = "刷新";
                    break;
                case 5:
                    text = "暂无发票信息";
                    action = "添加发票";
                    break;
                case 6:
                    text = "商品已过期或不存在";
                    action = "去逛逛";
                    break;
                case 7:
                    text = "购物车还是空的";
                    action = "去逛逛";
                    break;
                case 8:
                    text = "登录后才能查看购物车";
                    action = "去登录";
                    break;
                default:
                    text = "";
                    break;
            }
            mProgress.setVisibility(status == Gloading.STATUS_LOADING ? VISIBLE : GONE);
            mText.setText(text);
            mButton.setText(action);
            mButton.setVisibility(action == null ? GONE : VISIBLE);
            // On load success the whole view is gone, which uncovers the wrapped content.
            setVisibility(status == Gloading.STATUS_LOAD_SUCCESS ? GONE : VISIBLE);
        }
    }
}
