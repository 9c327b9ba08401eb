/*
 * Shows a dialog anchored to the bottom of the screen whose options are fetched from the server
 * for a given category, and passes the tapped one to a listener. Callers set the listener and,
 * optionally, the shop type and mMaxTab, then call create(), and only after that call
 * setCategoryId(). That call stores the ids and starts the request in getRegion(), which needs the
 * holder and adapters made by create(). The response arrives on the main thread, where the
 * Gloading holder moves between loading, empty, failed and content states and updateData()
 * installs the returned list.
 */
package com.synelio.expert_cut.ui.dialog;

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

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The constructors only pass their arguments to the platform Dialog; Builder supplies the layout
 * and data.
 */
public class WeightSelectDialog extends Dialog {

    public WeightSelectDialog(@NonNull Context context) {
        super(context);
    }

    public WeightSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WeightSelectDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The attributes are rewritten after super.show() and written back, so the window on
        // screen sits at the bottom at full width, with its height set by its content.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Owns the single dialog instance, the loading holder and the lists that both adapters read.
     */
    public static class Builder{

        private WeightSelectDialog dialog;
        private Context context;
        private Gloading.Holder mHolder;
        AddressTabViewAdapter mTabAdapter;
        AddressValueViewAdapter mValueAdapter;
        List<String> mTabOldList = new ArrayList<>();
        List<String> mTabList = new ArrayList<>();
        List<String> mValueList = new ArrayList<>();
        List<String> mSelectAddress = new ArrayList<>();

        RecyclerView rv_address_tab;
        RecyclerView rv_address;
        LinearLayout ll_content;
        ImageView iv_close;

        OnAddressListener mListener;
        /**
         * Upper limit on named tabs, changeable through setmMaxTab(). While fewer tabs are named,
         * the strip adds a trailing prompt item.
         */
        int mMaxTab = 1;
        /**
         * Set by updateData(). The response handler passes the current value back in, so it keeps
         * its last value, 1 by default.
         */
        int mLevel = 1;
        /**
         * Optional. It is added to the request only when it is non-null.
         */
        String shopType;

        public Builder(Context context){
            this.context = context;
        }

        public Builder setOnAddressListener(OnAddressListener listener){
            this.mListener = listener;
            return this;
        }

