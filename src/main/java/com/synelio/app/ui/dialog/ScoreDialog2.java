/*
 * Shows a centred, untitled score dialog on a transparent window, with a "+"-prefixed score and a
 * line of text supplied by the caller. The Builder collects the score, the text and a listener.
 * Its create() inflates the layout, binds the values and wires the buttons, and the Builder's
 * show() and dismiss() act on the dialog it last built. The confirm button only reports a click,
 * the close icon dismisses, and any dismissal reports onCancel.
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

public class ScoreDialog2 extends Dialog {
    public ScoreDialog2(@NonNull Context context) {
        super(context);
    }

    public ScoreDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ScoreDialog2(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Centres the window and sizes it to its content once super.show() has put it on screen.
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
        /**
         * Both strings are shown verbatim; left unset they stay empty, so the score label reads
         * just "+" and the text line is blank.
         */
        private String score = "";
        private String showString = "";
        private Context context;
        private ImageView iv_dialog_close;
        private TextView tv_sure;
        private TextView tv_type, tv_score;
        private ScoreDialog2 dialog;
        private OnPaymentListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setScore(String score) {
            this.score = score;
            return this;
        }

        public Builder setShowString(String string) {
            this.showString = string;
            return this;
        }

        public Builder setProperty(OnPaymentListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and replaces the one that show() and dismiss() use.
         */
        public ScoreDialog2 create() {
            dialog = new ScoreDialog2(context);
            View view = LayoutInflater.from(context).inflate(R.layout.mall_dialog_score2, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(-1, -1));
            // These ids carry a "2" suffix and differ from ScoreDialog's, matching this dialog's
            // own layout.
            iv_dialog_close = view.findViewById(R.id.mall_iv_dialog_close2);
            tv_sure = view.findViewById(R.id.mall_tv_sure2);
            tv_score = view.findViewById(R.id.mall_tv_score2);
            tv_type = view.findViewById(R.id.mall_tv_type2);
            tv_score.setText("+" + score);
            tv_type.setText(showString);
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Fires on every dismissal, from the close icon, Builder.dismiss() or elsewhere, so
            // onCancel follows each of them.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onCancel();
                }
            });
            iv_dialog_close.setOnClickListener(v -> {
                dialog.dismiss();
            });
            // Reports the tap only and leaves the dialog open; the listener decides whether to
            // dismiss it.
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
