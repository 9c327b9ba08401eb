/*
 * Runs a category picker in a bottom-docked dialog: each tapped category becomes a tab and its
 * children are requested, and when the server returns no children the tabbed path goes to the
 * listener and the dialog closes. The Builder holds the shared state: mTabList is the chosen path,
 * mValueList the categories on screen, and mLevel and mCode the level and parent id of the current
 * request, which retry sends again. create() builds the views and starts the first request at
 * once, choosing the root or the second level from any list passed to setOldTabList(). That setter
 * and setOnAddressListener therefore have to be called before create().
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

public class CategorySelectDialog extends Dialog{
    public CategorySelectDialog(@NonNull Context context) {
        super(context);
    }

    public CategorySelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CategorySelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Docks the window to the bottom edge at full screen width, with height wrapping the content,
     * on every show() call.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;// 显示在底部
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Receives the chosen path, outermost category first, once a tap reaches a category with no
     * children.
     */
    public interface OnAddressListener{
        void onAddress(List<SecondHandGoods.Category> list);
    }

    /**
     * Builds the dialog and owns the path, visible list and request state that the adapters and
     * the network observer share.
     */
    public static class Builder{
        ImageView iv_close;
        RecyclerView rv_address_tab;
        RecyclerView rv_address;
        LinearLayout ll_content;
        AddressTabViewAdapter mTabAdapter;
        AddressValueViewAdapter mValueAdapter;
        /**
         * Number of named tabs at which the trailing prompt tab disappears from the strip.
         */
        int mMaxTab = 2;
        /**
         * Last tapped category, or the one given to setLastRegion; value rows with the same id are
         * highlighted.
         */
        SecondHandGoods.Category mLastRegion;
        int mLevel = 1;
        /**
         * Parent id sent with each request, kept so that a retry resends the same one.
         */
        String mCode = "";

        List<SecondHandGoods.Category> mTabOldList = new ArrayList<>();
        List<SecondHandGoods.Category> mTabList = new ArrayList<>();
        List<SecondHandGoods.Category> mValueList = new ArrayList<>();
        /**
         * Cleared and refilled for every completed selection and passed as the same instance each
         * time, so a listener that keeps it sees its contents change on the next completion.
         */
        List<SecondHandGoods.Category> mSelectAddress = new ArrayList<>();
        private Context context;
        private CategorySelectDialog dialog;
        private Gloading.Holder mHolder;
        OnAddressListener mListener;
        String shopType;

        public Builder(Context context){
            this.context = context;

        }

        public Builder setOnAddressListener(OnAddressListener listener){
            mListener = listener;
            return this;
        }

        /**
         * Read only inside create(), so it has no effect once the dialog has been built.
         */
        public Builder setOldTabList(List<SecondHandGoods.Category> list){
            mTabOldList = list;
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
        public CategorySelectDialog create(){
            dialog = new CategorySelectDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.sh_dialog_category_select,null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ll_content= (LinearLayout) view.findViewById(R.id.sh_ll_content);
            mHolder = Gloading.getDefault().wrap(ll_content)
                    .withRetry(new Runnable() {
                        @Override
                        public void run() {
                            onLoadRetry();
                        }
                    });
            rv_address_tab = (RecyclerView) view.findViewById(R.id.sh_rv_address_tab);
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

           // with a previous two-level selection, reopen on its second level
           if(mTabOldList == null || mTabOldList.size() == 0){
               // With no previous path or a single entry, the root list is requested: getRegion(0,
               // "") sets mLevel to 1.
               getRegion(0,"");
            }else if(mTabOldList.size() == 1){
               getRegion(0,"");
            }else if(mTabOldList.size() == 2){
               // Loads the children of the first saved entry at level 2; setTabList keeps only
               // that first entry as a tab, so the strip reads [first, prompt].
               getRegion(1, mTabOldList.get(0).getId());
               setTabList(mTabOldList);
            }

            return dialog;
        }

        private void onLoadRetry() {
            // Resends the last request with the stored mCode and mLevel.
            getRegion();
        }

        /**
         * Copies the given entries and drops the last one, leaving the caller's list as it was; an
         * empty list makes remove(-1) throw.
         */
        public void setTabList(List<SecondHandGoods.Category> list){
            mTabList.clear();
            mTabList.addAll(list);
            mTabList.remove(mTabList.size() - 1);
            updateTab();
        }

        /**
         * Sets the category whose id the value list highlights.
         */
        public void setLastRegion(SecondHandGoods.Category bean){
            mLastRegion = bean;
        }

        public void updateTab(){
            mTabAdapter.notifyDataSetChanged();
        }

        public void updateData(List<SecondHandGoods.Category> data, int level){

            // no sub-categories left: the selection is complete
            if(data.size() == 0){
                // The listener gets the full path including the leaf just tapped, then the leaf is
                // removed so the strip falls back to its parent. Example: tabs [A, A1] and an
                // empty reply give the listener [A, A1] and leave the tabs as [A].
                mSelectAddress.clear();
                mSelectAddress.addAll(mTabList);
                mListener.onAddress(mSelectAddress);
                mTabList.remove(mLastRegion);
                updateTab();
                mValueAdapter.notifyDataSetChanged();
                dismiss();
                return;
            }
            // Otherwise the reply becomes the visible level, and mLevel keeps the value the
            // request set.
            mLevel = level;
            mValueList = data;
            mTabAdapter.notifyDataSetChanged();
            mValueAdapter.notifyDataSetChanged();
            rv_address.scrollToPosition(0);
        }

        public void dismiss(){
            if(dialog != null)dialog.dismiss();
        }
        public void show(){
            if(dialog != null)dialog.show();
        }

        private void getRegion(int level, String code){
            // The stored level is one above the argument: create() passes 0 for the root request,
            // which gives mLevel 1.
            mLevel = level + 1;
            mCode = code;
            getRegion();
        }
        private void getRegion(){
            // The request body comes from mCode, so this form resends whatever parent id the last
            // two-argument call stored.
            SecondHandGoods.CategoryParam categoryParam = new SecondHandGoods.CategoryParam();
            categoryParam.setParam(mCode);
            mHolder.showLoading();
            RequestUtils.create(SHApi.class)
                    .getCategoryList(categoryParam)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(getRegionResult());
        }

        /**
         * A new observer is built for each request, so mFailed starts false every time. A failed
         * result sets it and shows the failure view, and onCompleted then leaves that view alone;
         * a good reply switches to the content view on completion. An error ends the stream
         * without onCompleted, as RxJava specifies, so only the failure view is shown.
         */
        public Observer<? super BaseResult<List<SecondHandGoods.Category>>> getRegionResult() {
            return new Observer<BaseResult<List<SecondHandGoods.Category>>>() {
                private boolean mFailed;

                @Override
                public void onCompleted() {
                    if(!mFailed){
                        mHolder.showLoadSuccess();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    NetworkError.error(e);
                    mHolder.showLoadFailed();
                }

                @Override
                public void onNext(BaseResult<List<SecondHandGoods.Category>> data) {
                    if(data.isSuccess()){
                        // An empty successful list closes the dialog inside updateData;
                        // onCompleted still switches the holder to its content state afterwards.
                        updateData(data.getData(), mLevel);
                    } else {
                        mFailed = true;
                        mHolder.showLoadFailed();
                    }
                }
            };
        }

        /**
         * Same tab strip as the brand picker, except that each tab click also reloads the level
         * below the tabs that remain.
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
                if (getItemViewType(position) == TYPE_SELECT){
                    viewHolder.tv_tab.setText("请选择");
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                } else {
                    // Named tabs show the category label; the prompt position has no entry in
                    // mTabList.
                    viewHolder.tv_tab.setText(mTabList.get(position).getLabel());
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                }
                // clicking a tab drops it and every tab after it, then reloads that level
                viewHolder.tv_tab.setOnClickListener(v -> {
                    // The loop indexes this copy so that entries can be removed from mTabList
                    // while it runs.
                    List<SecondHandGoods.Category> tabList = new ArrayList<>();
                    tabList.addAll(mTabList);
                    for (int i = position; i < tabList.size(); i++) {
                        mTabList.remove(tabList.get(i));
                    }
                    updateTab();
                    // Example: tabs [A, B] and a tap on position 1 leave [A] and call getRegion(1,
                    // A's id), so mLevel becomes 2 and A's children load; a tap on position 0
                    // leaves [] and reloads the root at level 1. Tapping the prompt removes
                    // nothing and reloads the current level.
                    if(mTabList.size() == 0){
                        getRegion(position,"");
                    }else {
                        getRegion(position, mTabList.get(mTabList.size() - 1).getId());
                    }
                });
            }

            @Override
            public int getItemViewType(int position) {
                return isShowSelect(position) ? TYPE_SELECT : TYPE_NAME;
            }

            @Override
            public int getItemCount() {
                // With mMaxTab 2: tabs [] give 1 item (the prompt), [A] give 2 (A and the prompt),
                // and [A, B] give 2 with no prompt.
                return mTabList.size() < mMaxTab ? mTabList.size() + 1 : mTabList.size();
            }

            private boolean isShowSelect(int position) {
                // The prompt index is mTabList.size(), right after the last named tab.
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
                // Rows are matched by id, not by object, because a tap stores a freshly built
                // Category rather than the list's own instance.
                if(mLastRegion != null && mValueList.get(i).getId().equals(mLastRegion.getId())){
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                } else {
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                }
                viewHolder.tv_tab.setText(mValueList.get(i).getLabel());
                viewHolder.tv_tab.setOnClickListener(v->{

                    // Only the id and label are copied into the new path entry. mLevel is set to
                    // the path length here and getRegion then adds one, so tapping a root item
                    // with an empty path requests its children with mLevel 2.
                    mLastRegion = new SecondHandGoods.Category(mValueList.get(i).getId(), mValueList.get(i).getLabel());
                    mTabList.add(mLastRegion);
                    mLevel = mTabList.size();
                    getRegion(mLevel, mValueList.get(i).getId());

                });
            }

            @Override
            public int getItemCount() {
                return mValueList.size();
            }
        }
    }

}