        public Builder setOldTabList(List<String> tabList){
            mTabOldList = tabList;
            return this;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public int getmMaxTab() {
            return mMaxTab;
        }

        public void setmMaxTab(int mMaxTab) {
            this.mMaxTab = mMaxTab;
        }

        /**
         * The last tapped value, used to highlight its row. It stays null until the first tap.
         */
        String mLastRegion;

        /**
         * Unlike setCategoryId(), create() sends no request; the value list stays empty until
         * setCategoryId() is called.
         */
        public WeightSelectDialog create(){
            dialog = new WeightSelectDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.ec_dialog_category_select, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //自定义无标题风格
            dialog.setContentView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            ll_content = (LinearLayout) view.findViewById(R.id.ec_ll_content);
            // The retry action repeats getRegion() with whatever category ids are currently
            // stored.
            mHolder = Gloading.getDefault().wrap(ll_content).withRetry(new Runnable() {
                @Override
                public void run() {
                    onLoadRetry();
                }
            });

            rv_address_tab = (RecyclerView) view.findViewById(R.id.ec_rv_address_tab);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_address_tab.setLayoutManager(linearLayoutManager);
            mTabAdapter = new AddressTabViewAdapter();
            rv_address_tab.setAdapter(mTabAdapter);
            rv_address = (RecyclerView) view.findViewById(R.id.ec_rv_address);
            mValueAdapter = new AddressValueViewAdapter();
            rv_address.setAdapter(mValueAdapter);
            iv_close = (ImageView) view.findViewById(R.id.ec_iv_close);
            iv_close.setOnClickListener(v -> {
                dismiss();
            });
            return dialog;
        }

        private void onLoadRetry() {
            getRegion();
        }

        public void updateTab(){
            mTabAdapter.notifyDataSetChanged();
        }

        /**
         * Installs the caller's list object itself rather than a copy, so later changes to that
         * list show on the next redraw. The value list then scrolls back to the top, so a new list
         * is not shown at the previous scroll offset.
         */
        public void updateData(List<String> data, int level){
            mLevel = level;
            mValueList = data;
            mTabAdapter.notifyDataSetChanged();
            mValueAdapter.notifyDataSetChanged();
            rv_address.scrollToPosition(0);
        }

        public void dismiss(){
            if(dialog != null){
                dialog.dismiss();
            }
        }

        public void show(){
            if(dialog != null){
                dialog.show();
            }
        }

        class AddressTabViewAdapter extends RecyclerView.Adapter<AddressTabViewAdapter.ViewHolder>{
            public static final int TYPE_SELECT = 1;
            public static final int TYPE_NAME = 2;

            @NonNull
            @Override
            public AddressTabViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ec_item_category_tab, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                if(getItemViewType(position) == TYPE_SELECT){
                    // The prompt item shows the fixed prompt text in the dark color. Named tabs
                    // use the highlight color.
                    viewHolder.tv_tab.setText("请选择");
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                }else{
                    viewHolder.tv_tab.setText(mTabList.get(position));
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                }
                // Removes the tapped tab and every tab after it, walking a copy because mTabList
                // shrinks while it is iterated. Example: [A, B, C], tap index 2, only C goes.
                // Tapping the prompt item removes nothing.
                viewHolder.tv_tab.setOnClickListener(v -> {
                    List<String> tabList = new ArrayList<>();
                    tabList.addAll(mTabList);
                    for(int i = position; i < tabList.size(); i++){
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
                // One extra slot for the prompt while below the limit. Example with mMaxTab 3: two
                // tabs give 3 items, the third being the prompt. Three tabs give 3 items, all
                // names.
                return mTabList.size() < mMaxTab ? mTabList.size() + 1 : mTabList.size();
            }

            private boolean isShowSelect(int position){
                // The prompt's index equals the tab count, and 0 for an empty list. Once the count
                // reaches mMaxTab, that index lies outside getItemCount().
                return position == (mTabList.size() == 0 ? 0 : mTabList.size());
            }

            class ViewHolder extends RecyclerView.ViewHolder{
                TextView tv_tab;
                ViewHolder(View itemView) {
                    super(itemView);
                    tv_tab = itemView.findViewById(R.id.ec_tv_tab);
                }
            }
        }

        class AddressValueViewAdapter extends RecyclerView.Adapter<AddressValueViewAdapter.ViewHolder>{

            public AddressValueViewAdapter setOnClickLister(DialogInterface.OnClickListener lister){

                return this;
            }

            @NonNull
            @Override
            public AddressValueViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ec_item_category_value, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                // Colors a row with the highlight when its text equals mLastRegion; every other
                // row is dark.
                if(mLastRegion != null && mValueList.get(position).equals(mLastRegion)){
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                }else{
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                }
                // Records the choice, calls the listener (which must already be set), rebinds the
                // rows so the highlight follows the choice, and closes the dialog.
                viewHolder.tv_tab.setOnClickListener(v -> {
                    mLastRegion = mValueList.get(position);
                    mListener.onAddress(mValueList.get(position));
                    notifyDataSetChanged();
                    dismiss();
                });
                viewHolder.tv_tab.setText(mValueList.get(position));
            }

            @Override
            public int getItemCount() {
                return mValueList.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder{
                TextView tv_tab;
                ViewHolder(View itemView) {
                    super(itemView);
                    tv_tab = itemView.findViewById(R.id.ec_tv_tab);
                }
            }
        }

        /**
         * Ids sent with every request. Both are empty strings until setCategoryId() assigns them.
         */
        String mCategoryId = "";
        String mCategoryItemId = "";
        private void getRegion() {
            // Builds the request parameters. Shop type is set only when present, while both ids
            // are always sent, even if empty.
            Category.ItemParam itemParam = new Category.ItemParam();
            if (shopType != null) {
                itemParam.setShopType(shopType);
            }
            itemParam.setCategoryId(mCategoryId);
            itemParam.setCategoryItemId(mCategoryItemId);
            // Switches to the loading state before the request starts, so the content area stays
            // covered until onNext or onError replaces it.
            mHolder.showLoading();
            // The request runs on the io scheduler and its results arrive on the main thread,
            // because the callbacks change the holder and the adapters.
            RequestUtils.create(ECApi.class)
                    .getWeight(itemParam)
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
                    // After handling the error, the failure view is shown. Its retry runs
                    // getRegion() again with the same ids.
                    NetworkError.error(e);
                    mHolder.showLoadFailed();
                }

                @Override
                public void onNext(BaseResult<List<String>> data) {
                    // A successful result with an empty list shows the empty state and leaves the
                    // previous values in mValueList. A non-empty list replaces the values before
                    // the content is revealed. A result that is not successful shows the failure
                    // view.
                    if(data.isSuccess()){
                        if(data.getData().size() == 0){
                            mHolder.showEmpty();
                        }else{
                            updateData(data.getData(), mLevel);
                            mHolder.showLoadSuccess();
                        }
                    }else{
                        mHolder.showLoadFailed();
                    }
                }
            };
        }

        public void setCategoryId(List<Category.Item> categoryList){
            // Exactly two items give a category id and a sub-item id. Any other size uses only the
            // first item and clears the sub-item id. Index 0 is read in both branches, so the list
            // needs at least one item. Example: [X, Y] sends both ids; [X] or [X, Y, Z] sends only
            // X's id.
            if(categoryList.size() == 2){
                mCategoryId = categoryList.get(0).getId();
                mCategoryItemId = categoryList.get(1).getId();
            }else{
                mCategoryId = categoryList.get(0).getId();
                mCategoryItemId = "";
            }
            // Each call starts a new request with the ids just stored.
            getRegion();
        }
    }

    /**
     * Receives the text of the tapped value.
     */
    public interface OnAddressListener{
        void onAddress(String tab);
    }
}
