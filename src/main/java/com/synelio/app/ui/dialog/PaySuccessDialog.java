/*
 * Shows a centered payment-result dialog whose confirm button text and behaviour follow a shared
 * pay status. It reports outcomes to EventBus subscribers as Payment.PayStateEvent values. The
 * caller creates the dialog, then calls setPayType() as the status becomes known, which stores the
 * value and relabels the button. Confirm posts the current status and closes only when the status
 * is not 0, and each dismissal posts -2. A contact link dials the platform telephone number
 * through Util.callPhone.
 */
package com.synelio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.app.R;
import com.synelio.app.conf.AppConst;
import com.synelio.app.model.Payment;
import com.synelio.app.utils.ToastUtils;
import com.synelio.app.utils.Util;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessDialog extends Dialog {

    public PaySuccessDialog(@NonNull Context context) {
        super(context);
    }

    public PaySuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PaySuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public interface OnNegativeListener {
        void onCancel();
    }

    public interface OnPositiveListener {
        void onFail();
        void onSuccess();
    }

    public static class Builder {

        private PaySuccessDialog dialog;
        private Context context;
        private TextView tv_sure;
        /**
         * Static, so the value is shared by all builders and carries over into the next dialog.
         * create() neither resets it nor relabels the button.
         */
        public static int PAY_TYPE = 0;//1成功,0支付中，-1失败
        private ImageView iv_close;
        private TextView tv_contact_customer_service;

        public Builder(Context context) {
            this.context = context;
        }

        public PaySuccessDialog create() {
            dialog = new PaySuccessDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_success, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            tv_sure = (TextView) view.findViewById(R.id.tv_sure);
            iv_close = (ImageView) view.findViewById(R.id.iv_close);
            tv_contact_customer_service = (TextView) view.findViewById(R.id.tv_contact_customer_service);

            tv_sure.setOnClickListener(v -> {
                // With status 1 or -1, subscribers get that status and then a -2 event from the
                // dismiss listener. While the status is 0, the dialog stays open and shows a
                // waiting toast.
                if (PAY_TYPE != 0) {
                    EventBus.getDefault().post(new Payment.PayStateEvent(PAY_TYPE));
                    dismiss();
                } else {
                    ToastUtils.showShort("支付中，请等待");
                }
            });

            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs on any dismissal, including the confirm and close paths.
                    EventBus.getDefault().post(new Payment.PayStateEvent(-2));
                    dismiss();
                }
            });

            iv_close.setOnClickListener(v -> {
                // The close icon posts -2 itself before dismissing, and the dismiss listener then
                // posts another -2.
                EventBus.getDefault().post(new Payment.PayStateEvent(-2));
                dismiss();
            });

            tv_contact_customer_service.setOnClickListener(v -> {
                Util.callPhone(AppConst.PLATFORM_TELEPHONE, context);
            });

            return dialog;
        }

        /**
         * Must follow create(), because setPayUi() writes to tv_sure.
         */
        public void setPayType(int payType) {
            PAY_TYPE = payType;
            setPayUi();
        }

        public void setPayUi() {

            // Any value other than 1 or -1, such as 0, shows the waiting label.
            if (PAY_TYPE == 1) {
                tv_sure.setText("我已付款成功");
            } else if (PAY_TYPE == -1) {
                tv_sure.setText("支付失败，关闭重试");
            } else {
                tv_sure.setText("支付中，请等待");
            }
        }

        public void dismiss() {
            if (dialog != null) dialog.dismiss();
        }

        public void show() {
            if (dialog != null) dialog.show();
        }
    }

}
