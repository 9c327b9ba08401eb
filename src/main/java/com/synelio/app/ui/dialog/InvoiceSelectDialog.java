/*
 * Presents a bottom sheet listing invoices so the user can pick one, with a loading-state wrapper
 * around the content area. The caller builds the dialog with create(), drives the loading display
 * through getHolder(), and later passes the fetched list to updateData(). updateData() attaches a
 * fresh adapter and switches the wrapper to success, or to state 5 for an empty list. Tapping a
 * row records its index and marks only the matching item selected, and the confirm button hands
 * that index to the listener. Retry on the wrapper either opens the invoice editor (state 5) or
 * asks the listener to reload.
 */
package com.synelio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.app.R;
import com.synelio.app.model.Invoice;

import java.util.ArrayList;
import java.util.List;

public class InvoiceSelectDialog extends Dialog {

    public InvoiceSelectDialog(@NonNull Context context) {
        super(context);
    }

    public InvoiceSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InvoiceSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public interface OnClickListener {
        void onClick(int position);
        void onLoadRetry();
    }

    public static class Builder {
        private Context context;
        private InvoiceSelectDialog dialog;
        private InvoiceSelectDialog.OnClickListener listener;
        private ImageView iv_dialog_close;
        private LinearLayout ll_content;
        private RecyclerView rv_invoice;
        private TextView tv_sure;
        private List<Invoice.Info> mList = new ArrayList<>();
        /**
         * Index of the last tapped row, or -1 while nothing has been tapped, so confirming before
         * any selection reports -1.
         */
        private int mPosition = -1;
        private BuildViewAdapter adapter;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener serves both the confirm button and the reload path, so it must be set
         * before either can fire.
         */
        public Builder setProperty(InvoiceSelectDialog.OnClickListener listener) {
            this.listener = listener;
            return this;
        }


        public InvoiceSelectDialog create() {
            dialog = new InvoiceSelectDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_invoice_select, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            rv_invoice = (RecyclerView) view.findViewById(R.id.rv_invoice);
            tv_sure = (TextView) view.findViewById(R.id.tv_sure);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            iv_dialog_close.setOnClickListener(v -> dialog.dismiss());


            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the position. The dialog stays open and the caller decides when
                    // to dismiss it.
                    listener.onClick(mPosition);
                }
            });

            // On the empty-data state the retry button opens the invoice editor instead of reloading
            mHolder = Gloading.getDefault().wrap(ll_content)
                    .withRetry(new Runnable() {
                        @Override
                        public void run() {
                            // State 5 is the one updateData() sets for an empty list. In that
                            // state the editor opens with an empty invoiceId and the sheet closes.
                            // In any other state, retry goes to the listener's onLoadRetry().
                            if(mHolder.curState==5){
                                ARouter.getInstance().build("/activity/invoice/InvoiceEditActivity").withString("invoiceId","").navigation();
                                dialog.dismiss();
                            }else{
                                onLoadRetry();
                            }

                        }
                    });
            return dialog;
        }

        /**
         * Assigned in create(), so getHolder() returns null before that. The retry Runnable reads
         * the field only when retry runs, after assignment.
         */
        private Gloading.Holder mHolder;
        public Gloading.Holder getHolder(){
            return mHolder;
        }
        private void onLoadRetry() {
            listener.onLoadRetry();
        }
        /**
         * Needs create() to have run, since it touches rv_invoice and mHolder. The list reference
         * is kept as given and a new adapter is attached on each call.
         */
        public void updateData(List<Invoice.Info> list) {
            mList = list;
            adapter = new BuildViewAdapter();
            rv_invoice.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if(mList.size()!=0){
                mHolder.showLoadSuccess();
            }else{
                mHolder.showLoadingStatus(5);
            }
        }

        public void dismiss() {
            if (dialog != null) dialog.dismiss();
        }

        public void show() {
            if (dialog != null) dialog.show();
        }

        class BuildViewAdapter extends RecyclerView.Adapter<BuildViewAdapter.ViewHolder> {

            @Override
            @NonNull
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice2, parent, false);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // The check icon follows the item's own isSelect flag, so the selection survives
                // rebinding.
                Invoice.Info invoice = mList.get(position);
                if (invoice.isSelect()) {
                    holder.iv_select.setImageResource(R.mipmap.propertyfee_ic_select_press);
                }else{
                    holder.iv_select.setImageResource(R.mipmap.propertyfee_ic_select_normal);
                }
                holder.constraintlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured when this row was bound. The loop sets
                        // the flag on every item whose id equals the tapped item's id and clears
                        // it on the rest, then a full refresh rebinds all rows. With three
                        // invoices and a tap on the second, mPosition becomes 1 and only that item
                        // keeps its flag.
                        mPosition = position;
                        for(Invoice.Info info:mList){
                            if(invoice.getId()==info.getId()){
                                info.setSelect(true);
                            }else {
                                info.setSelect(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                // Two-line label: the company name, then the bank account and bank name separated
                // by a space.
                holder.tv_name.setText(invoice.getCompanyName() + "\n" + invoice.getBankAccount() + " " + invoice.getBankName());
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
            class ViewHolder extends RecyclerView.ViewHolder {
                ConstraintLayout constraintlayout;
                TextView tv_name;
                ImageView iv_select;

                ViewHolder(View itemView) {
                    super(itemView);
                    constraintlayout = (ConstraintLayout) itemView.findViewById(R.id.cl);
                    tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                    iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
                }
            }
        }
    }

}
