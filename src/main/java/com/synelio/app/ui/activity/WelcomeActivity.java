/*
 * Shows a four-image welcome guide in a ViewPager, then moves on to MainActivity2. The guide is
 * left through nextActivity, which runs either from the skip text or when the marker page at the
 * end of GUIDES is paged to; it saves a preference, starts MainActivity2 and finishes. initAdapter
 * and initListener use the views that initView looks up, so initView has to run before them.
 */
package com.synelio.app.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.app.R;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.SharedPreferencesUtils;

public class WelcomeActivity extends BaseActivity {
    /**
     * The trailing 0 is not an image: it marks the extra page that, once it is paged to, leaves
     * the guide.
     */
    private static final int[] GUIDES = new int[]{R.mipmap.welcome_1, R.mipmap.welcome_2, R.mipmap.welcome_3, R.mipmap.welcome_4, 0};
    private ViewPager viewPager;
    private TextView tvJump;

    @Override
    public void init() {
        super.init();
        fullscreen(0);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        super.initView();
        viewPager = findViewById(R.id.viewPager);
        tvJump = findViewById(R.id.tv_jump);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter reads GUIDES directly, so the pager has five pages: four images and the
        // marker.
        viewPager.setAdapter(new GuidePagerAdapter());
    }

    @Override
    public void initListener() {
        super.initListener();
        tvJump.setOnClickListener(v -> nextActivity());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager builds the page beside the current one ahead of time, so the guide is
                // left only once the marker page is paged to.
                if (GUIDES[position] == 0) {
                    nextActivity();
                }
            }
        });
    }

    private void nextActivity() {
        // Stores "2.4.0" under "EMZ_KEY" before navigating; finish() then removes the guide, so
        // Back from MainActivity2 does not return to it.
        SharedPreferencesUtils.setParam(getApplication(), "EMZ_KEY", "2.4.0");
        startActivity(new Intent(this, MainActivity2.class));
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return GUIDES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem hands back the ImageView itself as the page key, so a page matches
            // only its own view; the marker's null key matches none.
            return view.equals(object);
        }

        /**
         * 不缓存page
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For the marker entry no view is created or added, and null becomes the page key, so
            // the last page is blank.
            ImageView iv = null;
            if (GUIDES[position] != 0) {
                iv = new ImageView(container.getContext());
                iv.setImageResource(GUIDES[position]);
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(iv);
            }

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The instanceof check skips the marker page, whose key is null and which put nothing
            // into the container.
            if (object instanceof View) container.removeView((View) object);
        }
    }
}
