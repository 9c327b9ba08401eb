/*
 * Shows a list of image URLs full screen in a black dialog with a ViewPager. setUrls must come
 * before create, which builds and shows a new dialog on each call. Glide loads every page with a
 * placeholder, a "n/total" label tracks the page, and a tap on any picture dismisses the dialog.
 */
package com.synelio.widget.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image preview: setUrls gives the pictures and the one to start at, create shows
 * them in a pager; a tap on a picture closes it.
 */
public class ScaleImageView {
    private Context mContext;
    private List<String> mUrls = new ArrayList<>();
    private int mPosition;

    public ScaleImageView(Context context) {
        mContext = context;
    }

    public void setUrls(List<String> urls, int position) {
        // Copied, so later changes to the caller's list do not reach the pager; a null list throws
        // here.
        mUrls = new ArrayList<>(urls);
        mPosition = position;
    }

    public void create() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.widget_dialog_scale_image, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView tvPosition = view.findViewById(R.id.widget_tv_image_position);
        ViewPager pager = view.findViewById(R.id.widget_vp_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
                // Pages are keyed by the ImageView itself, since instantiateItem returns it.
                return v == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(image.getContext()).load(mUrls.get(position))
                        .apply(new RequestOptions().placeholder(R.mipmap.widget_ic_load_image)).into(image);
                // Each page holds the dialog of this create call, so the tap closes that dialog
                // only.
                image.setOnClickListener(v -> dialog.dismiss());
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label counts from one: page index 2 of 5 shows "3/5".
                tvPosition.setText((position + 1) + "/" + mUrls.size());
            }
        });
        // false skips the scroll animation to the start page.
        pager.setCurrentItem(mPosition, false);
        // Set directly because the pager reports no selection when the item does not change, as
        // for position 0.
        tvPosition.setText((mPosition + 1) + "/" + mUrls.size());
        dialog.show();
    }
}
