/*
 * Sort bar of the second-hand list whose state is the single sort string. initSort wires the taps
 * and sets TIME_DESC without searching. A tap on a tab updates sort, recolours the tabs and
 * arrows, and calls onSearch. setSort only recolours. The filter tab goes to onFiltrate and leaves
 * sort alone.
 */
package com.synelio.widget.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.utils.ToastUtils;
import com.synelio.widget.R;

/**
 * Sort bar of the second-hand list: newest, ton price, square price and the filter tab.
 */
public class SecondHandSortView extends LinearLayout {
    /**
     * Public, non-final instance fields; setSortUi's prefix checks depend on the values starting
     * with "TON_" and "SQUARE_".
     */
    public String TIME_DESC = "TIME_DESC";//["最新发布"]
    public String TON_MONEY_ASC = "TON_MONEY_ASC";// 吨位价格递增
    public String TON_MONEY_DESC = "TON_MONEY_DESC";
    public String SQUARE_MONEY_ASC = "SQUARE_MONEY_ASC";// 方数价格递增
    public String SQUARE_MONEY_DESC = "SQUARE_MONEY_DESC";
    /**
     * Null until initSort or setSort runs; setSortUi calls sort.startsWith, so it must not be
     * reached while sort is null.
     */
    public String sort;

    private TextView tv_time, tv_ton_price, tv_square_price, tv_filtrate;
    private ImageView iv_ton_price_up, iv_ton_price_down, iv_square_price_up, iv_square_price_down;
    private OnGoodsSortListener mListener;

    public SecondHandSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so onFinishInflate can find the children by id.
        LayoutInflater.from(context).inflate(R.layout.widget_include_second_hand_sort, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_time = findViewById(R.id.widget_tv_time);
        tv_ton_price = findViewById(R.id.widget_tv_ton_price);
        iv_ton_price_up = findViewById(R.id.widget_iv_ton_price_up);
        iv_ton_price_down = findViewById(R.id.widget_iv_ton_price_down);
        tv_square_price = findViewById(R.id.widget_tv_square_price);
        iv_square_price_up = findViewById(R.id.widget_iv_square_price_up);
        iv_square_price_down = findViewById(R.id.widget_iv_square_price_down);
        tv_filtrate = findViewById(R.id.widget_tv_filtrate);
    }

    /**
     * Shows the newest-first sort without calling onSearch.
     */
    public void initSort(OnGoodsSortListener listener) {
        // The listener must be non-null, since every tab tap calls it.
        mListener = listener;
        tv_time.setOnClickListener(v -> {
            sort = TIME_DESC;
            toSortSearch();
        });
        // Price sorts need a login; a repeated tap flips ascending and descending.
        tv_ton_price.setOnClickListener(v -> {
            if (!BaseApplication.isLogin()) {
                ToastUtils.showShort(R.string.login_on_use);
            } else {
                // ASC becomes DESC; anything else, including TIME_DESC or a square sort, becomes
                // TON_MONEY_ASC, so switching tabs always starts ascending.
                sort = TON_MONEY_ASC.equals(sort) ? TON_MONEY_DESC : TON_MONEY_ASC;
                toSortSearch();
            }
        });
        tv_square_price.setOnClickListener(v -> {
            if (!BaseApplication.isLogin()) {
                ToastUtils.showShort(R.string.login_on_use);
            } else {
                sort = SQUARE_MONEY_ASC.equals(sort) ? SQUARE_MONEY_DESC : SQUARE_MONEY_ASC;
                toSortSearch();
            }
        });
        tv_filtrate.setOnClickListener(v -> mListener.onFiltrate());
        // setSort rather than toSortSearch, so setting up the bar triggers no search.
        setSort(TIME_DESC);
    }

    /**
     * Updates the highlight only; null or empty becomes TIME_DESC.
     */
    public void setSort(String sort) {
        this.sort = TextUtils.isEmpty(sort) ? TIME_DESC : sort;
        setSortUi();
    }

    private void toSortSearch() {
        // Redraws before the listener runs, so the highlight already matches the sort being
        // searched.
        setSortUi();
        mListener.onSearch(sort);
    }

    /**
     * The text colour follows the prefix and each arrow needs an exact match. For example,
     * TON_MONEY_DESC turns the ton text red and its down arrow to selected, leaving its up arrow
     * and the other tabs normal. An unknown value leaves every tab normal.
     */
    private void setSortUi() {
        int normal = getResources().getColor(R.color.base_emz_black2);
        int select = getResources().getColor(R.color.base_emz_red2);
        tv_time.setTextColor(TIME_DESC.equals(sort) ? select : normal);
        tv_ton_price.setTextColor(sort.startsWith("TON_") ? select : normal);
        tv_square_price.setTextColor(sort.startsWith("SQUARE_") ? select : normal);
        iv_ton_price_up.setImageResource(TON_MONEY_ASC.equals(sort) ? R.mipmap.widget_ic_triangle_up_select : R.mipmap.widget_ic_triangle_up_normal);
        iv_ton_price_down.setImageResource(TON_MONEY_DESC.equals(sort) ? R.mipmap.widget_ic_triangle_down_select : R.mipmap.widget_ic_triangle_down_normal);
        iv_square_price_up.setImageResource(SQUARE_MONEY_ASC.equals(sort) ? R.mipmap.widget_ic_triangle_up_select : R.mipmap.widget_ic_triangle_up_normal);
        iv_square_price_down.setImageResource(SQUARE_MONEY_DESC.equals(sort) ? R.mipmap.widget_ic_triangle_down_select : R.mipmap.widget_ic_triangle_down_normal);
    }

    public interface OnGoodsSortListener {
        void onSearch(String sort);

        void onFiltrate();
    }
}
