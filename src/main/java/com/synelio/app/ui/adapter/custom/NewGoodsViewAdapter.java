/*
 * Shows Home.NewGoods as square image tiles sized so three fit across the screen. Each image is
 * loaded with Glide and a placeholder. onBindViewHolder rebuilds the tile's layout params on every
 * bind, choosing edge margins by whether the tile is first, last or in between. Taps go to the
 * OnClickListener set through setOnClickLister, which receives the holder's adapter position at
 * tap time.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.model.Home;
import com.synelio.app.utils.GlobalUtils;

import java.util.List;

public class NewGoodsViewAdapter extends RecyclerView.Adapter<NewGoodsViewAdapter.ViewHolder> {
    List<Home.NewGoods> mList;

    public interface OnClickListener {
        void onClick(int position);
    }

    public NewGoodsViewAdapter(List<Home.NewGoods> list) {
        mList = list;
    }

    OnClickListener mLister;

    public NewGoodsViewAdapter setOnClickLister(OnClickListener lister) {
        mLister = lister;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_goods, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        //商品尺寸
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewHolder.mRlItem.getLayoutParams());
        // Screen width minus 60dp, split into three. The 60dp covers 20dp before the first tile,
        // 10dp before each of the next two and 20dp after the third. For example, at 1080px and
        // density 3: (1080 - 180) / 3 = 300px per tile.
        lp.width = (GlobalUtils.getScreenWidth() - GlobalUtils.dp2px(60)) / 3;
        // Height equals width, so tiles are square.
        lp.height = lp.width;
        // The first tile gets 20dp on the left, and the last gets 10dp on the left plus 20dp on
        // the right. All others get 10dp on the left. With a single item the i == 0 branch wins,
        // so that tile has no right margin.
        if (i == 0)
            lp.setMargins(GlobalUtils.dp2px(20), 0, 0, 0);
        else if (i == getItemCount() - 1)
            lp.setMargins(GlobalUtils.dp2px(10), 0, GlobalUtils.dp2px(20), 0);
        else
            lp.setMargins(GlobalUtils.dp2px(10), 0, 0, 0);
        // Params are rebuilt on every bind, so margins from a holder's earlier position are always
        // replaced.
        viewHolder.mRlItem.setLayoutParams(lp);
        final Home.NewGoods object = mList.get(i);
        viewHolder.mRlItem.setOnClickListener(v -> {
            mLister.onClick(viewHolder.getAdapterPosition());
        });
        // The placeholder mipmap shows while Glide loads the image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.base_ic_empty);
        Glide.with(viewHolder.mIvGoodsImg.getContext())
                .load(object.getImage())
                .apply(options)
                .into(viewHolder.mIvGoodsImg);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlItem;
        ImageView mIvGoodsImg;

        ViewHolder(View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.rl_item);
            mIvGoodsImg = itemView.findViewById(R.id.iv_goods_img);
        }
    }
}
