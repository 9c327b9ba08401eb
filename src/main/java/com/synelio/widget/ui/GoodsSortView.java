/*
 * A sort bar for a goods list that keeps the chosen sort key in the public sort string. Taps
 * change that key, restyle the bar through setSortUi and report the key through
 * OnGoodsSortListener.onSearch. Only the two-argument constructor inflates the layout, and
 * onFinishInflate then looks up the child views. Click handlers exist only after initSort, which
 * also resets the bar to the default sort without notifying the listener. The sales, tonnage-price
 * and square-price items each toggle between ascending and descending, and they only act for a
 * logged-in user.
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

public class GoodsSortView extends LinearLayout {
    /**
     * setSortUi switches on string literals with these same values, so a value changed here must
     * also be changed in that switch.
     */
    public String DEFAULT_SORT = "DEFAULT_SORT";//["综合排序"]
    public String SALE_ASC = "SALE_ASC";// 销量递增["销量排序"]
    public String SALE_DESC = "SALE_DESC";//["销量排序"]
    public String TON_MONEY_ASC = "TON_MONEY_ASC";// 吨位价格递增["吨位价格"]
    public String TON_MONEY_DESC = "TON_MONEY_DESC";//["吨位价格"]
    public String SQUARE_MONEY_ASC = "SQUARE_MONEY_ASC";//方数价格递增
    public String SQUARE_MONEY_DESC = "SQUARE_MONEY_DESC";//方数价格递减
    /**
     * Holds the current key. The click handlers and setSortUi read and write it, and it is the
     * value passed to onSearch.
     */
    public String sort;//排序

    private TextView tv_comprehensive, tv_sales, tv_ton_price, tv_square_price, tv_filtrate;
    private ImageView iv_sales_up, iv_sales_down, iv_ton_price_up, iv_ton_price_down, iv_square_price_up, iv_square_price_down;
    private OnGoodsSortListener mListener;

    private Context mContext;

    public GoodsSortView(Context context) {
        super(context);
    }

    public GoodsSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout is attached to this view, so its children become this view's children and
        // onFinishInflate can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_include_goods_sort, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_comprehensive = findViewById(R.id.widget_tv_comprehensive);
        tv_sales = findViewById(R.id.widget_tv_sales);
        iv_sales_up = findViewById(R.id.widget_iv_sales_up);
        iv_sales_down = findViewById(R.id.widget_iv_sales_down);
        tv_ton_price = findViewById(R.id.widget_tv_ton_price);
        iv_ton_price_up = findViewById(R.id.widget_iv_ton_price_up);
        iv_ton_price_down = findViewById(R.id.widget_iv_ton_price_down);
        tv_square_price = findViewById(R.id.widget_tv_square_price);
        iv_square_price_up = findViewById(R.id.widget_iv_square_price_up);
        iv_square_price_down = findViewById(R.id.widget_iv_square_price_down);
        tv_filtrate = findViewById(R.id.widget_tv_filtrate);
    }

    /**
     * The listener must be stored before the handlers can use it. setSort only restyles the bar,
     * so the initial default is not reported to onSearch.
     */
    public void initSort(OnGoodsSortListener listener) {
        mListener = listener;
        initListener();
        setSort(DEFAULT_SORT);
    }

    private void initListener() {
        // Always selects the default sort and searches, even when it is already selected.
        tv_comprehensive.setOnClickListener(v -> {
            sort = DEFAULT_SORT;
            toSortSearch();
        });

        // Without login, a toast is shown and the sort and search are left unchanged. With login,
        // only SALE_ASC flips to SALE_DESC, and any other key, including SALE_DESC, becomes
        // SALE_ASC. For example, taps starting from the default give SALE_ASC, then SALE_DESC,
        // then SALE_ASC again.
        tv_sales.setOnClickListener(v -> {
            if (!BaseApplication.isLogin()) {
                ToastUtils.showShort(R.string.login_on_use);
            } else {
                if (sort.equals(SALE_ASC)) {
                    sort = SALE_DESC;
                } else {
                    sort = SALE_ASC;
                }
                toSortSearch();
            }
        });

        // The same login check and ascending/descending toggle as the sales item, using the
        // tonnage-price keys.
        tv_ton_price.setOnClickListener(v -> {
            if (!BaseApplication.isLogin()) {
                ToastUtils.showShort(R.string.login_on_use);
            } else {
                if (sort.equals(TON_MONEY_ASC)) {
                    sort = TON_MONEY_DESC;
                } else {
                    sort = TON_MONEY_ASC;
                }
                toSortSearch();
            }
        });

        // The same pattern again, using the square-price keys.
        tv_square_price.setOnClickListener(v -> {
            if (!BaseApplication.isLogin()) {
                ToastUtils.showShort(R.string.login_on_use);
            } else {
                if (sort.equals(SQUARE_MONEY_ASC)) {
                    sort = SQUARE_MONEY_DESC;
                } else {
                    sort = SQUARE_MONEY_ASC;
                }
                toSortSearch();
            }
        });

        // The filter item needs no login and leaves the sort key unchanged.
        tv_filtrate.setOnClickListener(v -> {
            mListener.onFiltrate();
        });
    }

    /**
     * Restyles the bar without calling onSearch. A key that matches no case is kept, and the bar
     * then shows nothing highlighted.
     */
    public void setSort(String sort) {
        this.sort = sort;
        setSortUi();
    }

    /**
     * The bar is restyled before the listener receives the new key.
     */
    private void toSortSearch() {
        setSortUi();
        mListener.onSearch(sort);
    }

    /**
     * First resets every item to the normal colour and icons, then highlights only the item that
     * matches the key.
     */
    private void setSortUi() {
        // Null or empty becomes the default key. This also keeps the string switch below from
        // receiving null, which would throw.
        if (TextUtils.isEmpty(sort)) {
            sort = "DEFAULT_SORT";
        }

        tv_comprehensive.setTextColor(getResources().getColor(R.color.base_emz_black2));
        tv_sales.setTextColor(getResources().getColor(R.color.base_emz_black2));
        tv_ton_price.setTextColor(getResources().getColor(R.color.base_emz_black2));
        tv_square_price.setTextColor(getResources().getColor(R.color.base_emz_black2));

        iv_sales_up.setImageResource(R.mipmap.widget_ic_triangle_up_normal);
        iv_sales_down.setImageResource(R.mipmap.widget_ic_triangle_down_normal);
        iv_ton_price_up.setImageResource(R.mipmap.widget_ic_triangle_up_normal);
        iv_ton_price_down.setImageResource(R.mipmap.widget_ic_triangle_down_normal);
        iv_square_price_up.setImageResource(R.mipmap.widget_ic_triangle_up_normal);
        iv_square_price_down.setImageResource(R.mipmap.widget_ic_triangle_down_normal);

        // An unknown key reaches the default branch and leaves everything in its normal state.
        switch (sort) {
            case "DEFAULT_SORT"://["综合排序"]
                tv_comprehensive.setTextColor(getResources().getColor(R.color.base_emz_red2));
                break;
            case "SALE_ASC": // 销量递增{("销量排序")}
                tv_sales.setTextColor(getResources().getColor(R.color.base_emz_red2));
                iv_sales_up.setImageResource(R.mipmap.widget_ic_triangle_up_select);
                break;
            case "SALE_DESC": // 销量递减{("销量排序")}
                tv_sales.setTextColor(getResources().getColor(R.color.base_emz_red2));
                iv_sales_down.setImageResource(R.mipmap.widget_ic_triangle_down_select);
                break;
            case "TON_MONEY_ASC":// 吨位价格递增{("吨位价格")}
                tv_ton_price.setTextColor(getResources().getColor(R.color.base_emz_red2));
                iv_ton_price_up.setImageResource(R.mipmap.widget_ic_triangle_up_select);
                break;
            case "TON_MONEY_DESC":// 吨位价格递减{("吨位价格")}
                tv_ton_price.setTextColor(getResources().getColor(R.color.base_emz_red2));
                iv_ton_price_down.setImageResource(R.mipmap.widget_ic_triangle_down_select);
                break;
            case "SQUARE_MONEY_ASC":// 方数价格递增{("方数价格")}
                tv_square_price.setTextColor(getResources().getColor(R.color.base_emz_red2));
                iv_square_price_up.setImageResource(R.mipmap.widget_ic_triangle_up_select);
                break;
            case "SQUARE_MONEY_DESC":// 方数价格递减{("方数价格")}
                tv_square_price.setTextColor(getResources().getColor(R.color.base_emz_red2));
                iv_square_price_down.setImageResource(R.mipmap.widget_ic_triangle_down_select);
                break;
            default:
                break;
        }
    }

    public interface OnGoodsSortListener {
        void onSearch(String sort);

        void onFiltrate();
    }
}
