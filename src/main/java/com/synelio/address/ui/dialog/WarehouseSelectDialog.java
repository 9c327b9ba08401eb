/*
 * Shows the same tab-and-list region picker, but loads nothing itself: each tap goes to the
 * OnAddressListener, and each new level arrives only through updateData(data, level). A tap on a
 * value appends it to the tabs and reports its name, its code and the current mLevel. A tap on a
 * tab cuts the tabs back to that position and reports the code of the remaining parent with the
 * tapped level. An empty list passed to updateData hands the chosen tabs to onAddress and closes
 * the dialog.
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

import com.synelio.address.R;
import com.synelio.address.model.Address;
import com.synelio.address.model.Address.Region;

import java.util.ArrayList;
import java.util.List;

public class WarehouseSelectDialog extends Dialog {

    public WarehouseSelectDialog(@NonNull Context context) {
        super(context);
    }

    public WarehouseSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WarehouseSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Calls super.show() first and then sets the window to the bottom edge, at full width and
     * content height, each time it is shown.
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
     * onAddressClick and onTabClick report taps; onAddress receives the final path as the
     * builder's reused mSelectAddress list.
     */
    public interface OnAddressListener {
        void onAddress(List<Address.Region> region);
        /**
         * level is the builder's mLevel at the time of the tap, which is the level last passed to
         * updateData.
         */
        void onAddressClick(String name,String id,int level);
        /**
         * id is the code of the last remaining tab, or empty when no tab remains; level is the
         * tapped position plus one.
         */
        void onTabClick(String id,int level);
    }

    /**
     * Keeps the tab and value state between callbacks; show() and dismiss() do nothing until
     * create() has built the dialog.
     */
    public static class Builder {

        private Context context;
        /**
         * The window built is an AddressSelectDialog, so its placement at the bottom comes from
         * that class's show().
         */
        private AddressSelectDialog dialog;

        RecyclerView rv_address_tab;
        RecyclerView rv_address;
        ImageView iv_close;
        OnAddressListener mListener;
        /**
         * Largest number of tabs; below it, a placeholder tab follows the chosen ones.
         */
        int mMaxTab = 3;
        /**
         * Level reported with value taps; it is changed only by updateData.
         */
        int mLevel = 1;
        /**
         * Regions chosen so far, in order; value taps append and tab taps truncate.
         */
        List<Region> mTabList = new ArrayList<>();
        /**
         * Options of the current level; updateData replaces this reference with the given list.
         */
        List<Region> mValueList = new ArrayList<>();
        /**
         * Copy of the tabs given to onAddress; the same instance is cleared and refilled on each
         * completion.
         */
        List<Region> mSelectAddress = new ArrayList<>();
        AddressTabViewAdapter mTabAdapter;
        AddressValueViewAdapter mValueAdapter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnAddressListener(OnAddressListener listener){
            mListener = listener;
            return this;
        }

        public int getmMaxTab() {
            return mMaxTab;
        }

        public void setmMaxTab(int mMaxTab) {
            this.mMaxTab = mMaxTab;
        }

        /**
         * Builds the window and views but requests nothing, so both lists stay empty until
         * updateData supplies data.
         */
        public AddressSelectDialog create() {
            dialog = new AddressSelectDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.address_dialog_address_select, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Transparent window background, so only the layout's own background is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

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
            return dialog;
        }

        /**
         * Copies the path without its last entry; the list needs at least one entry, or
         * remove(size - 1) has no index.
         */
        public void setTabList(List<Region> tabList) {
            mTabList.clear();
            mTabList.addAll(tabList);
            mTabList.remove(mTabList.size() - 1);
            updateTab();
        }

        /**
         * Region whose code is drawn red in the value list.
         */
        public void setLastRegion(Region lastRegion) {
            this.mLastRegion = lastRegion;
        }

        /**
         * Redraws only the tab strip.
         */
        public void updateTab() {
            mTabAdapter.notifyDataSetChanged();
        }

        /**
         * An empty list means a leaf was reached: the tabs go to onAddress and the dialog closes.
         * Any other list becomes the shown level, and mLevel takes the given level.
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
                // The value list keeps its old options, and the tabs lose the last tapped region.
                updateTab();
                mValueAdapter.notifyDataSetChanged();
                dismiss();
            } else {
                mLevel = level;
                mValueList = data;
                mTabAdapter.notifyDataSetChanged();
                mValueAdapter.notifyDataSetChanged();
                // Scrolls back to the first option so each new level starts at its top.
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
         * Set by value taps and by setLastRegion; value rows with the same code are drawn red.
         */
        Region mLastRegion;

        /**
         * Lists mValueList; a tap adds the row to the tabs and reports it.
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
                     * 2.通知外部监听
                     */
                    //保存最后点击的一个值
                    mLastRegion = new Region(mValueList.get(position).getCode(), mValueList.get(position).getName());
                    // The tabs grow here, but the value list stays the same until the next
                    // updateData call supplies the next level.
                    mTabList.add(mLastRegion);
                    mListener.onAddressClick(mValueList.get(position).getName(),mValueList.get(position).getCode(),mLevel);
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
         * Shows the chosen regions in red, plus a black placeholder tab while fewer than mMaxTab
         * are chosen; a tap truncates the tabs and reports the tap.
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
                    // For example, with tabs [province, city], tapping city at position 1 leaves
                    // [province] and sends onTabClick(provinceCode, 2). Tapping the placeholder at
                    // position 2 removes nothing and sends onTabClick(cityCode, 3).
                    if(mTabList.size() == 0){
                        mListener.onTabClick("",position+1);
                    }else {
                        mListener.onTabClick(mTabList.get(mTabList.size()-1).getCode(),position+1);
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
                return mTabList.size() <  mMaxTab  ? mTabList.size() + 1 : mTabList.size();
            }

            /**
             * 当前的position是否是容器的最后一个元素，最后一个为select，除此之外都是Name
             */
            private boolean isShowSelect(int position) {
                // Both branches of the ternary give mTabList.size(), so only the item just past
                // the last tab is the placeholder.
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
