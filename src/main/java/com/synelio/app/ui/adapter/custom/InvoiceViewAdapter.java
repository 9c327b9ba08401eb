/*
 * Lists invoice applications (Invoice.InfoApply) with creation time, paid amount, state text and
 * serial number. One text view becomes a button whose text, target and visibility depend on
 * getState(). States 0 and 1 route taps to OnClickListener.onClick, state 2 routes them to
 * onApplyInvoice, and state 3 hides the button. The listener comes from the chainable
 * setOnClickLister. The list is kept by reference, so the owner changes it and notifies the
 * adapter.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.app.R;
import com.synelio.app.enums.InvoiceApplyEnum;
import com.synelio.app.model.Invoice;
import com.synelio.app.utils.TextUtils;

import java.util.List;

public class InvoiceViewAdapter extends RecyclerView.Adapter<InvoiceViewAdapter.ViewHolder>{
    List<Invoice.InfoApply>mList;

    /**
     * Both methods receive the holder's adapter position, looked up when the tap happens. Which
     * one a row triggers is decided by its state in onBindViewHolder.
     */
    public interface OnClickListener{
        void onClick(int position);
        void onApplyInvoice(int position);
    }
    public InvoiceViewAdapter(List<Invoice.InfoApply> list){
        mList = list;
    }
    OnClickListener mLister;
    public InvoiceViewAdapter setOnClickLister(OnClickListener lister){
        mLister = lister;
        return this;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invoice, viewGroup, false);
        ViewHolder viewHolder= new ViewHolder(view);
        viewHolder.setOnItemClick();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final Invoice.InfoApply object = mList.get(viewHolder.getAdapterPosition());
        viewHolder.tv_order_time.setText(TextUtils.textEmpty(object.getCreatime()));
        // The amount goes through TextUtils.priceEmpty and the plain strings through textEmpty.
        viewHolder.tv_applicable_amount.setText(TextUtils.priceEmpty(object.getPayMoney()));
        // The state label comes from InvoiceApplyEnum, keyed by the same state code the switch
        // below tests.
        viewHolder.tv_invoice_state.setText(InvoiceApplyEnum.getEnumByCode(object.getState()));
        viewHolder.tv_order_number.setText(TextUtils.textEmpty(object.getSerialNo()));
        // Each handled case sets text, listener and visibility together because recycled holders
        // keep the previous row's values. For example, a holder first bound to a state-3 row
        // (hidden) and then reused for a state-2 row must be made visible again, which case 2
        // does.
        switch (object.getState()) {
            // States 0 and 1 get the same text and the same onClick route.
            case 0:
                viewHolder.tv_set_default.setText("查看详情");
                viewHolder.tv_set_default.setOnClickListener(v -> mLister.onClick(viewHolder.getAdapterPosition()));
                viewHolder.tv_set_default.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewHolder.tv_set_default.setText("查看详情");
                viewHolder.tv_set_default.setOnClickListener(v -> mLister.onClick(viewHolder.getAdapterPosition()));
                viewHolder.tv_set_default.setVisibility(View.VISIBLE);
                break;
            // State 2 is the only case wired to onApplyInvoice.
            case 2:
                viewHolder.tv_set_default.setText("申请开票");
                viewHolder.tv_set_default.setOnClickListener(v -> mLister.onApplyInvoice(viewHolder.getAdapterPosition()));
                viewHolder.tv_set_default.setVisibility(View.VISIBLE);
                break;
            // State 3 hides the button but does not change its text or listener. A hidden view
            // receives no taps.
            case 3:
                viewHolder.tv_set_default.setVisibility(View.GONE);
                break;
            // Any other state changes nothing, so the button keeps whatever text, listener and
            // visibility the holder's last bind gave it.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_order_time;
        TextView tv_applicable_amount;
        TextView tv_invoice_state;
        TextView tv_order_number;
        TextView tv_set_default;
        ViewHolder(View itemView) {
            super(itemView);
            tv_order_time = itemView.findViewById(R.id.tv_order_time);
            tv_applicable_amount = itemView.findViewById(R.id.tv_applicable_amount);
            tv_invoice_state = itemView.findViewById(R.id.tv_invoice_state);
            tv_order_number = itemView.findViewById(R.id.tv_order_number);
            tv_set_default = itemView.findViewById(R.id.tv_set_default);
        }
        public void setOnItemClick() {
        }
    }
}
