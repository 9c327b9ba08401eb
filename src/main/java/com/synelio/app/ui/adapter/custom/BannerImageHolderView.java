/*
 * A ConvenientBanner holder that shows one Home.Banner. initView looks up the ivPost image view,
 * and updateUI then loads the banner's icon into it with Glide. The base_ic_no_goods_img
 * placeholder shows until the image arrives or if the load fails.
 */
package com.synelio.app.ui.adapter.custom;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.model.Home;

public class BannerImageHolderView extends Holder<Home.Banner> {
    private ImageView ivPost;

    public BannerImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        ivPost = itemView.findViewById(R.id.ivPost);

    }

    @Override
    public void updateUI(Home.Banner data) {
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.placeholder(R.mipmap.base_ic_no_goods_img);
        Glide
                .with(ivPost.getContext())
                .load(data.getIcon())
                .apply(mRequestOptions)
                .into(ivPost);


    }
}
