/*
 * Shows Classify.Category labels as a single-select list. Selection lives in each Category's
 * select flag. A tap marks the tapped item selected, clears all others and reports the item
 * through OnClickListenr.onSelect. It then rebinds every row with notifyDataSetChanged, so
 * refreshUI restyles both the old and the new selection.
 */
package com.synelio.app.ui.adapter.custom;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.app.R;
import com.synelio.filtrate.model.Classify;

import java.util.List;

public class CategoryViewAdapter extends RecyclerView.Adapter<CategoryViewAdapter.ViewHolder> {

    List<Classify.Category> mList;
    /**
     * Null until setOnClickListenr is called. While it is null, taps neither change the selection
     * nor call back.
     */
    OnClickListenr mListenr;


    public CategoryViewAdapter(List<Classify.Category> list) {
        this.mList = list;
    }

    public void setOnClickListenr(OnClickListenr listenr) {
        this.mListenr = listenr;
    }

    @NonNull
    @Override
    public CategoryViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // updata must run before refreshUI, because refreshUI reads the item at the stored
        // mPosition.
        viewHolder.updata(i);
        viewHolder.refreshUI();
        // A new listener replaces the old one on every bind and captures this bind's position i.
        viewHolder.mTvCategory.setOnClickListener(v -> {
            if (mListenr != null) {
                // Any item equal to the tapped one is marked selected and every other item is
                // cleared, so at most one style of selection remains after the tap.
                for (Classify.Category bean : mList) {
                    if (bean.equals(getItem(i))) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                mListenr.onSelect(getItem(i));
                // A full rebind is needed because the previously selected row also has to switch
                // back to the unselected style.
                CategoryViewAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public Classify.Category getItem(int i) {
        return mList.get(i);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvCategory;
        View mViewLine;
        /**
         * The position from the latest bind, set by updata and read by refreshUI.
         */
        int mPosition;

        ViewHolder(View view) {
            super(view);
            mTvCategory = view.findViewById(R.id.tv_category);
            mViewLine = view.findViewById(R.id.view_line);
        }

        public void updata(int i) {
            this.mPosition = i;
        }

        public void refreshUI() {
            mTvCategory.setText(getItem(mPosition).getLabel());
            // A selected row gets a white background, darker text at size 16 and a visible
            // indicator line. An unselected row gets the grey look at size 12 with no line. Both
            // branches set every property, so a recycled holder carries nothing over.
            if (getItem(mPosition).isSelect()) {
                mTvCategory.setBackgroundColor(Color.parseColor("#ffffff"));
                mTvCategory.setTextColor(Color.parseColor("#333333"));
                mTvCategory.setTextSize(16);
                mViewLine.setVisibility(View.VISIBLE);
            } else {
                mTvCategory.setBackgroundColor(Color.parseColor("#f6f6f6"));
                mTvCategory.setTextColor(Color.parseColor("#666666"));
                mTvCategory.setTextSize(12);
                mViewLine.setVisibility(View.GONE);
            }
        }
    }

    public interface OnClickListenr {
        void onSelect(Classify.Category bean);
    }
}
