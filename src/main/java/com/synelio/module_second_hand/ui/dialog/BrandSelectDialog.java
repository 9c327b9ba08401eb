/*
 * Shows a bottom-docked dialog that lists brands fetched from the server and reports the one the
 * user taps. The Builder owns all the state: create() inflates the layout, wraps the content area
 * in a Gloading holder and wires a horizontal tab strip and a value list. getBrand() then requests
 * the list on an IO thread and hands the reply, on the main thread, to updateData(), which swaps
 * the list both adapters read. getBrand() needs the holder that create() builds, and show() and
 * dismiss() do nothing until create() has set the dialog.
 */
package com.synelio.module_second_hand.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.api.SHApi;
import com.synelio.module_second_hand.model.SecondHandGoods;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrandSelectDialog extends Dialog{
    public BrandSelectDialog(@NonNull Context context) {
        super(context);
    }

    public BrandSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BrandSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void show() {
        // Docks the window to the bottom edge at full screen width, with its height wrapping the
        // content; the attributes are set again on every show() call.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;// 显示在底部
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Receives the brand the user taps; the value list's click handler calls it just before the
     * dialog is dismissed.
     */
    public interface OnBrandListener{
        void onAddress(SecondHandGoods.Brand list);
    }

    /**
     * Collects the listener and settings, builds the dialog in create() and keeps the lists and
     * selection that both adapters read while it is open.
     */
    public static class Builder{
        ImageView iv_close;
        RecyclerView rv_address_tab;
        RecyclerView rv_address;
        LinearLayout ll_content;
        AddressTabViewAdapter mTabAdapter;
        AddressValueViewAdapter mValueAdapter;
        /**
         * Number of named tabs at which the strip stops adding its trailing prompt tab; with the
         * default 1 and no tabs, the strip shows only the prompt.
         */
        int mMaxTab = 1;
        /**
         * Brand tapped most recently; value rows equal to it are drawn in the highlight colour.
         */
        SecondHandGoods.Brand mLastRegion;
        /**
         * Level passed through updateData; each brand reply hands the current value straight back.
         */
        int mLevel = 1;

        List<SecondHandGoods.Brand> mTabOldList = new ArrayList<>();
        List<SecondHandGoods.Brand> mTabList = new ArrayList<>();
        List<SecondHandGoods.Brand> mValueList = new ArrayList<>();
        List<SecondHandGoods.Brand> mSelectAddress = new ArrayList<>();
        private Context context;
        private BrandSelectDialog dialog;
        private Gloading.Holder mHolder;
        OnBrandListener mListener;
        String shopType;

        public Builder(Context context){
            this.context = context;

        }

        /**
         * Needs to be set before the user taps a brand, because the click handler calls the
         * listener without a null check.
         */
        public Builder setOnAddressListener(OnBrandListener listener){
            mListener = listener;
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
        public BrandSelectDialog create(){
            dialog = new BrandSelectDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.sh_dialog_category_select,null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The title feature is dropped before setContentView, the order Android requires for
            // requestWindowFeature, and the default window background is replaced by a transparent
            // one.
            dialog.setContentView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ll_content= (LinearLayout) view.findViewById(R.id.sh_ll_content);
            // Gloading overlays loading, empty and failure states on ll_content; its retry action
            // runs getBrand() again.
            mHolder = Gloading.getDefault().wrap(ll_content)
                    .withRetry(new Runnable() {
                        @Override
                        public void run() {
                            onLoadRetry();
                        }
                    });
            rv_address_tab = (RecyclerView) view.findViewById(R.id.sh_rv_address_tab);
            // Horizontal so the tabs sit in a single row.
            LinearLayoutManager linearLayoutManager= new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_address_tab.setLayoutManager(linearLayoutManager);
            mTabAdapter = new AddressTabViewAdapter();
            rv_address_tab.setAdapter(mTabAdapter);

            rv_address = (RecyclerView) view.findViewById(R.id.sh_rv_address);
            mValueAdapter = new AddressValueViewAdapter();
            rv_address.setAdapter(mValueAdapter);

            iv_close = (ImageView) view.findViewById(R.id.sh_iv_close);
            iv_close.setOnClickListener(v->{
                dismiss();
            });

            return dialog;
        }

        private void onLoadRetry() {
            getBrand();
        }

        public void updateTab(){
            mTabAdapter.notifyDataSetChanged();
        }

        /**
         * Keeps the given list by reference, not a copy, refreshes both adapters and scrolls back
         * to the first row so a new list does not open at the old scroll offset.
         */
        public void updateData(List<SecondHandGoods.Brand> data, int level){
            mLevel = level;
            mValueList = data;
            mTabAdapter.notifyDataSetChanged();
            mValueAdapter.notifyDataSetChanged();
            rv_address.scrollToPosition(0);
        }

        /**
         * No-op until create() has built the dialog; show() below follows the same rule.
         */
        public void dismiss(){
            if(dialog != null)dialog.dismiss();
        }
        public void show(){
            if(dialog != null)dialog.show();
        }
        /**
         * Shows the loading state first; the request runs on an IO thread and the observer's
         * callbacks run on the main thread, where the views may be touched.
         */
        public void getBrand(){
            mHolder.showLoading();
            RequestUtils.create(SHApi.class)
                    .getBrandList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(getRegionResult());
        }

        /**
         * Maps the reply onto holder states: an error or a failed result shows the failure view
         * with retry, a successful empty list shows the empty view, and a non-empty list replaces
         * the value list and shows the content. onCompleted does nothing because onNext has
         * already set the final state.
         */
        public Observer<? super BaseResult<List<SecondHandGoods.Brand>>> getRegionResult() {
            return new Observer<BaseResult<List<SecondHandGoods.Brand>>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Passes the throwable to the shared network error handling before switching
                    // to the failure view.
                    NetworkError.error(e);
                    mHolder.showLoadFailed();
                }

                @Override
                public void onNext(BaseResult<List<SecondHandGoods.Brand>> data) {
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

        /**
         * One named tab per entry in mTabList, followed by a trailing prompt tab while there are
         * fewer than mMaxTab entries.
         */
        class AddressTabViewAdapter extends RecyclerView.Adapter<AddressTabViewAdapter.ViewHolder> {
            public static final int TYPE_SELECT = 1;
            public static final int TYPE_NAME = 2;
            class ViewHolder extends RecyclerView.ViewHolder {

                TextView tv_tab;
                ViewHolder(View itemView) {
                    super(itemView);
                    tv_tab= (TextView) itemView.findViewById(R.id.sh_tv_tab);

                }
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.sh_item_category_tab, viewGroup, false);
                AddressTabViewAdapter.ViewHolder viewHolder=new AddressTabViewAdapter.ViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull AddressTabViewAdapter.ViewHolder viewHolder, int position) {
                // The prompt position has no entry in mTabList, so only named positions read from
                // the list.
                if (getItemViewType(position) == TYPE_SELECT){
                    viewHolder.tv_tab.setText("请选择");
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                } else {
                    viewHolder.tv_tab.setText(mTabList.get(position).getName());
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                }
                // clicking a tab drops it and every tab after it
                viewHolder.tv_tab.setOnClickListener(v -> {
                    // The loop indexes a copy because mTabList shrinks while it runs; with tabs
                    // [A, B, C] and position 1, B and C are removed by equals, leaving [A].
                    // Tapping the prompt tab, whose position equals the list size, removes
                    // nothing.
                    List<SecondHandGoods.Brand> tabList = new ArrayList<>();
                    tabList.addAll(mTabList);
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
                // With mMaxTab 1: no tabs gives 1 item, the prompt; one tab gives 1 item and no
                // prompt.
                return mTabList.size() < mMaxTab ? mTabList.size() + 1 : mTabList.size();
            }

            private boolean isShowSelect(int position) {
                // The prompt sits at index mTabList.size(), just after the last named tab, which
                // is 0 when there are no tabs.
                return position == (mTabList.size() == 0 ? 0 : mTabList.size());
            }
        }

        class AddressValueViewAdapter extends RecyclerView.Adapter<AddressValueViewAdapter.ViewHolder>{
            class ViewHolder extends RecyclerView.ViewHolder{

                TextView tv_tab;

                ViewHolder(View itemView) {
                    super( itemView );
                    tv_tab= (TextView) itemView.findViewById(R.id.sh_tv_tab);
                }
            }
            public AddressValueViewAdapter setOnClickLister(DialogInterface.OnClickListener lister){
                return this;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from( viewGroup.getContext() )
                        .inflate( R.layout.sh_item_category_value, viewGroup, false );
                ViewHolder viewHolder = new ViewHolder( view );
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
                // Rows are compared with equals against the last tapped brand; before any tap
                // every row uses the normal colour.
                if(mLastRegion != null && mValueList.get(i).equals(mLastRegion)){
                   viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
               }else{
                   viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
               }
                // A tap records the brand, reports it to the listener, redraws the rows and closes
                // the dialog; the Builder keeps mLastRegion, so showing the same dialog again
                // highlights that brand.
                viewHolder.tv_tab.setOnClickListener(v->{
                    mLastRegion = mValueList.get(i);
                    mListener.onAddress(mValueList.get(i));
                    notifyDataSetChanged();
                    dismiss();
                });
                viewHolder.tv_tab.setText(mValueList.get(i).getName());
            }

            @Override
            public int getItemCount() {
                return mValueList.size();
            }
        }
    }

}
