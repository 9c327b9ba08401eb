/*
 * Binds one banner page to a URL string. initView looks up the page's image view, and updateUI
 * loads the given string into it with Glide, showing the no-goods placeholder until the image
 * arrives.
 */
package com.synelio.module_second_hand.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.module_second_hand.R;

/**
 * description：轮播图
 */
public class BannerImageHolderView2 extends Holder<String> {
    private ImageView ivPost;

    public BannerImageHolderView2(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // updateUI draws into ivPost, so it has to be found here first.
        ivPost = (ImageView) itemView.findViewById(R.id.sh_iv_post);
    }

    @Override
    public void updateUI(String data) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.base_ic_no_goods_img);
        Glide.with(ivPost.getContext()).load(data).apply(options).into(ivPost);
    }
}
