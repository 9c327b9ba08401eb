// Stand-in for ShoppingSelectView: shows each spec group as a title over its items; a tap selects one item per group and reports it.
package com.zsy.shoppingselect;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;
import java.util.Map;

public class ShoppingSelectView extends LinearLayout {
    private static final int SELECTED = 0xFFE53935, NORMAL = 0xFF333333;
    private OnSelectedListener mListener;

    public ShoppingSelectView(Context context) {
        this(context, null);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(Map<Integer, BigClassification> data) {
        removeAllViews();
        for (Map.Entry<Integer, BigClassification> entry : data.entrySet()) {
            final int groupKey = entry.getKey();
            final BigClassification group = entry.getValue();
            TextView title = new TextView(getContext());
            title.setText(group.getTitle());
            title.setPadding(0, dp(10), 0, dp(6));
            addView(title);
            final FlowLayout items = new FlowLayout(getContext());
            final List<BigClassification.SmallClassification> list = group.getList();
            for (int i = 0; i < list.size(); i++) {
                final int position = i;
                TextView item = new TextView(getContext());
                item.setText(list.get(i).getName());
                item.setPadding(dp(12), dp(6), dp(12), dp(6));
                item.setOnClickListener(v -> {
                    for (int j = 0; j < list.size(); j++) list.get(j).setSelect(j == position);
                    show(items, list);
                    if (mListener != null) {
                        mListener.onSelected(groupKey, position);
                        mListener.onSelected(group.getTitle(), list.get(position).getName());
                    }
                });
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, dp(8), dp(8));
                items.addView(item, lp);
            }
            show(items, list);
            addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void show(FlowLayout items, List<BigClassification.SmallClassification> list) {
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            boolean selected = list.get(i).isSelect();
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(dp(4));
            frame.setStroke(dp(1), selected ? SELECTED : 0xFFCCCCCC);
            item.setBackground(frame);
            item.setTextColor(selected ? SELECTED : NORMAL);
            item.setSelected(selected);
        }
    }
}
