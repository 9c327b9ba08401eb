/*
 * Shows each string of the given list as one item_after_sales_record row in a RecyclerView.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.app.R;

import java.util.List;

/**
 * After-sale records of an order, one line each.
 */
public class AfterSalesRecordViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> mList;

    public AfterSalesRecordViewAdapter(List<String> list) {
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        // Binding casts itemView to TextView, so the layout root must be one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_after_sales_record, viewGroup, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ((TextView) holder.itemView).setText(mList.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }
}
