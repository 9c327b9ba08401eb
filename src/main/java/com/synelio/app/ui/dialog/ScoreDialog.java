/*
 * Shows a centred, untitled score dialog on a transparent window, with the score shown twice in
 * two formats. The Builder takes the score text and a listener. Its create() inflates the layout
 * and wires it, and the Builder's show() and dismiss() act on the dialog it last built. The
 * confirm button only reports a click and leaves the dialog open, the close icon dismisses it, and
 * every dismissal reports onCancel.
 */
package com.synelio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.app.R;

public class ScoreDialog extends Dialog {
    public ScoreDialog(@NonNull Context context) {
        super(context);
    }

    public ScoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ScoreDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Centres the window and sizes it to its content after super.show() has put it on screen.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams windowManager = getWindow().getAttributes();
        windowManager.gravity = Gravity.CENTER;
        windowManager.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowManager.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowManager);
    }

    public static class Builder {
        private String selectPayType = "";
        /**
         * Inserted verbatim into both labels; for example "20" shows as "+20" in one and inside a
         * fixed sentence in the other.
         */
        private String score = "";
        private Context context;
        private ImageView iv_dialog_close;
        private TextView tv_sure;
        private TextView tv_system_score, tv_score;
        private ScoreDialog dialog;
        private OnPaymentListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setScore(String score) {
            this.score = score;
            return this;
        }

        public Builder setProperty(OnPaymentListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds a fresh dialog on each call and replaces the stored one used by show() and
         * dismiss().
         */
        public ScoreDialog create() {
            dialog = new ScoreDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.mall_dialog_score, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(-1, -1));
            iv_dialog_close = view.findViewById(R.id.mall_iv_dialog_close);
            tv_sure = view.findViewById(R.id.mall_tv_sure);
            tv_system_score = view.findViewById(R.id.mall_tv_system_score);
            tv_score = view.findViewById(R.id.mall_tv_score);
            tv_system_score.setText("系统奖励" + score + "积分");
            tv_score.setText("+" + score);
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Runs on every dismissal, whether from the close icon, Builder.dismiss() or
            // otherwise, so onCancel follows all of those paths.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onCancel();
                }
            });
            iv_dialog_close.setOnClickListener(v -> {
                dialog.dismiss();
            });
            // Reports the tap only. Closing the dialog after a confirm is left to the listener,
            // for example through Builder.dismiss(), which then also fires onCancel.
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick();
                }
            });
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public interface OnPaymentListener {
        void onClick();

        void onCancel();
    }
}
