/*
 * Shows a list of Invoice.Info records as rows of company name, tax number, bank name, bank
 * account, address and phone, and passes row taps to an OnClickListener. The caller registers that
 * listener with setOnClickLister. onBindViewHolder reads the record at the holder's adapter
 * position and picks between the default badge and the set-default action from getDefaults(). It
 * then fills each text field through TextUtils.textEmpty. The list passed to the constructor is
 * kept by reference, so the owner edits it and notifies the adapter. The listener is called
 * directly from the click lambdas, so set it before rows are shown.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.app.R;
import com.synelio.app.model.Invoice;
import com.synelio.app.utils.TextUtils;

import java.util.List;

public class InvoiceInfoViewAdapter extends RecyclerView.Adapter<InvoiceInfoViewAdapter.ViewHolder>{
    /**
     * Assigned once in the constructor and read by getItemCount and every bind.
     */
    List<Invoice.Info>mList;

    /**
     * onEdit fires for a tap anywhere on the row, and onDefault fires for a tap on the set-default
     * text. Both receive the position looked up at tap time.
     */
    public interface OnClickListener{
        void onEdit(int position);
        void onDefault(int position);
    }
    public InvoiceInfoViewAdapter(List<Invoice.Info> list){
        mList = list;
    }
    OnClickListener mLister;
    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public InvoiceInfoViewAdapter setOnClickLister(OnClickListener lister){
        mLister = lister;
        return this;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invoice_info, viewGroup, false);
        ViewHolder viewHolder= new ViewHolder(view);
        viewHolder.setOnItemClick();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final Invoice.Info object = mList.get(viewHolder.getAdapterPosition());
        // The lambda calls getAdapterPosition when the tap happens, not at bind time, so a row
        // that moved after binding reports its current index.
        viewHolder.ll_item.setOnClickListener(v -> mLister.onEdit(viewHolder.getAdapterPosition()));
        // Only the value 1 counts as default: the badge shows and the action hides. Any other
        // value, 0 included, does the reverse. Both branches set both views because a recycled
        // holder keeps the previous row's visibility.
        if(object.getDefaults()==1) {
            viewHolder.mTvDefault.setVisibility(View.VISIBLE);
            viewHolder.mTvSetDefault.setVisibility(View.GONE);
        }else {
            viewHolder.mTvDefault.setVisibility(View.GONE);
            viewHolder.mTvSetDefault.setVisibility(View.VISIBLE);
        }
        viewHolder.mTvSetDefault.setOnClickListener(v -> mLister.onDefault(viewHolder.getAdapterPosition()));
        // Each field goes through TextUtils.textEmpty before display, so null or empty values are
        // handled in one place.
        viewHolder.tv_company_name.setText(TextUtils.textEmpty(object.getCompanyName()));
        viewHolder.tv_ein.setText(TextUtils.textEmpty(object.getTaxNo()));
        viewHolder.tv_bank_name.setText(TextUtils.textEmpty(object.getBankName()));
        viewHolder.tv_bank_card.setText(TextUtils.textEmpty(object.getBankAccount()));
        viewHolder.tv_address.setText(TextUtils.textEmpty(object.getAddress()));
        viewHolder.tv_phone.setText(TextUtils.textEmpty(object.getTel()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_company_name;
        TextView tv_ein;
        TextView tv_bank_name;
        TextView tv_bank_card;
        TextView tv_address;
        TextView tv_phone;
        TextView mTvDefault;
        TextView mTvSetDefault;
        ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_ein = itemView.findViewById(R.id.tv_ein);
            tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            tv_bank_card = itemView.findViewById(R.id.tv_bank_card);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            mTvDefault =itemView.findViewById(R.id.tv_default);
            mTvSetDefault =itemView.findViewById(R.id.tv_set_default);
        }
        public void setOnItemClick() {
        }
    }
}
