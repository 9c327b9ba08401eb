/*
 * A bottom-anchored, full-width dialog for choosing an address one level at a time, built through
 * Builder. A horizontal tab row holds the regions picked so far plus a "请选择" placeholder, and the
 * list below holds the candidates for the current level. The Builder fetches nothing itself: a
 * value click appends the region to the tabs and reports its name, code and level to
 * OnAddressListener, and a tab click trims the tabs and reports a parent code and level. The
 * caller supplies candidate lists through updateData, where an empty list ends the selection,
 * reports the tabs through onAddress and dismisses.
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

import com.synelio.address.model.Address.Region;
import com.synelio.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: <地址选择><br>
 */

public class AddressSelectDialog extends Dialog {

    public AddressSelectDialog(@NonNull Context context) {
        super(context);
    }

    public AddressSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AddressSelectDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The attributes are read after super.show() and written back with setAttributes, so the
        // position and size below apply to the shown window.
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
     * Holds the selection state shared by both adapters: mTabList is the picked path in level
     * order, mValueList the shown candidates, mLevel their level and mLastRegion the highlighted
     * candidate. create() must run before setTabList, updateTab or updateData, because those use
     * the adapters it builds.
     */
    public static class Builder {
        private Context context;
        private AddressSelectDialog dialog;
        RecyclerView rv_address_tab;
        RecyclerView rv_address;
        ImageView iv_close;
        /**
         * Upper bound on the tab count; once mTabList reaches it, the "请选择" placeholder is no
         * longer shown.
         */
        int mMaxTab = 3;
        /**
         * Level of the candidates in mValueList, starting at 1; it is passed back with each value
         * click.
         */
        int mLevel = 1;
        List<Region> mTabList = new ArrayList<>();
        List<Region> mValueList = new ArrayList<>();
        List<Region> mSelectAddress = new ArrayList<>();
        OnAddressListener mListener;
        AddressTabViewAdapter mTabAdapter;
        AddressValueViewAdapter mValueAdapter;
        /**
         * Candidate highlighted by code in the value list; it is also the region taken off
         * mTabList when selection finishes.
         */
        Region mLastRegion;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnAddressListener(OnAddressListener listener) {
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
         * Each call builds a new dialog and new views, and show and dismiss act on the latest one.
         */
        public AddressSelectDialog create() {
            dialog = new AddressSelectDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_address_select, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Colour 0 is fully transparent, so only the inflated layout's own background shows.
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
         * Copies tabList and drops its last element, so [province, city, district] becomes the
         * tabs [province, city]. tabList must not be empty, or remove(-1) throws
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
         * An empty list means the picked region has no children: the tabs are copied into
         * mSelectAddress and reported, mLastRegion is removed from the tabs and the dialog closes.
         * Otherwise data becomes the candidate list by reference, not as a copy, both rows refresh
         * and the list scrolls back to the top.
         */
        public void updateData(List<Region> data, int level) {
            if (data.size() == 0) {
                mSelectAddress.clear();
                mSelectAddress.addAll(mTabList);
                // The listener gets the same mSelectAddress object on every finish, and it is
                // cleared and refilled if selection finishes again.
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
         * Renders mTabList and, while it holds fewer than mMaxTab regions, one trailing "请选择"
         * placeholder.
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

                // Tab p removes every tab from p onward, reading from a snapshot so removal does
                // not shift the indices being read. It then reports the last remaining tab's code
                // with level p+1. Example: with tabs [A, B], clicking 1 leaves [A] and reports
                // (A's code, 2), the placeholder at 2 removes nothing and reports (B's code, 3),
                // and clicking 0 empties the tabs and reports ("", 1).
                viewHolder.tv_tab.setOnClickListener(v -> {
                    List<Region> tabList = new ArrayList<>();
                    tabList.addAll(mTabList);
                    for (int i = position; i < tabList.size(); i++) {
                        mTabList.remove(tabList.get(i));
                    }
                    updateTab();
                    if (mTabList.size() == 0) {
                        mListener.onTabClick("", position + 1);
                    } else {
                        mListener.onTabClick(mTabList.get(mTabList.size() - 1).getCode(), position + 1);
                    }
                });
            }

            @Override
            public int getItemViewType(int position) {
                return isShowSelect(position) ? TYPE_SELECT : TYPE_NAME;
            }

            @Override
            public int getItemCount() {
                // Example with mMaxTab 3: 0 tabs give 1 item, 2 tabs give 3 items with the last as
                // the placeholder, and 3 tabs give 3 items with no placeholder.
                return mTabList.size() < mMaxTab ? mTabList.size() + 1 : mTabList.size();
            }

            private boolean isShowSelect(int position) {
                // Both branches equal mTabList.size(), so only the position just past the last tab
                // is the placeholder; with a full tab row that position is never bound.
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
                // The match is by code, so a region given to setLastRegion highlights the
                // candidate with the same code even when it is a different object.
                if (mLastRegion != null && mValueList.get(position).getCode().equals(mLastRegion.getCode())) {
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.emz_red2));
                } else {
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.emz_black1));
                }
                viewHolder.tv_tab.setText(mValueList.get(position).getName());
                viewHolder.tv_tab.setOnClickListener(v -> {
                    // A pick becomes mLastRegion and is appended to the tabs before the listener
                    // is told. The tab row is not refreshed here, only by the next updateData.
                    mLastRegion = new Region(mValueList.get(position).getCode(), mValueList.get(position).getName());
                    mTabList.add(mLastRegion);
                    mListener.onAddressClick(mValueList.get(position).getName(), mValueList.get(position).getCode(), mLevel);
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
     * onAddressClick reports a picked candidate with the current level, onTabClick reports a
     * parent code and the level to reload ("" for level 1), and onAddress delivers the picked
     * regions when updateData receives an empty list.
     */
    public interface OnAddressListener {
        void onAddressClick(String name, String code, int level);

        void onTabClick(String code, int level);

        void onAddress(List<Region> addressContent);
    }
}
