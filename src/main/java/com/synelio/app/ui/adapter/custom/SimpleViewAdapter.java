/*
 * Shows sample items as text rows, one ViewHolder per item, reading fields from the public mList
 * by bind position. Each bind copies the name, time, goods name and address of that item into the
 * row's text views.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.app.R;
import com.synelio.app.model.Simple;

import java.util.List;

public class SimpleViewAdapter extends RecyclerView.Adapter<SimpleViewAdapter.ViewHolder> {

    /**
     * Public and held by reference, so outside code can swap or change the rows, but it must
     * notify the adapter afterwards.
     */
    public List<Simple.Item> mList;

    public SimpleViewAdapter(List<Simple.Item> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_simple, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The item here is read by adapter position, while setData indexes by the bind parameter
        // i.
        Simple.Item item = mList.get(viewHolder.getAdapterPosition());
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sample_shop_name;
        TextView tv_sample_time;

        TextView tv_sample_name;
        TextView tv_sample_consignee;       // 收货人
        TextView tv_sample_address;
        TextView tv_sample_address_info;

        /**
         * Records the position of the latest bind so setData reads the matching item.
         */
        int mPosition;

        ViewHolder(View itemView) {
            super(itemView);
            tv_sample_shop_name = itemView.findViewById(R.id.tv_sample_shop_name);
            tv_sample_time = itemView.findViewById(R.id.tv_sample_time);
            tv_sample_name = itemView.findViewById(R.id.tv_sample_name);
            tv_sample_consignee = itemView.findViewById(R.id.tv_sample_consignee);
            tv_sample_address = itemView.findViewById(R.id.tv_sample_address);
            tv_sample_address_info = itemView.findViewById(R.id.tv_sample_address_info);
        }

        public void setData(int position) {
            this.mPosition = position;
            Simple.Item bean = mList.get(mPosition);

            // Both the shop name view and the consignee view are filled from the same getName
            // value.
            tv_sample_shop_name.setText(bean.getName());
            tv_sample_time.setText(bean.getCreatime());

            tv_sample_name.setText(bean.getGoodsName());
            tv_sample_consignee.setText(bean.getName());
            // The address goes into the address info view; the tv_sample_address view is not set
            // in this method.
            tv_sample_address_info.setText(bean.getAddress());

        }
    }

}
