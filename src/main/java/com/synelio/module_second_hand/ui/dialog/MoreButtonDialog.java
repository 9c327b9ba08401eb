/*
 * Bottom sheet of actions: screenshot, report, help page and a final button whose text can be set.
 * Each action closes the sheet. Screenshot and the final button call optional listeners. Report
 * lists the ReportTypeEnum reasons in an alert. The chosen code and description are posted on
 * EventBus's default bus as a Report.ReportEvent, so only a subscriber registered there receives
 * the report.
 */
package com.synelio.module_second_hand.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.api.IGetRequestUrl;
import com.synelio.module_second_hand.enums.ReportTypeEnum;
import com.synelio.module_second_hand.model.Report;

import org.greenrobot.eventbus.EventBus;

/**
 * The detail page's "more" sheet: screenshot share, report, help center, and a closing button.
 * A report is posted as a Report.ReportEvent for the detail page to send.
 */
public class MoreButtonDialog extends Dialog {
    public MoreButtonDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * After the base show, it stretches the window to full width with wrapped height and anchors
     * it to the bottom of the screen.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public interface OnClickListener {
        void onClick();
    }

    public interface OnShotScreenListener {
        void onShot();
    }

    public static class Builder {
        private Context context;
        private MoreButtonDialog dialog;
        private OnClickListener positiveListener;
        /**
         * Shown on the final button when setPositiveListener is never called.
         */
        private String positive = "关闭";
        private OnShotScreenListener shotListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A null listener is allowed, because the click handler checks for it.
         */
        public Builder setPositiveListener(OnClickListener listener, String text) {
            positiveListener = listener;
            positive = text;
            return this;
        }

        public Builder setShotListener(OnShotScreenListener listener) {
            shotListener = listener;
            return this;
        }

        public MoreButtonDialog create() {
            dialog = new MoreButtonDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.sh_dialog_more_button, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Closes the sheet first and then calls the screenshot listener, if one is set.
            view.findViewById(R.id.sh_tv_shot).setOnClickListener(v -> {
                dialog.dismiss();
                if (shotListener != null) shotListener.onShot();
            });
            view.findViewById(R.id.sh_tv_report).setOnClickListener(v -> {
                dialog.dismiss();
                report();
            });
            view.findViewById(R.id.sh_tv_help).setOnClickListener(v -> {
                dialog.dismiss();
                // Opens the help page through IGetRequestUrl with the "secondhand" key and the
                // Builder's context.
                IGetRequestUrl.toWebView(context, "secondhand");
            });
            TextView tv_positive = view.findViewById(R.id.sh_tv_positive);
            tv_positive.setText(positive);
            // Unlike the other items, this one calls its listener before dismissing.
            tv_positive.setOnClickListener(v -> {
                if (positiveListener != null) positiveListener.onClick();
                dialog.dismiss();
            });
            return dialog;
        }

        /** Asks for the reason and posts the report. */
        private void report() {
            // reasons is built in values() order, so the alert's index which selects the matching
            // enum. For example, picking the third row posts types[2]'s code and description.
            ReportTypeEnum[] types = ReportTypeEnum.values();
            String[] reasons = new String[types.length];
            for (int i = 0; i < types.length; i++) reasons[i] = types[i].getDesc();
            // Cancel, or dismissing the alert, posts nothing.
            new AlertDialog.Builder(context)
                    .setTitle("举报原因")
                    .setItems(reasons, (d, which) -> EventBus.getDefault().post(
                            new Report.ReportEvent(new Report.Param(types[which].getCode(), types[which].getDesc()))))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
