/*
 * Shows a payment picker anchored to the bottom of the screen. The nested Builder inflates the
 * layout, wires the close and confirm controls, and fills a RecyclerView with three fixed payment
 * entries through an inner adapter. Selection state lives in the Builder's selectPayType, payName
 * and payPrice fields; row taps and updatePayPrice change these, and setSure turns them into the
 * confirm button's text. create() must run before updatePayPrice, updateData or show, because
 * those use the views and dialog that create() assigns. Confirming reports the selected type code
 * through OnPaymentListener.onClick, and every dismissal reports onCancel.
 */
package com.synelio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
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
import com.synelio.app.model.Payment;
import com.synelio.app.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentSelectDialog extends Dialog {

    public PaymentSelectDialog(@NonNull Context context) {
        super(context);
    }

    public PaymentSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PaymentSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show() so they apply to the displayed window.
        // Gravity BOTTOM with full width and wrapped height places the dialog as a sheet along the
        // bottom edge.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Holds the widgets and selection state for one dialog; create() builds that dialog once, and
     * the later calls act on that instance.
     */
    public static class Builder {
        private OnPaymentListener listener;
        private Context context;
        private String title;
        private PaymentSelectDialog dialog;
        private ImageView iv_dialog_close;
        private TextView tv_total;
        private RecyclerView rl;
        private TextView tv_sure;
        private List<Payment> list = new ArrayList<>();
        private BuildViewAdapter adapter;
        /**
         * Starts at 1, the type code of the first entry updateData adds, so that row shows as
         * selected before any tap. payName starts as that entry's name to match.
         */
        private int selectPayType = 1;
        private String payName = "微信";
        private String payPrice = "0.00";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            if ("".equals(title)) {
                this.title = "请设置标题";
            } else {
                this.title = title;
            }
            return this;
        }

        public Builder setProperty(OnPaymentListener listener) {
            this.listener = listener;
            return this;
        }

        public PaymentSelectDialog create() {
            // Returns the dialog without showing it. requestWindowFeature comes before
            // setContentView because Android rejects window features once content has been set.
            dialog = new PaymentSelectDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.mall_dialog_payment_select, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv_dialog_close = view.findViewById(R.id.propertyfee_iv_dialog_close);
            tv_total = view.findViewById(R.id.propertyfee_tv_total);
            rl = view.findViewById(R.id.propertyfee_rl);
            tv_sure = view.findViewById(R.id.propertyfee_tv_sure);
            // A color of 0 is fully transparent, so only the inflated layout's own background is
            // drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Runs on every dismissal, whether from the close icon, Builder.dismiss() or the
            // caller, so onCancel also follows a confirm when the caller then closes the dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onCancel();
                }
            });
            iv_dialog_close.setOnClickListener((View v) -> dialog.dismiss());
            // Confirming does not dismiss; it only passes the current type code (1, 2 or 7 once
            // updateData has run) to the listener.
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(selectPayType);
                }
            });
            return dialog;
        }

        /**
         * tv_total gets the string as formatted by TextViewUtils, while the confirm button shows
         * the raw string. For example, "12.50" makes the button read payName + "支付 ¥12.50".
         */
        public void updatePayPrice(String price) {
            payPrice = price;
            tv_total.setText(TextViewUtils.getSureOrderMoney(payPrice));
            setSure();
        }

        private void setSure() {
            tv_sure.setText(payName + "支付 ¥" + payPrice);
        }

        /**
         * Adds the three entries with type codes 1, 2 and 7, then attaches a new adapter that
         * reads the Builder's shared list.
         */
        public void updateData() {
            list.add(new Payment("微信", R.mipmap.ic_wxpay_logo, 1));
            list.add(new Payment("支付宝", R.mipmap.ic_alipay_logo, 2));
            list.add(new Payment("银联", R.mipmap.ic_unionpay, 7));
            adapter = new BuildViewAdapter();
            rl.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        public void dismiss() {
            if (dialog != null)
                dialog.dismiss();
        }

        public void show() {
            if (dialog != null)
                dialog.show();
        }

        class BuildViewAdapter extends RecyclerView.Adapter<BuildViewAdapter.ViewHolder> {


            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment, parent, false);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Rows whose type code equals selectPayType show the pressed icon and all others
                // show the normal one. The three codes differ, so one row is marked when the
                // selection matches an entry.
                final Payment payment = list.get(position);
                holder.tv_name.setText(payment.name);
                holder.tv_label.setText(payment.name + "安全支付");
                if (selectPayType == payment.paymentType) {
                    holder.iv_select.setImageResource(R.mipmap.propertyfee_ic_select_press);
                } else {
                    holder.iv_select.setImageResource(R.mipmap.propertyfee_ic_select_normal);
                }
                holder.iv_image.setImageResource(payment.image);
                // A tap stores the row's code and name, rewrites the confirm text, and rebinds
                // every row so the pressed icon moves. For example, tapping the third entry sets
                // selectPayType to 7.
                holder.constraintlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectPayType = payment.paymentType;
                        payName = payment.name;
                        setSure();
                        adapter.notifyDataSetChanged();

                    }
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                ConstraintLayout constraintlayout;
                ImageView iv_image;
                TextView tv_name;
                TextView tv_label;
                ImageView iv_select;

                ViewHolder(View itemView) {
                    super(itemView);
                    constraintlayout = itemView.findViewById(R.id.propertyfee_constraintlayout);
                    iv_image = itemView.findViewById(R.id.propertyfee_iv_image);
                    tv_name = itemView.findViewById(R.id.propertyfee_tv_name);
                    tv_label = itemView.findViewById(R.id.propertyfee_label);
                    iv_select = itemView.findViewById(R.id.propertyfee_iv_select);
                }
            }
        }
    }

    /**
     * onClick receives the selected type code from the confirm button; onCancel comes from the
     * dismiss listener.
     */
    public interface OnPaymentListener {
        void onClick(int shareChannel);

        void onCancel();
    }
}
