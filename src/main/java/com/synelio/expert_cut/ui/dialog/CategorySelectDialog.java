/*
 * Bottom sheet for picking a category path one level at a time, loading each level's options over
 * the network. The Builder keeps the chosen path in mTabList, shown as a horizontal tab row, and
 * the current level's options in mValueList, shown as a vertical list. Tapping an option appends
 * it and requests its children; tapping a tab cuts the path there and reloads that level.
 * getRegion records the level and parent code, and a successful response goes to updateData.
 * updateData either shows the new options or, when the list is empty, hands the path to
 * OnAddressListener and dismisses.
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

public class CategorySelectDialog extends Dialog {

    public CategorySelectDialog(@NonNull Context context) {
        super(context);
    }

    public CategorySelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CategorySelectDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Window attributes are applied after super.show(), so every showing pins the dialog to
        // the bottom edge at full width and content height.
        super.show();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Holds all picker state; the dialog only carries the content view. setOldTabList, setShopType
     * and setmMaxTab must run before create, which starts the first request. Builder.show and
     * dismiss act on the last dialog created.
     */
    public static class Builder {
        private CategorySelectDialog dialog;
        private Context context;
        ImageView iv_close;
        LinearLayout ll_content;
        RecyclerView rv_address_tab;
        RecyclerView rv_address;

        AddressTabViewAdapter mTabAdapter;
        AddressValueViewAdapter mValueAdapter;

        /**
         * Cap on named tabs. While fewer are chosen, the tab row adds a trailing placeholder slot.
         * The count is read on every tab refresh.
         */
        int mMaxTab = 2;
        /**
         * Level passed to updateData with the next response; getRegion(level, code) stores level +
         * 1 here.
         */
        int mLevel = 1;
        /**
         * Parent id of the current request, empty for the top level. It is kept so that a retry
         * repeats the same request.
         */
        String mCode = "";
        /**
         * Either the most recently tapped option or the last item of the old path. Its id marks
         * the matching option in red, and it is taken off the tabs once a leaf is reached.
         */
        Category.Item mLastRegion;
        OnAddressListener mListener;
        String shopType;

        /**
         * Path from an earlier selection; create reads it once to restore the picker.
         */
        List<Category.Item> mTabOldList = new ArrayList<>();
        List<Category.Item> mTabList = new ArrayList<>();
        /**
         * Replaced by the response list in updateData rather than refilled.
         */
        List<Category.Item> mValueList = new ArrayList<>();
        /**
         * Reused for every completed selection: it is cleared, refilled and then passed itself to
         * the listener.
         */
        List<Category.Item> mSelectAddress = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnAddressListener(OnAddressListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setOldTabList(List<Category.Item> tabList) {
            mTabOldList = tabList;
            return this;
        }

        /**
         * Not chained. Set it before create so the first request includes it; every later request
         * reads it too.
         */
        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public int getmMaxTab() {
            return mMaxTab;
        }

        public void setmMaxTab(int mMaxTab) {
            this.mMaxTab = mMaxTab;
        }

        public CategorySelectDialog create() {
            dialog = new CategorySelectDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.ec_dialog_category_select, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ll_content = (LinearLayout) view.findViewById(R.id.ec_ll_content);
            // mHolder must be assigned before any getRegion call below, since each request starts
            // with showLoading on it. A retry reruns getRegion() with the stored level and code.
            mHolder = Gloading.getDefault().wrap(ll_content)
                    .withRetry(new Runnable() { // 设置重试的任务
                        @Override
                        public void run() {
                            onLoadRetry();
                        }
                    });
            rv_address_tab = (RecyclerView) view.findViewById(R.id.ec_rv_address_tab);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_address_tab.setLayoutManager(linearLayoutManager);
            // The tab adapter must exist before setTabList runs below, because setTabList notifies
            // it.
            mTabAdapter = new AddressTabViewAdapter();
            rv_address_tab.setAdapter(mTabAdapter);
            rv_address = (RecyclerView) view.findViewById(R.id.ec_rv_address);
            mValueAdapter = new AddressValueViewAdapter();
            rv_address.setAdapter(mValueAdapter);

            iv_close = (ImageView) view.findViewById(R.id.ec_iv_close);
            iv_close.setOnClickListener((v) -> {
                dismiss();
            });
            // Restores from the old path. For example, the path [A, B] gives tabs [A], B as last
            // region and level 1, so getRegion(1, A's id) requests A's children at level 2 with B
            // highlighted. A one-item path requests the top level at level 2 with no tabs.
            if (mTabOldList == null || mTabOldList.size() == 0) {
                getRegion(0, "");
            } else {
                if (mTabOldList.size() == 1) {
                    getRegion(1, "");
                } else {
                    mLevel = mTabOldList.size() - 1;
                    setLastRegion(mTabOldList.get(mTabOldList.size() - 1));
                    setTabList(mTabOldList);
                    getRegion(mLevel, mTabOldList.get(mTabOldList.size() - 2).getId());
                }
            }
            return dialog;
        }

        private void onLoadRetry() {
            getRegion();
        }

        public void setTabList(List<Category.Item> tabList) {
            mTabList.clear();
            mTabList.addAll(tabList);
            // Drops the final item, which create keeps in mLastRegion instead; create calls this
            // only with two or more items.
            mTabList.remove(mTabList.size() - 1);
            updateTab();
        }

        public void setLastRegion(Category.Item lastRegion) {
            this.mLastRegion = lastRegion;
        }

        public void updateTab() {
            this.mTabAdapter.notifyDataSetChanged();
        }

        public void updateData(List<Category.Item> data, int level) {
            // An empty result means the last tapped option has no children, so the path is
            // complete. The listener gets the path including that leaf. The leaf is then taken off
            // the tabs, so showing again lists its siblings with it highlighted.
            if (data.size() == 0) {
                mSelectAddress.clear();
                mSelectAddress.addAll(mTabList);
                mListener.onAddress(mSelectAddress);
                mTabList.remove(mLastRegion);
                updateTab();
                mValueAdapter.notifyDataSetChanged();
                dismiss();
            } else {
                mLevel = level;
                // The list reference is swapped and both adapters are refreshed. Scrolling to 0
                // starts the new level at its first option.
                mValueList = data;
                mTabAdapter.notifyDataSetChanged();
                mValueAdapter.notifyDataSetChanged();
                rv_address.scrollToPosition(0);
            }
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        class AddressTabViewAdapter extends RecyclerView.Adapter<AddressTabViewAdapter.ViewHolder> {
            public static final int TYPE_SELECT = 1;
            public static final int TYPE_NAME = 2;

            AddressTabViewAdapter() {
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                // 实例化展示的view
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ec_item_category_tab, viewGroup, false);
                // 实例化viewholder
                ViewHolder holder = new ViewHolder(v);
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                if (getItemViewType(position) == TYPE_SELECT) {
                    // Placeholder slot label in black; named tabs show their labels in red.
                    viewHolder.tv_tab.setText("请选择");
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                } else {
                    viewHolder.tv_tab.setText(mTabList.get(position).getLabel());
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                }
                // Cuts the path at the tapped tab and reloads that level. Items are read from a
                // copy, so the removals do not shift the indices being walked. For example, with
                // tabs [A, B], tapping position 1 leaves [A] and requests A's children at level 2.
                // Tapping position 0 empties the tabs and requests the top level.
                viewHolder.tv_tab.setOnClickListener((v) -> {
                    List<Category.Item> tabList = new ArrayList<>();
                    tabList.addAll(mTabList);
                    for (int i = position; i < tabList.size(); i++) {
                        mTabList.remove(tabList.get(i));
                    }
                    updateTab();
                    if (mTabList.size() == 0) {
                        getRegion(position, "");
                    } else {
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
                // With mMaxTab 2, one tab gives 2 rows (the tab plus the placeholder), and two
                // tabs give 2 rows with no placeholder.
                return mTabList.size() < mMaxTab ? mTabList.size() + 1 : mTabList.size();
            }

            private boolean isShowSelect(int position) {
                // The placeholder sits at index mTabList.size(), one past the last named tab. That
                // index exists only while getItemCount adds the extra slot.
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

        class AddressValueViewAdapter extends RecyclerView.Adapter<AddressValueViewAdapter.ViewHolder> {

            AddressValueViewAdapter() {
            }

            public AddressValueViewAdapter setOnClickLister(DialogInterface.OnClickListener lister) {
                return this;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                // 实例化展示的view
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ec_item_category_value, viewGroup, false);
                // 实例化viewholder
                ViewHolder holder = new ViewHolder(v);
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
                // Ids are compared rather than objects, since mLastRegion is a new Item or comes
                // from the old path. Each option's id must be non-null.
                if (mLastRegion != null && mValueList.get(i).getId().equals(mLastRegion.getId())) {
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                } else {
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                }
                viewHolder.tv_tab.setText(mValueList.get(i).getLabel());
                viewHolder.tv_tab.setOnClickListener((v) -> {
                    // For example, with tabs [A], tapping option C makes the tabs [A, C] and
                    // requests C's children; getRegion then sets the level to 3.
                    mLastRegion = new Category.Item(mValueList.get(i).getId(), mValueList.get(i).getLabel());
                    mTabList.add(mLastRegion);
                    mLevel = mTabList.size();
                    getRegion(mLevel, mValueList.get(i).getId());
                });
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

        private void getRegion(int level, String code) {
            // Stores level + 1 and the parent code for this request and for any retry.
            mLevel = level + 1;
            mCode = code;
            getRegion();
        }

        /**
         * 获取分类数据
         */
        private void getRegion() {
            Category.ItemParam itemParam = new Category.ItemParam();
            itemParam.setCategoryId(mCode);
            // When shopType is null, the parameter is sent without a shop type.
            if (shopType != null) {
                itemParam.setShopType(shopType);
            }
            // Shows the loading view before the request; the observer replaces it with the success
            // or failed view.
            mHolder.showLoading();
            // An empty or null code asks the top-level endpoint; any other code asks for that
            // category's children.
            if ("".equals(mCode) || mCode == null){
                RequestUtils
                        .create(ECApi.class)
                        .getCategory(itemParam)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(getRegionResult());
            }else {
                RequestUtils
                        .create(ECApi.class)
                        .getCategorySubclass(itemParam)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(getRegionResult());
            }
        }

        /**
         * Assigned in create; getRegion and the observer both use it, so no request may run before
         * create.
         */
        private Gloading.Holder mHolder;

        /**
         * A new observer is made for each request, so each request has its own failed flag.
         */
        public Observer<? super BaseResult<List<Category.Item>>> getRegionResult() {
            return new Observer<BaseResult<List<Category.Item>>>() {
                // Set when onNext sees a non-success result, so that onCompleted does not replace
                // the failed view with success.
                boolean failed;

                @Override
                public void onCompleted() {
                    if (!failed) {
                        mHolder.showLoadSuccess();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Shows the failed view with retry. The tabs, the list and the stored level
                    // and code stay as they were.
                    NetworkError.error(e);
                    mHolder.showLoadFailed();
                }

                @Override
                public void onNext(BaseResult<List<Category.Item>> data) {
                    // A result that is not a success leaves the tabs and list untouched and shows
                    // the failed state, so a retry repeats the same request.
                    if (data.isSuccess()) {
                        updateData(data.getData(), mLevel);
                    } else {
                        failed = true;
                        mHolder.showLoadFailed();
                    }
                }
            };
        }
    }

    /**
     * Receives the chosen path from the top level to the leaf. The list is the Builder's own
     * mSelectAddress, which is refilled on the next completion, so a caller that keeps it should
     * copy it. The listener must be set before a leaf is reached.
     */
    public interface OnAddressListener {
        void onAddress(List<Category.Item> list);
    }
}
