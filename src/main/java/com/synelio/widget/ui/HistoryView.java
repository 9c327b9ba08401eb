/*
 * Shows saved search keywords as clickable tags and keeps them in SharedPreferences as a JSON
 * array of strings. initHistory sets the title, builds the storage key from a base name and an
 * optional suffix, loads the list and wires the delete icon. addData moves a keyword to the front,
 * caps the list at nine entries, saves it and reloads the tags. A stored empty string means no
 * history, and the whole view is then hidden.
 */
package com.synelio.widget.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.utils.SharedPreferencesUtils;
import com.synelio.module_base.utils.ToastUtils;
import com.synelio.widget.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：Model - [自定义历史关键词控件]
 */

public class HistoryView extends LinearLayout {
    private OnHistoryListener mListener;
    private TextView tv_history_search;
    private ImageView iv_delete_search;
    private TagFlowLayout fl_history_keyword;
    /**
     * initHistory appends "_" and the suffix here, and it does so again on every call that has a
     * non-empty suffix.
     */
    private String SEARCH_KEYWORD = "SearchKeyword";
    private String mTitle;
    private String mKeySuffix;

    /**
     * The in-memory list, newest first. Each load replaces it with the freshly parsed list.
     */
    List<String> mHistoryList = new ArrayList<>();

    private Context mContext;

    public HistoryView(Context context) {
        super(context);
    }

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.widget_include_history, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_history_search = findViewById(R.id.widget_tv_history_search);
        iv_delete_search = findViewById(R.id.widget_iv_delete_search);
        fl_history_keyword = findViewById(R.id.widget_fl_history_keyword);
    }

    /**
     * The key suffix must be applied before initHistoryData reads the preferences under that key.
     */
    public void initHistory(String title, String keySuffix, OnHistoryListener listener) {
        mTitle = title;
        mKeySuffix = keySuffix;
        mListener = listener;

        tv_history_search.setText(mTitle);
        if (!TextUtils.isEmpty(mKeySuffix)) {
            SEARCH_KEYWORD = SEARCH_KEYWORD + "_" + mKeySuffix;
        }
        initHistoryData();
        initListener();
    }

    private void initListener() {
        iv_delete_search.setOnClickListener(v -> {
            // Writing an empty string rather than removing the key is what initHistoryData reads
            // as no history, so the reload hides the view.
            SharedPreferencesUtils.setParam(BaseApplication.mContext, SEARCH_KEYWORD, "");
            mHistoryList.clear();
            initHistoryData();

            ToastUtils.show("清除" + mTitle + "记录成功");
        });
    }

    /**
     * Reads the stored JSON string. An empty one hides the view. Otherwise it parses the string
     * into mHistoryList and rebinds a new adapter and tag-click handler on every call.
     */
    public void initHistoryData() {
        String keywordList = SharedPreferencesUtils.getParam(BaseApplication.mContext, SEARCH_KEYWORD, "").toString();
        if ("".equals(keywordList)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mHistoryList = JSON.parseArray(keywordList, String.class);

            fl_history_keyword.setAdapter(new TagAdapter<String>(mHistoryList) {
                @Override
                public View getView(FlowLayout parent, int position, String keyword) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_item_search_history,
                            fl_history_keyword, false);
                    tv.setText(keyword);
                    return tv;
                }
            });

            fl_history_keyword.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The tag position indexes the same parsed list that backs the adapter.
                    mListener.onSearch(mHistoryList.get(position));
                    return true;
                }
            });
        }
    }

    /**
     * The trimmed value is used only for the emptiness check, and the untrimmed keyword is what
     * gets stored. For example, adding "b" to [a, b, c] gives [b, a, c]. Adding a tenth new
     * keyword puts it at index 0, and the entry at index 9 is then removed.
     */
    public void addData(String keyword) {
        if (!"".equals(keyword.trim())) {
            if (mHistoryList.contains(keyword)) {
                mHistoryList.remove(keyword);
            }
            mHistoryList.add(0, keyword);
            if (mHistoryList.size() > 9) {
                List<String> deleteList = new ArrayList<>();
                for (int i = 9; i < mHistoryList.size(); i++) {
                    deleteList.add(mHistoryList.get(i));
                }
                mHistoryList.removeAll(deleteList);
            }
            // The list is saved first, so the reload rebuilds the tags from the stored JSON.
            SharedPreferencesUtils.setParam(BaseApplication.mContext, SEARCH_KEYWORD, JSON.toJSONString(mHistoryList));
            initHistoryData();
        }
    }

    public interface OnHistoryListener {
        void onSearch(String keyword);
    }
}
