/*
 * Shows a bottom sheet that explains a credit offer and makes the user tick an agreement box
 * before continuing. The Builder inflates the layout, wires the close view, the agreement row and
 * the confirm view, and keeps the dialog so its own show() and dismiss() can forward to it.
 * create() must run first, or those calls do nothing. Confirming with the box ticked closes the
 * sheet and runs the real-name authentication helper. From its callback, it routes to the credit
 * application screen with the stored shop id and a login flag.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.interceptor.LoginNavigationCallbackImpl;
import com.synelio.app.utils.ToastUtils;
import com.synelio.user.api.IRealName;

public class CreditIntroduceDialog extends Dialog {

    public CreditIntroduceDialog(@NonNull Context context) {
        super(context);
    }

    public CreditIntroduceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CreditIntroduceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show() so they apply to the window that is now
        // showing. This pins it to the bottom at full width and content height.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public static class Builder {

        private Context context;
        private ImageView iv_close;
        private CreditIntroduceDialog dialog;
        private LinearLayout ll_agree_terms;
        private CheckBox cb_agree;
        private TextView tv_sure;
        private Api mApi;
        /**
         * Sent as the shopId route extra. The click handler reads it at click time, so it stays
         * null unless setShopId() was called before the confirm tap.
         */
        private String shopId;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setApi(Api api) {
            mApi = api;
            return this;
        }

        public CreditIntroduceDialog create() {
            dialog = new CreditIntroduceDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_credit_introduce, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A transparent window background lets the layout's own drawing show instead of the
            // default dialog background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            iv_close = ((ImageView) view.findViewById(R.id.iv_close));
            ll_agree_terms = ((LinearLayout) view.findViewById(R.id.ll_agree_terms));
            cb_agree = (CheckBox) view.findViewById(R.id.cb_agree);
            tv_sure = (TextView) view.findViewById(R.id.tv_sure);

            iv_close.setOnClickListener(v -> dismiss());
            // Tapping anywhere on the agreement row flips the checkbox, so the row acts as a
            // larger touch target for it.
            ll_agree_terms.setOnClickListener(v -> {
                if (cb_agree.isChecked()) {
                    cb_agree.setChecked(false);
                } else {
                    cb_agree.setChecked(true);
                }
            });

            tv_sure.setOnClickListener(v -> {
                // Without the tick, the user only sees a short toast asking them to read and
                // accept the text, and the dialog stays open.
                if (!cb_agree.isChecked()) {
                    ToastUtils.showShort("请阅读并认同以上说明");
                    return;
                }
                dismiss();
                // The sheet is dismissed before authentication starts. Navigation happens in the
                // callback's execute(), which also dismisses once more through the Builder.
                com.synelio.app.api.IRealName.authentication(context, new IRealName.OnAuthentication() {
                    @Override
                    public void execute() {
                        Builder.this.dismiss();
                        // Both branches open the same route with the same shopId and pass a
                        // LoginNavigationCallbackImpl. They differ only in the isLogin extra: "1"
                        // when Application.isLogin() is true, "0" otherwise.
                        if (Application.isLogin()) {
                            ARouter.getInstance().
                                    build("/credit/activity/credit/CreditApplyActivity").
                                    withString("shopId", shopId).
                                    withString("isLogin","1").
                                    navigation(context, new LoginNavigationCallbackImpl());

                        } else {
                            ARouter.getInstance().
                                    build("/credit/activity/credit/CreditApplyActivity").
                                    withString("shopId", shopId).
                                    withString("isLogin","0").
                                    navigation(context, new LoginNavigationCallbackImpl());
                        }
                    }
                });
            });
            return dialog;
        }

        public Builder setShopId(String shopId) {
            this.shopId = shopId;
            return this;
        }


        public void dismiss() {
            if (dialog != null) dialog.dismiss();
        }

        public void show() {
            if (dialog != null) dialog.show();
        }
    }

}
