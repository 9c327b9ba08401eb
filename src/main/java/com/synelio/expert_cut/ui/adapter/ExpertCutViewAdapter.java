/*
 * Binds a list of Category.CutLarghezza entries to rows of the ec_item_expert_cut layout. Each row
 * fills four text views with the getLarghezza, getLength, getNumber and getOpenNumber values plus
 * a unit suffix. A caller builds the adapter with the list and chains setOnClickLister. It then
 * receives a row's position when that row's fifth view is tapped.
 */
package com.synelio.expert_cut.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.expert_cut.R;
import com.synelio.expert_cut.model.Category;

import java.util.List;

public class ExpertCutViewAdapter extends RecyclerView.Adapter<ExpertCutViewAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so later changes to the caller's list are what the adapter
     * shows after a notify call. It must be non-null, because getItemCount reads its size.
     */
    List<Category.CutLarghezza> mList;

    public ExpertCutViewAdapter(List<Category.CutLarghezza> list) {
        this.mList = list;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * Read when a tap happens, not when a row is bound, so it must be non-null by the time any
     * fifth view is tapped.
     */
    OnClickListener mLister;

    public ExpertCutViewAdapter setOnClickLister(OnClickListener lister) {
        this.mLister = lister;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // 实例化展示的view
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ec_item_expert_cut, viewGroup, false);
        // 实例化viewholder
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // 绑定数据
        Category.CutLarghezza info = mList.get(position);
        // Each value is concatenated with its suffix; for example, a width of 1200 shows as
        // 1200mm.
        viewHolder.ec_tv_spec1.setText(info.getLarghezza() + "mm");
        viewHolder.ec_tv_spec2.setText(info.getLength() + "mm");
        viewHolder.ec_tv_spec3.setText(info.getNumber() + "张");
        viewHolder.ec_tv_spec4.setText(info.getOpenNumber() + "开");
        // Only the fifth view reacts to taps. It reports the holder's current adapter position to
        // the listener.
        viewHolder.ec_tv_spec5.setOnClickListener(view -> {
            // The position is looked up when the tap happens because the position bound earlier
            // can be stale after items move. NO_POSITION, which appears while an item is removed
            // or a layout is pending, is ignored.
            int current = viewHolder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                mLister.onClick(current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    // define the view holder
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ec_tv_spec1;
        TextView ec_tv_spec2;
        TextView ec_tv_spec3;
        TextView ec_tv_spec4;
        TextView ec_tv_spec5;

        ViewHolder(View itemView) {
            super(itemView);
            ec_tv_spec1 = (TextView) itemView.findViewById(R.id.ec_tv_spec1);
            ec_tv_spec2 = (TextView) itemView.findViewById(R.id.ec_tv_spec2);
            ec_tv_spec3 = (TextView) itemView.findViewById(R.id.ec_tv_spec3);
            ec_tv_spec4 = (TextView) itemView.findViewById(R.id.ec_tv_spec4);
            ec_tv_spec5 = (TextView) itemView.findViewById(R.id.ec_tv_spec5);
        }
    }


}
