/*
 * A ConvenientBanner holder for plain string sources, unlike the Home.Banner holder. initView
 * looks up ivPost, and updateUI passes the string straight to Glide. The base_ic_no_goods_img
 * placeholder shows while the image loads or if the load fails.
 */
package com.synelio.app.ui.adapter.custom;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;

public class BannerImageHolderView2 extends Holder<String> {
    private ImageView ivPost;

    public BannerImageHolderView2(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        ivPost = itemView.findViewById(R.id.ivPost);

    }

    @Override
    public void updateUI(String data) {
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.placeholder(R.mipmap.base_ic_no_goods_img);

        Glide
                .with(ivPost.getContext())
                .load(data)
                .apply(mRequestOptions)
                .into(ivPost);
    }
}
