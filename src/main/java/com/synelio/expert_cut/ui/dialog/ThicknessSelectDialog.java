/*
 * A bottom-anchored dialog that lists thickness values for a product category, fetched from
 * ECApi.getThickness, and reports the one the user taps. Builder holds all state: create()
 * inflates the views and wires the loading holder and both adapters, then setCategoryId() stores
 * the ids and starts the request. A successful non-empty result goes through updateData, which
 * prepends a "无厚度" entry and refreshes the lists. Tapping a value records it as mLastRegion,
 * passes the raw string to OnAddressListener and dismisses. create() must run before setCategoryId
 * or show, because the fetch and its callbacks use mHolder and the adapters that create() builds.
 */
package com.synelio.expert_cut.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.loading.Gloading;
import com.synelio.expert_cut.R;
import com.synelio.expert_cut.api.ECApi;
import com.synelio.expert_cut.model.Category;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Content and behaviour come from Builder; the dialog itself only changes where its window sits
 * when shown.
 */
public class ThicknessSelectDialog extends Dialog {
    public ThicknessSelectDialog(@NonNull Context context) {
        super(context);
    }

    public ThicknessSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ThicknessSelectDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void show() {
        super.show();
        // The window is docked to the bottom edge, spans the full screen width and is as tall as
        // its content.
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        layoutParams.gravity= Gravity.BOTTOM;
        layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 选择回调
     */
    public interface OnAddressListener {
        /**
         * Receives the raw list string, such as "1500" or "无厚度", not the divided value shown on
         * screen.
         */
        void onAddress(String address);
    }

    /**
     * Holds the views, lists and request ids the dialog needs; show and dismiss act on the dialog
     * from the latest create().
     */
    public static class Builder {
        private Gloading.Holder mHolder;
        private Context context;
        private ThicknessSelectDialog dialog;

        ImageView iv_close;    //关闭按钮
        LinearLayout ll_content;    //内容部分
        AddressTabViewAdapter mTabAdapter; //选择栏适配器
        AddressValueViewAdapter mValueAdapter; //选择列表适配器
        RecyclerView rv_address_tab;   //选择栏列表
        RecyclerView rv_address; //选择列表
        OnAddressListener mListener;    //选择监听回调
        /**
         * Caps the tab row length; with the default 1 and an empty mTabList, the row shows a
         * single "请选择" item.
         */
        int mMaxTab = 1;//选择栏最多tab数
        /**
         * onNext passes this value back into updateData, so it keeps whatever level was last set.
         */
        int mLevel = 1;

        /**
         * The value list highlights the entries equal to this string.
         */
        String mLastRegion;//记录最后一次选择的值

        String shopType;//商品类型
        /**
         * Sent as an empty string when setCategoryId has not been called.
         */
        String mCategoryId = "";//商品分类
        String mCategoryItemId = "";//商品子分类

        List<String> mTabOldList = new ArrayList<>(); //选择栏初始值
        List<String> mTabList = new ArrayList<>(); //选择栏
        List<String> mValueList = new ArrayList<>(); //当前选择列
        List<String> mSelectAddress = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnAddressListener(OnAddressListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setOldTabList(List<String> tabList) {
            mTabOldList = tabList;
            return this;
        }

        public Builder setShopType(String shopType) {
            this.shopType = shopType;
            return this;
        }

        public int getmMaxTab() {
            return mMaxTab;
        }

        public void setmMaxTab(int mMaxTab) {
            this.mMaxTab = mMaxTab;
        }

        @SuppressLint("CheckResult")
        public ThicknessSelectDialog create() {


            // Each call builds a new dialog and replaces the one stored in the builder.
            dialog = new ThicknessSelectDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.ec_dialog_category_select, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


            /**
             * 加载框
             */
            ll_content = (LinearLayout) view.findViewById(R.id.ec_ll_content);
            // The retry view re-sends the request with the stored shopType and category ids.
            mHolder = Gloading.getDefault().wrap(ll_content).withRetry(new Runnable() {
                @Override
                public void run() {
                    onLoadRetry();
                }
            });
            /**
             * 选择栏控制
             */
            rv_address_tab = (RecyclerView) view.findViewById(R.id.ec_rv_address_tab);
            LinearLayoutManager linearLayoutManager_tab = new LinearLayoutManager(context);
            // The tab row scrolls sideways.
            linearLayoutManager_tab.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_address_tab.setLayoutManager(linearLayoutManager_tab);
            mTabAdapter = new AddressTabViewAdapter();
            rv_address_tab.setAdapter(mTabAdapter);


            rv_address = (RecyclerView) view.findViewById(R.id.ec_rv_address);
            mValueAdapter = new AddressValueViewAdapter();
            rv_address.setAdapter(mValueAdapter);

            iv_close = (ImageView)view.findViewById(R.id.ec_iv_close);
            // Builder.dismiss is used so the tap does nothing if no dialog is stored.
            iv_close.setOnClickListener(v -> dismiss());
            return dialog;
        }
        private void onLoadRetry() {
            getRegion();
        }

        public void updateTab() {
            mTabAdapter.notifyDataSetChanged();
        }

        /**
         * 更新值
         *
         * @param data
         * @param level
         */
        public void updateData(List<String> data, int level) {
            // The given list becomes mValueList itself, and the add below changes that same list;
            // ["500","1000"] becomes ["无厚度","500","1000"].
            mLevel = level;
            mValueList = data;
            mValueList.add(0,"无厚度");
            mTabAdapter.notifyDataSetChanged();
            mValueAdapter.notifyDataSetChanged();
            // Returns to the top so the "无厚度" entry is visible after each reload.
            rv_address.scrollToPosition(0);
        }

        /**
         * 关闭
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * 显示
         */
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        /**
         * 获取厚度列表
         */
        private void getRegion() {
            // shopType is left out of the request when null, while both category ids are always
            // set, possibly to empty strings.
            Category.ItemParam itemParam = new Category.ItemParam();
            if (shopType!=null){
                itemParam.setShopType(shopType);
            }
            itemParam.setCategoryId(mCategoryId);
            itemParam.setCategoryItemId(mCategoryItemId);
            // The loading view comes first; the call runs on the io scheduler and its callbacks
            // run on the main thread, where they update views.
            mHolder.showLoading();
            RequestUtils.create(ECApi.class).getThickness(itemParam)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(getRegionResult());
        }
        public Observer<? super BaseResult<List<String>>> getRegionResult(){
            return new Observer<BaseResult<List<String>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed request shows the load-failed view, whose retry runs onLoadRetry.
                    NetworkError.error(e);
                    mHolder.showLoadFailed();
                }

                @Override
                public void onNext(BaseResult<List<String>> data) {
                    // A result not marked successful shows the retry view.
                    if (data.isSuccess()){
                        // An empty result skips updateData, so no "无厚度" entry is offered and the
                        // previous list stays behind the empty view.
                        if (data.getData().size()==0){
                            mHolder.showEmpty();
                        }else {
                            updateData(data.getData(), mLevel);
                            mHolder.showLoadSuccess();
                        }
                    }else {
                        mHolder.showLoadFailed();
                    }
                }
            };
        }

        /**
         * Exactly two items give a category and a sub-category; any other size uses only the first
         * and clears the sub-id, so [A,B,C] sends A and "". An empty list throws at get(0).
         */
        public void setCategoryId(List<Category.Item> categoryList) {
            if(categoryList.size() == 2) {
                mCategoryId = categoryList.get(0).getId();
                mCategoryItemId = categoryList.get(1).getId();
            }else{
                mCategoryId = categoryList.get(0).getId();
                mCategoryItemId = "";
            }
            // The fetch starts right away, so create() must already have run.
            getRegion();
        }

        class AddressValueViewAdapter extends RecyclerView.Adapter<AddressValueViewAdapter.ViewHolder> {

            public AddressValueViewAdapter setOnClickLister(DialogInterface.OnClickListener lister) {
                return this;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ec_item_category_value, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                // Matching is by string equality, so every entry equal to the last choice turns
                // red.
                if (mLastRegion != null && mValueList.get(position).equals(mLastRegion)) {
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                } else {
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                }
                // mListener is called without a null check, so setOnAddressListener must be called
                // before the user taps.
                viewHolder.tv_tab.setOnClickListener(v -> {
                        mLastRegion = mValueList.get(position);
                        mListener.onAddress(mValueList.get(position));
                        notifyDataSetChanged();
                        dismiss();
                });
                if("无厚度".equals(mValueList.get(position))){
                   viewHolder.tv_tab.setText(mValueList.get(position));
                }else{
                    // Server values are parsed as BigDecimal and divided by 1000: "1500" shows 1.5
                    // and "2000" shows 2. The quotient always terminates because 1000 has only 2
                    // and 5 as factors, but a non-numeric string throws NumberFormatException.
                    BigDecimal bigDecimal = new BigDecimal(mValueList.get(position));
                    viewHolder.tv_tab.setText(String.valueOf(bigDecimal.divide(new BigDecimal(1000))));

                }
            }

            @Override
            public int getItemCount() {
                return mValueList.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                TextView tv_tab;

                ViewHolder(View itemView) {
                    super(itemView);
                    tv_tab = (TextView) itemView.findViewById(R.id.ec_tv_tab);
                }
            }
        }

        /**
         * 选择栏适配器
         */
        class AddressTabViewAdapter extends RecyclerView.Adapter<AddressTabViewAdapter.ViewHolder> {
            /**
             * View types that tell the "请选择" slot apart from tabs already chosen.
             */
            public static final int TYPE_SELECT = 1;
            public static final int TYPE_NAME = 2;

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ec_item_category_tab, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                // The open slot is shown in black; chosen tabs show their name in red.
                if (getItemViewType(position) == TYPE_SELECT) {//当前待选择的tab
                    viewHolder.tv_tab.setText("请选择");
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                } else {
                    viewHolder.tv_tab.setText(mTabList.get(position));
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                }
                viewHolder.tv_tab.setOnClickListener(v -> {
                    // Values are read from a copy so the loop indices stay valid while mTabList
                    // shrinks.
                    List<String> tabList = new ArrayList<>();
                    tabList.addAll(mTabList);
                    // Removes the tapped tab and every tab after it: [A,B,C] tapped at 1 leaves
                    // [A]. Removal is by value, so a repeated name can drop an earlier tab.
                    // Tapping the "请选择" slot removes nothing.
                    for (int i = position; i < tabList.size(); i++) {
                        mTabList.remove(tabList.get(i));
                    }
                    updateTab();
                });
            }

            @Override
            public int getItemViewType(int position) {
                return isShowSelect(position) ? TYPE_SELECT : TYPE_NAME;
            }

            @Override
            public int getItemCount() {
                // Adds one slot for "请选择" while fewer than mMaxTab tabs are chosen: mMaxTab 2 with
                // [A] gives 2 items, and with [A,B] also 2.
                return mTabList.size() < mMaxTab ? mTabList.size() + 1 : mTabList.size();
            }


            /**
             * 是否显示选择栏
             *
             * @param position 当前item位置
             * @return 是否
             */
            private boolean isShowSelect(int position) {
                // Both branches give mTabList.size(), so the select slot is always the position
                // just past the last chosen tab.
                return position == (mTabList.size() == 0 ? 0 : mTabList.size());
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                TextView tv_tab;

                ViewHolder(View itemView) {
                    super(itemView);
                    tv_tab = (TextView) itemView.findViewById(R.id.ec_tv_tab);
                }
            }
        }
    }
}
