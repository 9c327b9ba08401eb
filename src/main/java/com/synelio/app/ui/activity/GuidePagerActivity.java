/*
 * Runs a full-screen, swipeable guide of five images and closes itself once the user leaves the
 * last page. Views are found in initView, the fade-in animation is built in initData, the pager
 * adapter is set in initAdapter and the listeners are attached in initListener. The page-change
 * listener moves a highlight dot along the dot row using the dot spacing measured after layout,
 * and it records the current page in mPosition. The touch listener reads mPosition, so a left
 * swipe on the last page calls nextActivity, as a tap on the jump text does. nextActivity stores a
 * preference value and finishes the activity.
 */
package com.synelio.app.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.app.R;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.SharedPreferencesUtils;

/**
 * 用于在首次进入应用时，显示欢迎页面帮助用户了解<p></p>
 */
public class GuidePagerActivity extends BaseActivity {

    // 引导页显示的资源图片ID
    private static final int[] GUIDES = {R.mipmap.welcome1, R.mipmap.welcome2,
            R.mipmap.welcome3, R.mipmap.welcome4, R.mipmap.welcome5};

    // 跳转按钮，"进入应用"
    Button mBtnJump;

    RelativeLayout mRlDots;

    /**
     * Row of page dots. Its first two children are measured to get mDistance, so it needs at least
     * two children when the first layout pass completes.
     */
    LinearLayout mLlDots;

    // 两个点之间的距离
    private float mDistance = 0;

    /**
     * Highlight dot that is slid along the dot row by changing its left margin as the pager
     * scrolls. Its layout params are cast to RelativeLayout.LayoutParams.
     */
    ImageView mIvLightDots;

    ViewPager mViewPager;

    private GuidePagerAdapter adapter;
    private AlphaAnimation mShowAction;
    TextView tvJump;

    /**
     * Index of the last selected page. onPageSelected writes it, and the touch listener reads it
     * so the swipe exit works only on the last page.
     */
    private int mPosition;
    /**
     * Finger x position at ACTION_DOWN and at ACTION_UP. A drop of more than 50 pixels from x1 to
     * x2 counts as a left swipe.
     */
    float x1 = 0, x2 = 0;

    @Override
    public void init() {
        super.init();
        //全屏显示
        fullscreen(0);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.base_activity_guide_pager;
    }

    @Override
    public void initView() {
        super.initView();
        mViewPager = (ViewPager) findViewById(R.id.base_viewpager);
        mBtnJump = (Button) findViewById(R.id.base_btn_jump);
        mRlDots = (RelativeLayout) findViewById(R.id.base_rl_dots);
        mLlDots = (LinearLayout) findViewById(R.id.base_ll_dots);
        mIvLightDots = (ImageView) findViewById(R.id.base_iv_light_dots);
        tvJump = (TextView) findViewById(R.id.tv_jump);
    }

    @Override
    public void initData() {
        super.initData();

        initAnimation();
    }

    //初始化tvJump view显示渐变动画
    private void initAnimation() {
        // Fades from fully transparent to opaque over 500 ms. It is started on tvJump when the
        // last page is selected.
        mShowAction = new AlphaAnimation(0.0f, 1.0f);
        mShowAction.setDuration(500);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new GuidePagerAdapter();
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        // 布局完成后测量点的间距，只执行一次
        mLlDots.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 获取两个点之间的间距
                        mDistance = (mLlDots.getChildAt(1)).getLeft()
                                - (mLlDots.getChildAt(0)).getLeft();
                        // The listener removes itself, so later layout passes do not measure the
                        // spacing again. Until this first pass mDistance is 0, so any scroll
                        // before it leaves the highlight dot at margin 0.
                        mLlDots.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // 更新高亮背景移动的距离
                float leftMargin = mDistance * (position + positionOffset);
                // 获取高亮点的布局参数
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvLightDots
                        .getLayoutParams();
                // For example, with dots 40 px apart, scrolling halfway from page 1 to page 2
                // gives position 1 and offset 0.5. The margin is then 40 × 1.5 = 60 px, midway
                // between the second and third dots. The int cast drops any fraction.
                params.leftMargin = (int) leftMargin;
                mIvLightDots.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // 最后一页时显示“进入应用”按钮
                mPosition = position;
                // GUIDES has five entries, so this holds only for position 4. The jump text fades
                // in there.
                if (position == GUIDES.length - 1) {
                    tvJump.startAnimation(mShowAction);
                    tvJump.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // Returning false lets the ViewPager still handle every touch, so paging works normally
        // while this listener watches for the exit gesture.
        mViewPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 当按下时获取手指按下的位置
                x1 = event.getX();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 当手指离开时获取手指离开的位置，如果距离满足要求则进行跳转操作
                x2 = event.getX();
                // For example, pressing at x = 600 and lifting at x = 480 on page index 4 gives
                // 120 > 50 and calls nextActivity. The same swipe on an earlier page only pages
                // forward.
                if ((x1 - x2 > 50) && mPosition == (GUIDES.length - 1)) {
                    nextActivity();
                }
            }
            return false;
        });
        // Tapping the jump text leaves the guide through the same path as the swipe.
        tvJump.setOnClickListener(v -> nextActivity());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
        mShowAction = null;
    }

    /**
     * 引导页面显示的滑动界面的PageAdapter；
     */
    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page for each image in GUIDES.
            return GUIDES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a view matches only its
            // own key object.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = null;
            if (GUIDES[position] == 0) {
                nextActivity();//跳转
            } else {
                // Each page is a full-size ImageView, center-cropped so the image fills the
                // screen. It is added to the container before being returned as the page key.
                iv = new ImageView(container.getContext());
                iv.setImageResource(GUIDES[position]);
                iv.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(iv);
            }

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only View keys are removed. The instanceof check also rules out null.
            if (object != null && object instanceof View) {
                container.removeView((View) object);
            }
        }
    }

    /**
     * Stores a string under "EMZ_KEY" through SharedPreferencesUtils and then finishes. It is
     * called from the swipe, from the tap and from instantiateItem when an image id is zero.
     */
    private void nextActivity() {
        SharedPreferencesUtils.setParam(getApplication(),"EMZ_KEY", "2.7.1");
        finish();
    }

}
