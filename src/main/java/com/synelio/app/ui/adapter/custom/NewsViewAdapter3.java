/*
 * Fills item_news3 rows with the cover image, title and creation time of each News.Info2. Taps are
 * reported by position to one listener, set through setOnClickLister, which returns the adapter
 * for chaining.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.model.News;

import java.util.List;

/**
 * News articles: cover, title and date. A tap passes the row position to the listener.
 */
public class NewsViewAdapter3 extends RecyclerView.Adapter<NewsViewAdapter3.ViewHolder> {
    private final List<News.Info2> mList;
    private OnClickListener mLister;

    public interface OnClickListener {
        void onClick(int position);
    }

    public NewsViewAdapter3(List<News.Info2> list) {
        mList = list;
    }

    public NewsViewAdapter3 setOnClickLister(OnClickListener lister) {
        mLister = lister;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news3, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        News.Info2 info = mList.get(position);
        holder.tv_title.setText(info.getTitle());
        holder.tv_time.setText(info.getCreatime());
        // Glide loads info.getImage() into the cover and shows base_ic_empty until it arrives. On
        // a reused row, into() first clears the request made for the previous item.
        Glide.with(holder.iv_cover.getContext()).load(info.getImage())
                .apply(new RequestOptions().placeholder(R.mipmap.base_ic_empty)).into(holder.iv_cover);
        // The listener has no null check, so it must be set before a row is tapped. The position
        // passed is the one at bind time.
        holder.itemView.setOnClickListener(v -> mLister.onClick(position));
    }

    @Override
    public int getItemCount() {
        // Unlike the string adapters, this one does not handle a null list.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_title, tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
