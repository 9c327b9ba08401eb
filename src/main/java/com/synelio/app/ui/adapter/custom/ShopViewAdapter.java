/*
 * Lists shops from Shop.ShopList, each row showing a signboard image loaded by Glide, the name, a
 * proprietary badge, three flag-driven labels and a brief. onBindViewHolder only passes the index
 * to the holder's setData, which does all the binding. setData also attaches a click that opens
 * the shop detail route through ARouter, with the shop id as a string extra. The list is kept by
 * reference from the constructor.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.model.Shop;
import com.synelio.app.utils.TextUtils;

import java.util.List;

public class ShopViewAdapter extends RecyclerView.Adapter<ShopViewAdapter.ViewHolder> {
    List<Shop.ShopList> mList;


    public ShopViewAdapter(List<Shop.ShopList> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        ImageView iv_goods_cover;
        TextView tv_shop_name;
        TextView tv_proprietary;
        TextView tv_label1;
        TextView tv_label2;
        TextView tv_label3;
        TextView tv_brief;

        ViewHolder(View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            iv_goods_cover = itemView.findViewById(R.id.iv_goods_cover);
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
            tv_proprietary = itemView.findViewById(R.id.tv_proprietary);
            tv_label1 = itemView.findViewById(R.id.tv_label1);
            tv_label2 = itemView.findViewById(R.id.tv_label2);
            tv_label3 = itemView.findViewById(R.id.tv_label3);
            tv_brief = itemView.findViewById(R.id.tv_brief);
        }

        public void setData(int position) {
            // Reads by the bind index, not by getAdapterPosition.
            Shop.ShopList object = mList.get(position);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.base_ic_empty);
            Glide.with(iv_goods_cover.getContext())
                    .load(object.getSignboard())
                    .apply(options)
                    .into(iv_goods_cover);
            tv_shop_name.setText(object.getName());
            // Each flag sets its view to VISIBLE or GONE in both branches, so a recycled row never
            // keeps the previous shop's badges. getOneSelf drives the proprietary badge.
            if (object.getOneSelf())
                tv_proprietary.setVisibility(View.VISIBLE);
            else
                tv_proprietary.setVisibility(View.GONE);
            // isPart drives label1, getInvoice drives label2, and isCredit drives label3.
            if (object.isPart())
                tv_label1.setVisibility(View.VISIBLE);
            else tv_label1.setVisibility(View.GONE);
            if (object.getInvoice())
                tv_label2.setVisibility(View.VISIBLE);
            else tv_label2.setVisibility(View.GONE);
            if (object.isCredit())
                tv_label3.setVisibility(View.VISIBLE);
            else tv_label3.setVisibility(View.GONE);
            // A fixed prefix comes before the brief, which is passed through TextUtils.textEmpty.
            tv_brief.setText("主营:"+TextUtils.textEmpty(object.getBrief()));
            // The listener re-reads mList at position when tapped rather than using the object
            // above, so it opens whatever record sits at that index at tap time.
            rl_item.setOnClickListener(v -> {
                // The id is concatenated onto "" to make the String that withString needs, and it
                // is sent under the key "ShopId". navigation() is called without a context.
                ARouter.getInstance().build("/activity/shop/ShopDetailActivity")
                        .withString("ShopId", "" + mList.get(position).getId())
                        .navigation();
            });
        }
    }
}
