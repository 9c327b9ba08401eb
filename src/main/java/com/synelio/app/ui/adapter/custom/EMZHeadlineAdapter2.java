/*
 * Feeds a rolling text widget with news headlines. Each getView call inflates a fresh row for the
 * position and ignores the passed contentView. A tap on the title opens the notice screen through
 * ARouter, with that item's id in the "News.Id" extra.
 */
package com.synelio.app.ui.adapter.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.R;
import com.synelio.app.model.News;
import com.synelio.app.ui.widget.textviewswitcher.RollingTextAdapter;

import java.util.List;

public class EMZHeadlineAdapter2 extends RollingTextAdapter {

    private final List<News.Info> mData;

    public EMZHeadlineAdapter2(List<News.Info> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public View getView(Context context, View contentView, int position) {
        View view = View.inflate(context, R.layout.item_emz_headline, null);
        TextView mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText(mData.get(position).getTitle());
        mTvTitle.setOnClickListener(v -> ARouter.getInstance().build("/activity/news/AfficheActivity")
                .withString("News.Id", mData.get(position).getId()).navigation()
        );
        return view;
    }
}
