/*
 * Shows a dialog anchored to the bottom of the screen that lists three fixed option strings and
 * passes the tapped one to a listener. Builder inflates the layout and binds a horizontal tab
 * strip and a value list to its own lists. It fills the values inside create(), so show() and
 * dismiss() do nothing until create() has set the dialog. Both adapters read the Builder's
 * mTabList, mValueList and mLastRegion. Tapping a value records it, reports it, redraws the list
 * and closes the dialog.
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

import java.util.ArrayList;
import java.util.List;

/**
 * The constructors only pass their arguments to the platform Dialog; all layout and content is set
 * by Builder.
 */
public class DirectionSelectDialog extends Dialog {

    public DirectionSelectDialog(@NonNull Context context) {
        super(context);
    }

    public DirectionSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DirectionSelectDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show() and written back with
        // setAttributes. This pins the visible window to the bottom edge at full width, with its
        // height set by its content.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Holds one dialog in the dialog field. Each create() call builds a new dialog and new
     * adapters and replaces the previous ones.
     */
    public static class Builder{

        private DirectionSelectDialog dialog;
        private Context context;
        private Gloading.Holder mHolder;
        AddressTabViewAdapter mTabAdapter;
        AddressValueViewAdapter mValueAdapter;
        /**
         * Named tab labels. Their count compared with mMaxTab decides whether the strip adds a
         * prompt item after the last label.
         */
        List<String> mTabList = new ArrayList<>();
        /**
         * Option strings shown by the value list. getRegion() clears and refills this list.
         */
        List<String> mValueList = new ArrayList<>();

        RecyclerView rv_address_tab;
        RecyclerView rv_address;
        LinearLayout ll_content;
        ImageView iv_close;

        OnAddressListener mListener;
        /**
         * Upper limit on named tabs. With the value 1, the prompt item appears only while mTabList
         * is empty.
         */
        int mMaxTab = 1;

        public Builder(Context context){
            this.context = context;
        }

        public Builder setOnAddressListener(OnAddressListener listener){
            this.mListener = listener;
            return this;
        }

        /**
         * The last value tapped, kept so that row is drawn in the highlight color on later binds.
         * It stays null until the first tap.
         */
        String mLastRegion;

        public DirectionSelectDialog create(){
            dialog = new DirectionSelectDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.ec_dialog_category_select, null);
            // Must run before setContentView, because window features cannot be requested after
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //自定义无标题风格
            dialog.setContentView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A fully transparent window background, so only the inflated layout's own background
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            ll_content = (LinearLayout) view.findViewById(R.id.ec_ll_content);
            // Wraps the content area in a loading-state holder. Its retry action runs getRegion()
            // again through onLoadRetry().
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
            // Runs last because getRegion() notifies both adapters, which must exist by now. The
            // options are therefore loaded before the dialog is first shown.
            getRegion();
            return dialog;
        }

        private void onLoadRetry() {
            getRegion();
        }

        public void updateTab(){
            mTabAdapter.notifyDataSetChanged();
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
                // The prompt item shows the fixed prompt text in the dark color. Named tabs show
                // their mTabList label in the highlight color.
                if(getItemViewType(position) == TYPE_SELECT){
                    viewHolder.tv_tab.setText("请选择丝路方向");
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                }else{
                    viewHolder.tv_tab.setText(mTabList.get(position));
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                }
                // Tapping the tab at position p removes it and every tab after it. The loop walks
                // a copy because mTabList shrinks during removal. Example: tabs [A, B, C], tap
                // index 1, B and C are removed and [A] remains. Tapping the prompt item, whose
                // position equals the list size, removes nothing.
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
                // Adds one slot for the prompt while fewer than mMaxTab tabs are named. Example
                // with mMaxTab 1: an empty list gives 1 item (the prompt), and one tab gives 1
                // item (that tab).
                return mTabList.size() < mMaxTab ? mTabList.size() + 1 : mTabList.size();
            }

            private boolean isShowSelect(int position){
                // The prompt sits at the index just past the last tab, and an empty list gives
                // index 0 either way. When the list is full, that index lies outside
                // getItemCount(), so every item is a name.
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
                // Highlights the row whose text equals mLastRegion. The null check keeps every row
                // dark before the first tap.
                if(mLastRegion != null && mValueList.get(position).equals(mLastRegion)){
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_red2));
                }else{
                    viewHolder.tv_tab.setTextColor(context.getResources().getColor(R.color.base_emz_black1));
                }
                // The position is captured at bind time. notifyDataSetChanged() rebinds every row,
                // so the new choice is highlighted if the dialog is shown again.
                viewHolder.tv_tab.setOnClickListener(v -> {
                    mLastRegion = mValueList.get(position);
                    // The listener is called without a null check, so setOnAddressListener() must
                    // have run before any value is tapped.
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
         * Clears first so a retry replaces the three fixed strings instead of adding them again.
         * Both adapters are then refreshed.
         */
        private void getRegion() {
            mValueList.clear();
            mValueList.add("无");
            mValueList.add("长");
            mValueList.add("宽");
            mTabAdapter.notifyDataSetChanged();
            mValueAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the text of the tapped value.
     */
    public interface OnAddressListener{
        void onAddress(String tab);
    }
}
