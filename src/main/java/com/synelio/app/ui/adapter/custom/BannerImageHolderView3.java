/*
 * Binds one Home.Banner to a ConvenientBanner page by loading its icon with Glide into the ivPost
 * image. initView finds that image view, and updateUI runs for each banner shown.
 */
package com.synelio.app.ui.adapter.custom;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.model.Home;

public class BannerImageHolderView3 extends Holder<Home.Banner> {
    private ImageView ivPost;

    public BannerImageHolderView3(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        ivPost =  itemView.findViewById(R.id.ivPost);
    }

    @Override
    public void updateUI(Home.Banner data) {
        RequestOptions options = new RequestOptions();
        // A no-goods placeholder stays visible while the icon loads or when no image arrives.
        options.placeholder(R.mipmap.base_ic_no_goods_img);
        Glide.with(ivPost.getContext()).load(data.getIcon()).apply(options).into(ivPost);
    }
}
