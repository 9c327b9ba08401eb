/*
 * Fills item_news2 rows with the title, content and creation time of each News.Info, and reports
 * taps by position to one listener. The list is held by reference, so the caller changes it and
 * then notifies the adapter.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.app.R;
import com.synelio.app.model.News;

import java.util.List;

/**
 * System notices: title, summary and date. A tap passes the row position to the listener.
 */
public class NewsViewAdapter2 extends RecyclerView.Adapter<NewsViewAdapter2.ViewHolder> {
    private final List<News.Info> mList;
    private OnClickListener mLister;

    public interface OnClickListener {
        void onClick(int position);
    }

    public NewsViewAdapter2(List<News.Info> list) {
        mList = list;
    }

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public NewsViewAdapter2 setOnClickLister(OnClickListener lister) {
        mLister = lister;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        News.Info info = mList.get(position);
        holder.tv_title.setText(info.getTitle());
        holder.tv_content.setText(info.getContent());
        holder.tv_time.setText(info.getCreatime());
        // The listener is called without a check, so one must be set before rows can be tapped.
        // The position passed is the one the row had when it was bound.
        holder.itemView.setOnClickListener(v -> mLister.onClick(position));
    }

    @Override
    public int getItemCount() {
        // The list must not be null here.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_content, tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
