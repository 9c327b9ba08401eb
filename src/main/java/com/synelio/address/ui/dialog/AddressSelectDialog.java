/*
 * Builds a dialog at the bottom of the screen for picking a region path one level at a time,
 * fetching each level from the server. The Builder holds all state: mTabList holds the regions
 * chosen so far, shown as tabs; mValueList holds the options of the current level; mLevel and
 * mCode are the parameters of the next request. A tap on a value appends it to the tabs and
 * requests its children. A tap on a tab cuts the tabs back and requests that level again. When a
 * request succeeds with an empty list, the chosen tabs go to the OnAddressListener and the dialog
 * closes.
 */
package com.synelio.address.ui.dialog;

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
import com.synelio.address.R;
import com.synelio.address.di.AddressApi;
import com.synelio.address.model.Address;
import com.synelio.address.model.Address.Region;
import com.synelio.address.model.Address.RegionEvent;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressSelectDialog extends Dialog {

    public AddressSelectDialog(@NonNull Context context) {
        super(context);
    }

    public AddressSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AddressSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Calls super.show() first and then pins the window to the bottom edge, at full width and
     * content height; this runs again on every show.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Receives the chosen regions in tab order, top level first; the list passed in is the
     * builder's own mSelectAddress, which the next completion clears and refills.
     */
    public interface OnAddressListener {
        void onAddress(List<Address.Region> region);
    }

    /**
     * create() wires the views and starts the first request, so setOldTabList only counts if it is
     * called before create(). show() and dismiss() do nothing while no dialog has been created.
     */
    public static class Builder {

        private Context context;
        private AddressSelectDialog dialog;

        RecyclerView rv_address_tab;
        RecyclerView rv_address;
        ImageView iv_close;
        OnAddressListener mListener;
        /**
         * Largest number of tabs shown; while fewer regions are chosen, a placeholder tab follows
         * them.
         */
        int mMaxTab = 3;
        /**
         * Level number sent with the next request; getRegion(level, code) stores level + 1 here.
         */
        int mLevel = 1;
        /**
         * Code of the parent region whose children are requested; the empty string is sent
         * together with level 1.
         */
        String mCode = "";
        /**
         * Regions chosen so far, in order; value taps append and tab taps truncate.
         */
        List<Region> mTabList = new ArrayList<>();
        /**
         * Options of the current level; updateData replaces this reference with the received list
         * rather than copying it.
         */
        List<Region> mValueList = new ArrayList<>();
        /**
         * Snapshot of mTabList handed to the listener when a leaf is reached; the same instance is
         * reused each time.
         */
        List<Region> mSelectAddress = new ArrayList<>();
        AddressTabViewAdapter mTabAdapter;
        AddressValueViewAdapter mValueAdapter;
        LinearLayout ll_content;
        /**
         * Loading, failed and success overlay around ll_content; its retry repeats the last
         * request.
         */
        private Gloading.Holder mHolder;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnAddressListener(OnAddressListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Previously chosen path, top level first; create() reads it once to reopen at the last
         * level of that path.
         */
        public Builder setOldTabList(List<Region> tabList) {
            mTabOldList = tabList;
            return this;
        }

        public int getmMaxTab() {
            return mMaxTab;
        }

        public void setmMaxTab(int mMaxTab) {
            this.mMaxTab = mMaxTab;
        }

        /**
         * The layout is inflated without a parent, so its size comes from the LayoutParams given
         * to setContentView; FEATURE_NO_TITLE is requested before any content is set, as Dialog
         * requires.
         */
        public AddressSelectDialog create() {
            dialog = new AddressSelectDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.address_dialog_address_select, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Transparent window background, so only the inflated layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            ll_content = (LinearLayout) layout.findViewById(R.id.ll_content);
            // Retry goes through onLoadRetry, which resends the mLevel and mCode of the failed
            // request unchanged.
            mHolder = Gloading.getDefault().wrap(ll_content).withRetry(new Runnable() {
                @Override
                public void run() {
                    onLoadRetry();
                }
            });
            rv_address_tab = (RecyclerView) layout.findViewById(R.id.rv_address_tab);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_address_tab.setLayoutManager(linearLayoutManager);
            mTabAdapter = new AddressTabViewAdapter();
            rv_address_tab.setAdapter(mTabAdapter);

            rv_address = (RecyclerView) layout.findViewById(R.id.rv_address);
            mValueAdapter = new AddressValueViewAdapter();
            rv_address.setAdapter(mValueAdapter);

            iv_close = (ImageView) layout.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(v -> {
                dismiss();
            });
            // Chooses the first request from the old path. If it is empty, level 1 is requested.
            // If it holds one entry, level 1 is requested with that entry highlighted. For a
            // longer path such as [province, city, district], the tabs become [province, city],
            // the district is highlighted, and getRegion(2, city code) asks for level 3 under the
            // city.
            if (mTabOldList == null || mTabOldList.size() == 0) {
                getRegion(0, "");
            } else {
                if (mTabOldList.size() == 1) {
                    setLastRegion(mTabOldList.get(0));
                    getRegion(0, "");
                } else {
                    // Only passed into getRegion, which overwrites mLevel with this value plus
                    // one.
                    mLevel = mTabOldList.size() - 1;
                    setLastRegion(mTabOldList.get(mTabOldList.size() - 1));
                    setTabList(mTabOldList);
                    getRegion(mLevel, mTabOldList.get(mTabOldList.size() - 2).getCode());
                }
            }
            return dialog;
        }

        private void onLoadRetry() {
            getRegion();
        }


        /**
         * Copies the path without its last entry, so that entry's level shows as the value list
         * instead of as a tab; the list needs at least one entry, or remove(size - 1) has no
         * index.
         */
        public void setTabList(List<Region> tabList) {
            mTabList.clear();
            mTabList.addAll(tabList);
            mTabList.remove(mTabList.size() - 1);
            updateTab();
        }

        public void setLastRegion(Region lastRegion) {
            this.mLastRegion = lastRegion;
        }

        /**
         * Redraws only the tab strip; the value list is left as it is.
         */
        public void updateTab() {
            mTabAdapter.notifyDataSetChanged();
        }

        /**
         * An empty list counts as reaching a leaf: the tabs, ending with the last tapped region,
         * go to the listener and the dialog closes. Otherwise the data becomes the visible level
         * and the list scrolls back to its top.
         */
        public void updateData(List<Region> data, int level) {
            if (data.size() == 0) {
                mSelectAddress.clear();
                mSelectAddress.addAll(mTabList);
                // Requires setOnAddressListener to have been called, since mListener is used
                // without a check.
                mListener.onAddress(mSelectAddress);
                //这里当data的长度为0的时候，自动将最后一个去除
                mTabList.remove(mLastRegion);
                // The value list keeps its previous options, so a later show() still shows the
                // leaf's own level, with the tabs cut back to its parent.
                updateTab();
                mValueAdapter.notifyDataSetChanged();
                dismiss();
            } else {
                // level is the builder's mLevel read when the response arrived.
                mLevel = level;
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

        /**
         * level is the depth of the parent whose code is given, and the request asks for the next
         * depth. For example, getRegion(0, "") sends level 1, and getRegion(2, cityCode) sends
         * level 3.
         */
        private void getRegion(int level, String code) {
            mLevel = level + 1;
            mCode = code;
            getRegion();
        }

        /**
         * Sends mLevel and mCode as they stand, which is what lets a retry repeat the last
         * request. The call runs on an IO thread, and its callbacks return on the main thread,
         * where the views and lists are changed.
         */
        private void getRegion() {
            RegionEvent mRegionEvent = new RegionEvent(String.valueOf(mLevel), mCode);
            mHolder.showLoading();
            RequestUtils.create(AddressApi.class)
                    .getRegion(mRegionEvent)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(getRegionResult());
        }

        /**
         * Each request gets a new observer, so mFailed covers only that one request.
         */
        public Observer<? super BaseResult<List<Region>>> getRegionResult() {
            return new Observer<BaseResult<List<Region>>>() {
                private boolean mFailed;

                @Override
                public void onCompleted() {
                    // Without this check, onCompleted after a non-success result would replace the
                    // failed view with the content again.
                    if (!mFailed) {
                        mHolder.showLoadSuccess();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A transport error also shows the failed view, so the retry is offered in
                    // both failure paths.
                    NetworkError.error(e);
                    mHolder.showLoadFailed();
                }

                @Override
                public void onNext(BaseResult<List<Region>> data) {
                    // A result that is not a success shows the failed view, whose retry
                    // repeats the request.
                    if (data.isSuccess()) {
                        // Passes the builder's current mLevel, which is the level this request was
                        // sent with unless another request began in the meantime.
                        updateData(data.getData(), mLevel);
                    } else {
                        mFailed = true;
                        mHolder.showLoadFailed();
                    }
                }
            };
        }

        /**
         * Last tapped or restored region; value rows with the same code are drawn red.
         */
        Region mLastRegion;
        /**
         * Starts as an empty list rather than null, and create() handles both cases.
         */
        List<Region> mTabOldList = new ArrayList<>();

        /**
         * Lists mValueList; tapping a row descends one level below that row.
         */
        class AddressValueViewAdapter extends RecyclerView.Adapter<AddressValueViewAdapter.ViewHolder> {

            public AddressValueViewAdapter setOnClickLister(DialogInterface.OnClickListener lister) {
                return this;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.address_item_address_value, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                //如果和选中item的code相同
                if (mLastRegion != null && mValueList.get(position).getCode().equals(mLastRegion.getCode())) {
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                } else {
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                }
                viewHolder.tv_tab.setText(mValueList.get(position).getName());
                viewHolder.tv_tab.setOnClickListener(v -> {
                    /**
                     * 1.将当前的model添加到mTabList上面去
                     * 2.请求下一个list
                     */
                    //保存最后点击的一个值
                    mLastRegion = new Region(mValueList.get(position).getCode(), mValueList.get(position).getName());
                    mTabList.add(mLastRegion);
                    // For example, with no tabs, tapping a province gives one tab and mLevel 1,
                    // and getRegion(1, provinceCode) then requests level 2 under it.
                    mLevel = mTabList.size();
                    getRegion(mLevel, mValueList.get(position).getCode());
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
                    tv_tab = itemView.findViewById(R.id.tv_tab);
                }
            }
        }

        /**
         * Shows the chosen regions in red, followed by a black placeholder tab while fewer than
         * mMaxTab are chosen; tapping a tab reloads that tab's level.
         */
        class AddressTabViewAdapter extends RecyclerView.Adapter<AddressTabViewAdapter.ViewHolder> {
            public static final int TYPE_SELECT = 1;
            public static final int TYPE_NAME = 2;

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.address_item_address_tab, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                if (getItemViewType(position) == TYPE_SELECT) {
                    viewHolder.tv_tab.setText("请选择");
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                } else {
                    viewHolder.tv_tab.setText(mTabList.get(position).getName());
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                }

                viewHolder.tv_tab.setOnClickListener(v -> {
                    // A copy is walked, so removing entries from mTabList does not shift the
                    // indexes being read.
                    List<Region> tabList = new ArrayList<>();
                    tabList.addAll(mTabList);
                    //移除点击位置及其之后的tab
                    for (int i = position; i < tabList.size(); i++) {
                        mTabList.remove(tabList.get(i));
                    }
                    updateTab();
                    // With no tabs left, level 1 is requested; otherwise the last remaining tab is
                    // the parent. For example, with tabs [province, city], tapping city at
                    // position 1 leaves [province], and getRegion(1, provinceCode) asks for level
                    // 2 again. Tapping the placeholder removes nothing and reloads the current
                    // level.
                    if (mTabList.size() == 0) {
                        getRegion(position, "");
                    } else {
                        getRegion(position, mTabList.get(mTabList.size() - 1).getCode());
                    }

                });
            }

            @Override
            public int getItemViewType(int position) {
                return isShowSelect(position) ? TYPE_SELECT : TYPE_NAME;
            }

            @Override
            public int getItemCount() {
                // For example, with mMaxTab 3, two tabs give three items with the placeholder
                // last, while three tabs give three items and no placeholder.
                return mTabList.size() < mMaxTab ? mTabList.size() + 1 : mTabList.size();
            }

            /**
             * 当前的position是否是容器的最后一个元素，最后一个为select，除此之外都是Name
             */
            private boolean isShowSelect(int position) {
                // Both branches of the ternary give mTabList.size(), so the placeholder sits at
                // index size, which exists only while getItemCount has added it.
                return position == (mTabList.size() == 0 ? 0 : mTabList.size());
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                TextView tv_tab;

                ViewHolder(View itemView) {
                    super(itemView);
                    tv_tab = itemView.findViewById(R.id.tv_tab);
                }
            }
        }
    }
}
