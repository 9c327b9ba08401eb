/*
 * Renders a flat RecyclerView list of Category.CutLarghezza items as selectable cards. Each card
 * shows sizes, counts, a sheet-or-roll label, a price range with a unit chosen from
 * getChargeType(), and a purchase cost range. Because holders are recycled, onBindViewHolder
 * resets badge visibility, padding, highlight and listeners on every bind. Items whose
 * getPosition() is 0 get a top gap and a badge chosen by getIdlePaper(), and the last row gets a
 * bottom gap. Taps go to the listener set through setOnClickLister, which must be set before any
 * row is tapped.
 */
package com.synelio.expert_cut.ui.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.expert_cut.R;
import com.synelio.expert_cut.model.Category;
import com.synelio.module_base.utils.GlobalUtils;
import com.mxy.fpshadowlayout.FpShadowLayout;

import java.util.List;

public class ExpertCut3ViewAdapter extends RecyclerView.Adapter<ExpertCut3ViewAdapter.ViewHolder> {
    /**
     * Positions index straight into this list, so changes to it need a notify call before they
     * appear.
     */
    List<Category.CutLarghezza> mList;
    OnClickListener mLister;

    public ExpertCut3ViewAdapter(List<Category.CutLarghezza> list) {
        this.mList = list;
    }

    /**
     * Returns this so the call can be chained onto the constructor; mLister stays null until this
     * runs.
     */
    public ExpertCut3ViewAdapter setOnClickLister(@NonNull OnClickListener lister) {
        this.mLister = lister;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ec_item_expert_cut3, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String priceUnit;
        Category.CutLarghezza temp = mList.get(position);
        // Only charge type "1" picks the first unit; any other value, null included, picks the
        // second.
        if ("1".equals(temp.getChargeType())) {
            priceUnit = "吨";
        } else {
            priceUnit = "平米";
        }

        if (temp.getSpec().contains("*")) {
            viewHolder.tv_paper_type.setText("平张");
        } else {
            viewHolder.tv_paper_type.setText("卷筒");
        }

        viewHolder.ec_tv_spec1.setText(temp.getLarghezza() + "mm");
        viewHolder.ec_tv_spec2.setText(temp.getLength() + "mm");
        viewHolder.ec_tv_spec3.setText(temp.getNumber() + "张");
        viewHolder.ec_tv_spec4.setText(temp.getOpenNumber() + "开");
        // The regex removes a decimal point followed only by zeros at the end, so "1200.00" shows
        // as "1200" while "1200.50" stays unchanged; a null price throws.
        viewHolder.ec_tv_unit_price_range.setText("单价区间:" + temp.getMinPrice().replaceAll("\\.0+$", "") + "—" + temp.getMaxPrice().replaceAll("\\.0+$", "") + "/" + priceUnit);
        viewHolder.ec_tv_procurement_costs.setText("采购成本:" + temp.getMinOrderMoney() + "—" + temp.getMaxOrderMoney() + "元");
        // Hide the badge first, so a recycled holder that showed one does not keep it on rows that
        // should have none.
        viewHolder.ec_iv_type_img.setVisibility(View.GONE);
        viewHolder.ec_tv_type.setVisibility(View.GONE);
        // The item's own getPosition(), not the adapter position, decides this: 0 gives 15dp top
        // padding and a badge.
        if (temp.getPosition() == 0) {
            viewHolder.ec_fl_item.setPadding(0, GlobalUtils.dp2px(15), 0, 0);
            // Any value other than "0", null included, gets the second badge.
            if ("0".equals(temp.getIdlePaper())) {//订单类型，0订单为商城单,1是闲置纸
                viewHolder.ec_iv_type_img.setVisibility(View.VISIBLE);
                viewHolder.ec_iv_type_img.setImageResource(R.mipmap.ec_ic_sc);
                viewHolder.ec_tv_type.setVisibility(View.VISIBLE);
                viewHolder.ec_tv_type.setText("商城");
            } else {
                viewHolder.ec_iv_type_img.setVisibility(View.VISIBLE);
                viewHolder.ec_iv_type_img.setImageResource(R.mipmap.ec_ic_txz);
                viewHolder.ec_tv_type.setVisibility(View.VISIBLE);
                viewHolder.ec_tv_type.setText("闲置纸");
            }
        } else {
            // Reset the padding, since a recycled holder may still carry the top padding.
            viewHolder.ec_fl_item.setPadding(0, 0, 0, 0);
        }
        // setPadding replaces all four sides, so the last row drops any top padding set above. For
        // example, a one-item list whose item has position 0 ends with 0 top and 15dp bottom
        // padding.
        if (position == mList.size() - 1) {
            viewHolder.ec_fl_item.setPadding(0, 0, 0, GlobalUtils.dp2px(15));
        }

        // Background and check icon are set together in both branches, so they stay in step on
        // recycled holders.
        if (temp.isSelect()) {
            viewHolder.ec_view_bg.setBackgroundResource(R.drawable.ec_ic_shadow);
            viewHolder.ec_iv_checkBox.setImageResource(R.mipmap.ec_ic_circle_select);
        } else {
            viewHolder.ec_view_bg.setBackgroundResource(R.drawable.ec_ic_shadow_normal2);
            viewHolder.ec_iv_checkBox.setImageResource(R.mipmap.ec_ic_circle_normal);
        }
        // The lambdas capture the bind-time position, and taps call mLister without a null check.
        viewHolder.ec_view_select.setOnClickListener(v -> {
            mLister.onSelect(position);
        });
        viewHolder.ec_cl_item.setOnClickListener(v -> {
            mLister.onClick(position);
        });
    }

