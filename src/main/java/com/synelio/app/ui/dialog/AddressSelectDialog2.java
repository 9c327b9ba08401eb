/*
 * A variant of the bottom address dialog whose Builder loads regions itself through Api.getRegion
 * instead of waiting for a caller to supply them. create() builds the views, wraps the content in
 * a Gloading holder for loading, failure and retry states, and starts the first request, resuming
 * from a path given to setOldTabList if there is one. Each value or tab click updates mTabList and
 * calls getRegion(level, code), which stores mLevel and mCode and sends the request. A successful
 * response goes to updateData, where an empty list reports the tabs through onAddress and closes
 * the dialog. The api must be set, by setApi or by injection, before create() runs.
 */
package com.synelio.app.ui.dialog;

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
import com.synelio.address.model.Address;
import com.synelio.address.model.Address.Region;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: <地址选择><br>
 */

public class AddressSelectDialog2 extends Dialog {

    public AddressSelectDialog2(@NonNull Context context) {
        super(context);
    }

    public AddressSelectDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AddressSelectDialog2(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        //设置对话框位置
        layoutParams.gravity = Gravity.BOTTOM;
        //设置横向全屏
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度自适应
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * mLevel and mCode hold the parameters of the latest request, which lets onLoadRetry repeat
     * that request unchanged.
     */
    public static class Builder {
        private Context context;
        private AddressSelectDialog2 dialog;
        /**
         * Must be set before create(), because create's first request uses it.
         */
        @Inject
        public Api api;
        RecyclerView rv_address_tab;
        RecyclerView rv_address;
        ImageView iv_close;
        LinearLayout ll_content;
        int mMaxTab = 3;
        int mLevel = 1;
        String mCode = "";
        /**
         * A previously chosen path, including its final region; it is read only in create().
         */
        List<Region> mTabOldList = new ArrayList<>();
        List<Region> mTabList = new ArrayList<>();
        List<Region> mValueList = new ArrayList<>();
        List<Region> mSelectAddress = new ArrayList<>();
        OnAddressListener mListener;
        AddressTabViewAdapter mTabAdapter;
        AddressValueViewAdapter mValueAdapter;
        Region mLastRegion;
        private Gloading.Holder mHolder;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnAddressListener(OnAddressListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setApi(Api api) {
            this.api = api;
            return this;
        }

        /**
         * Stores the list by reference, and it only takes effect if called before create().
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

        public AddressSelectDialog2 create() {
            dialog = new AddressSelectDialog2(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_address_select, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            ll_content = layout.findViewById(R.id.ll_content);
            // The holder swaps ll_content's visible state between loading, failed and success
            // views, and its retry resends the last request through onLoadRetry.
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

            // Chooses the first request from the old path. Example: the path [P, C, D] highlights
            // D, shows the tabs [P, C] and calls getRegion(2, C's code), which requests level 3
            // under C. A one-element path only highlights that region within the level-1 list.
            if (mTabOldList == null || mTabOldList.size() == 0) {
                getRegion(0, "");
            } else {
                if (mTabOldList.size() == 1) {
                    setLastRegion(mTabOldList.get(0));
                    getRegion(0, "");
                } else {
                    mLevel = mTabOldList.size() - 1;
                    setLastRegion(mTabOldList.get(mTabOldList.size() - 1));
                    // setTabList calls updateTab, so this block must stay after the adapters are
                    // created.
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
         * Keeps all but the last element of tabList; an empty list makes remove(-1) throw
         * IndexOutOfBoundsException.
         */
        public void setTabList(List<Region> tabList) {
            mTabList.clear();
            mTabList.addAll(tabList);
            mTabList.remove(mTabList.size() - 1);
            updateTab();
        }

        public void setLastRegion(Region lastRegion) {
            mLastRegion = lastRegion;
        }

        public void updateTab() {
            mTabAdapter.notifyDataSetChanged();
        }

        /**
         * Called from the request observer with the level just requested. On empty data the tabs,
         * which include the pick appended by the value click, are copied into mSelectAddress and
         * reported, then mLastRegion is removed from them and the dialog closes. Otherwise data
         * becomes the candidate list by reference.
         */
        public void updateData(List<Region> data, int level) {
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
         * level counts the levels already fixed, so the request is for level + 1 under code.
         * Example: getRegion(0, "") asks for level 1 with an empty parent code.
         */
        private void getRegion(int level, String code) {
            mLevel = level + 1;
            mCode = code;
            getRegion();
        }

        /**
         * Shows the loading view, runs the request on an io thread and delivers the result on the
         * main thread, where the adapters and holder are updated.
         */
        private void getRegion() {
            Address.RegionEvent mRegionEvent = new Address.RegionEvent(
                    String.valueOf(mLevel),
                    mCode);
            mHolder.showLoading();
            api.getRegion(mRegionEvent)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(getRegionResult());
        }

        /**
         * Each call returns a new observer, so mFailed starts false for every request. An error is
         * passed to NetworkError.error and shows the failed view.
         */
        public Observer<? super BaseResult<List<Region>>> getRegionResult() {
            return new Observer<BaseResult<List<Region>>>() {
                private boolean mFailed;

                @Override
                public void onCompleted() {
                    // An unsuccessful result sets mFailed, so completion after it leaves the
                    // failed view and its retry in place.
                    if (!mFailed) {
                        mHolder.showLoadSuccess();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    NetworkError.error(e);
                    mHolder.showLoadFailed();
                }

                @Override
                public void onNext(BaseResult<List<Region>> data) {
                    // A result that is not successful shows the failed view, whose retry
                    // repeats the request.
                    if (data.isSuccess()) {
                        // Passes mLevel, the level just requested; an empty list here ends the
                        // selection.
                        updateData(data.getData(), mLevel);
                    } else {
                        mFailed = true;
                        mHolder.showLoadFailed();
                    }
                }
            };
        }

        /**
         * Shows mTabList plus a "请选择" placeholder while there are fewer than mMaxTab tabs.
         */
        class AddressTabViewAdapter extends RecyclerView.Adapter<AddressTabViewAdapter.ViewHolder> {
            public static final int TYPE_SELECT = 1;
            public static final int TYPE_NAME = 2;

            @NonNull
            @Override
            public AddressTabViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address_tab, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder(v);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull AddressTabViewAdapter.ViewHolder viewHolder, int position) {
                if (getItemViewType(position) == TYPE_SELECT) {
                    viewHolder.tv_tab.setText("请选择");
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.emz_black1));
                } else {
                    viewHolder.tv_tab.setText(mTabList.get(position).getName());
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.emz_red2));
                }

                // Tab p removes the tabs from p onward, using a snapshot so the indices stay
                // stable, then loads level p+1 under the last remaining tab. Example: with tabs
                // [P, C], clicking 1 leaves [P] and requests level 2 under P's code, and clicking
                // 0 clears the tabs and requests level 1 with code "".
                viewHolder.tv_tab.setOnClickListener(v -> {
                    List<Region> tabList = new ArrayList<>();
                    tabList.addAll(mTabList);
                    for (int i = position; i < tabList.size(); i++) {
                        mTabList.remove(tabList.get(i));
                    }
                    updateTab();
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
                // Example with mMaxTab 3: 0 tabs give 1 item, 2 tabs give 3 items ending in the
                // placeholder, and 3 tabs give 3 items with no placeholder.
                return mTabList.size() < mMaxTab ? mTabList.size() + 1 : mTabList.size();
            }

            private boolean isShowSelect(int position) {
                // Both branches equal mTabList.size(), so only the position right after the last
                // tab is the placeholder.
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

        class AddressValueViewAdapter extends RecyclerView.Adapter<AddressValueViewAdapter.ViewHolder> {

            public AddressValueViewAdapter setOnClickLister(DialogInterface.OnClickListener lister) {
                return this;
            }

            @NonNull
            @Override
            public AddressValueViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address_value, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder(v);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                // Highlighting matches by code, so the region restored from the old path marks its
                // candidate in the freshly loaded list.
                if (mLastRegion != null && mValueList.get(position).getCode().equals(mLastRegion.getCode())) {
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.emz_red2));
                } else {
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.emz_black1));
                }
                viewHolder.tv_tab.setText(mValueList.get(position).getName());
                // A pick appends the region and requests its children. Example: with tabs [P],
                // picking C gives tabs [P, C] and mLevel 2, and getRegion then sets mLevel 3 with
                // C's code. The tab row refreshes only when the response reaches updateData.
                viewHolder.tv_tab.setOnClickListener(v -> {
                    mLastRegion = new Region(mValueList.get(position).getCode(), mValueList.get(position).getName());
                    mTabList.add(mLastRegion);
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
    }

    /**
     * Receives the picked regions when the dialog finishes; the list passed in is mSelectAddress,
     * which is reused on each finish.
     */
    public interface OnAddressListener {

        void onAddress(List<Region> addressContent);
    }
}
