/*
 * Lists Address.Info entries, each showing recipient, phone, the joined address parts and a
 * default tag. Each holder wires its click listeners once, when it is created. At tap time the
 * listeners report the holder's current adapter position to OnClickListener, with taps on the edit
 * text and taps on the whole row kept separate. setOnClickLister must be called before the first
 * tap, since both listeners call mLister directly.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.address.model.Address;
import com.synelio.app.R;
import com.synelio.app.utils.TextUtils;

import java.util.List;

public class AddressViewAdapter extends RecyclerView.Adapter<AddressViewAdapter.ViewHolder> {

    List<Address.Info> mList;
    OnClickListener mLister;

    public AddressViewAdapter(List<Address.Info> list) {
        this.mList = list;
    }

    /**
     * Returns this so the listener can be set in the same expression that builds the adapter.
     */
    public AddressViewAdapter setOnClickLister(OnClickListener lister) {
        mLister = lister;
        return this;
    }

    @NonNull
    @Override
    public AddressViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Wiring clicks here instead of in onBindViewHolder attaches them once per holder. They
        // stay correct after recycling because they read getAdapterPosition when tapped.
        viewHolder.setOnItemClick();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl_item;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_default;
        TextView tv_address;
        TextView mTvEdit;

        ViewHolder(View view) {
            super(view);
            cl_item = view.findViewById(R.id.cl_item);
            tv_name = view.findViewById(R.id.tv_name);
            tv_phone = view.findViewById(R.id.tv_phone);
            tv_default = view.findViewById(R.id.tv_default);
            tv_address = view.findViewById(R.id.tv_address);
            mTvEdit = view.findViewById(R.id.tv_edit);

        }

        public void setOnItemClick() {
            mTvEdit.setOnClickListener(v -> {
                mLister.onEdit(getAdapterPosition());
            });
            cl_item.setOnClickListener(v -> {
                mLister.onClick(getAdapterPosition());
            });
        }

        public void setData(int i) {
            Address.Info bean = mList.get(i);
            tv_name.setText(TextUtils.textEmpty(bean.getRecipient()));
            tv_phone.setText(TextUtils.textEmpty(bean.getTel()));
            // Joins province, city, area, town and street detail with single spaces, each passed
            // through TextUtils.textEmpty2.
            tv_address.setText(TextUtils.textEmpty2(bean.getProvinceName()) + " " + TextUtils.textEmpty2(bean.getCityName()) + " " + TextUtils.textEmpty2(bean.getAreaName()) + " " + TextUtils.textEmpty2(bean.getTownName()) + " " + TextUtils.textEmpty2(bean.getAddress()));
            // The default tag shows only when getDefaults() is 1. The GONE branch is needed
            // because a recycled holder may have been showing it.
            if (bean.getDefaults() == 1) {
                tv_default.setVisibility(View.VISIBLE);
            } else {
                tv_default.setVisibility(View.GONE);
            }

        }
    }

    /**
     * onClick is for a tap on the row and onEdit for a tap on the edit text; both receive the
     * adapter position.
     */
    public interface OnClickListener {
        void onClick(int position);

        void onEdit(int position);
    }
}