    /**
     * Builds new ConstraintLayout params from the view's current ones, sets the top margin to top
     * dp converted by GlobalUtils.dp2px, and sets the left, right and bottom margins to zero.
     */
    public void setTipsMargins(TextView view, int top) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(view.getLayoutParams());
        layoutParams.setMargins(0, GlobalUtils.dp2px(top), 0, 0);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        FpShadowLayout ec_fsl_shadow;
        ConstraintLayout ec_fl_item;
        View ec_view_bg;
        ConstraintLayout ec_cl_item;
        ImageView ec_iv_checkBox;
        View ec_view_select;
        ImageView ec_iv_type_img;
        TextView ec_tv_type;
        TextView ec_tv_tips1;
        TextView ec_tv_spec1;
        TextView ec_tv_spec2;
        TextView ec_tv_spec3;
        TextView ec_tv_spec4;
        TextView tv_paper_type;
        TextView ec_tv_unit_price_range;
        TextView ec_tv_procurement_costs;
        View ec_view_search;
        ImageView ec_riv_search;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ec_fl_item = (ConstraintLayout) itemView.findViewById(R.id.ec_fl_item);
            ec_fsl_shadow = (FpShadowLayout) itemView.findViewById(R.id.ec_fsl_shadow);
            ec_view_bg = itemView.findViewById(R.id.ec_view_bg);
            ec_cl_item = (ConstraintLayout) itemView.findViewById(R.id.ec_cl_item);
            ec_iv_checkBox = (ImageView) itemView.findViewById(R.id.ec_iv_checkBox);
            ec_view_select = itemView.findViewById(R.id.ec_view_select);
            ec_iv_type_img = (ImageView) itemView.findViewById(R.id.ec_iv_type_img);
            ec_tv_type = (TextView) itemView.findViewById(R.id.ec_tv_type);
            ec_tv_tips1 = (TextView) itemView.findViewById(R.id.ec_tv_tips1);
            ec_tv_spec1 = (TextView) itemView.findViewById(R.id.ec_tv_spec1);
            ec_tv_spec2 = (TextView) itemView.findViewById(R.id.ec_tv_spec2);
            ec_tv_spec3 = (TextView) itemView.findViewById(R.id.ec_tv_spec3);
            ec_tv_spec4 = (TextView) itemView.findViewById(R.id.ec_tv_spec4);
            tv_paper_type = (TextView) itemView.findViewById(R.id.ec_tv_paper_type);
            ec_tv_unit_price_range = (TextView) itemView.findViewById(R.id.ec_tv_unit_price_range);
            ec_tv_procurement_costs = (TextView) itemView.findViewById(R.id.ec_tv_procurement_costs);
            ec_view_search = itemView.findViewById(R.id.ec_view_search);
            ec_riv_search = (ImageView) itemView.findViewById(R.id.ec_riv_search);
        }
    }

    /**
     * Receives the adapter position: onSelect from the ec_view_select area and onClick from the
     * whole ec_cl_item card.
     */
    public interface OnClickListener {
        void onSelect(int position);

        void onClick(int position);
    }
}
