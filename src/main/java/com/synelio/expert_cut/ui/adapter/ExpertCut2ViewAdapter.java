/*
 * Backs a two-level expandable list. Each PaperType is a group row showing its title, and each
 * entry of its getCutPlan() list is a child row. Child rows are cast to Category.CutLarghezza and
 * show sizes, counts, a type label, and price and cost ranges. Row views are inflated once and
 * reused through holders kept in the view tag. Taps go only to the AdapterListener given at
 * construction: the row reports onSelect and the fifth spec field reports onClick, each with group
 * and child positions.
 */
package com.synelio.expert_cut.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.expert_cut.R;
import com.synelio.expert_cut.model.Category;
import com.synelio.expert_cut.model.PaperType;

import java.util.List;

public class ExpertCut2ViewAdapter extends BaseExpandableListAdapter {
    private List<PaperType> list;
    private Context context;
    /**
     * Receives row taps; it is used without a null check, so a null listener fails on the first
     * tap.
     */
    private AdapterListener listener;

    public ExpertCut2ViewAdapter(List<PaperType> list, Context context, AdapterListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Both callbacks carry the group index and the child index within that group, as captured in
     * getChildView.
     */
    public interface AdapterListener {
        void onSelect(int parentPos, int childPos);

        void onClick(int parentPos, int childPos);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of the group's cut-plan list, so each child index passed to
        // getChild is in range.
        return list.get(groupPosition).getCutPlan().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getCutPlan().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id is not tied to the item
        // it shows.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ec_item_paper_type, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        PaperType temp = list.get(groupPosition);
        groupViewHolder.ec_tv_title.setText(temp.getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ec_item_expert_cut, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The cast requires each element of getCutPlan() to be a Category.CutLarghezza; any other
        // type throws ClassCastException here.
        Category.CutLarghezza temp = (Category.CutLarghezza) getChild(groupPosition, childPosition);
        // Both branches set a border, so a recycled view never keeps the previous row's selected
        // border.
        if (temp.isSelect()) {
            childViewHolder.ll_item.setBackgroundResource(R.drawable.shape_3_radio_red_border);
        } else {
            childViewHolder.ll_item.setBackgroundResource(R.drawable.shape_3_radio_gray_border);
        }

        childViewHolder.ec_tv_spec1.setText(temp.getLarghezza() + "mm");
        childViewHolder.ec_tv_spec2.setText(temp.getLength() + "mm");
        childViewHolder.ec_tv_spec3.setText(temp.getNumber() + "张");
        childViewHolder.ec_tv_spec4.setText(temp.getOpenNumber() + "开");
        // Listeners are set again on every bind, so a reused view reports the positions of the row
        // it now shows.
        childViewHolder.ec_tv_spec5.setOnClickListener(v -> {
            listener.onClick(groupPosition, childPosition);
        });
        childViewHolder.ll_item.setOnClickListener(v -> {
            listener.onSelect(groupPosition, childPosition);
        });
        // A spec containing '*' gets the sheet label and any other spec gets the roll label; a
        // null spec throws here.
        if (temp.getSpec().contains("*")) {
            childViewHolder.ec_tv_paper_type.setText("平张");
        } else {
            childViewHolder.ec_tv_paper_type.setText("卷筒");
        }


        // Prices and order totals are shown exactly as the getters return them, with no
        // trailing-zero trimming.
        childViewHolder.ec_tv_unit_price_range.setText("单价区间:" + temp.getMinPrice() + "/吨—" + temp.getMaxPrice() + "/吨");
        childViewHolder.ec_tv_procurement_costs.setText("本单采购成本:" + temp.getMinOrderMoney() + "元—" + temp.getMaxOrderMoney() + "元");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false bypasses the list's own child-click handling; selection comes only from
        // the ll_item listener set in getChildView.
        return false;
    }


    static class GroupViewHolder {
        TextView ec_tv_title;

        public GroupViewHolder(View view) {
            ec_tv_title = (TextView) view.findViewById(R.id.ec_tv_title);
        }
    }

    /**
     * Caches a child row's views once per inflated layout; ec_tv_spec5 is the onClick target and
     * ll_item the onSelect target.
     */
    class ChildViewHolder {
        LinearLayout ll_item;
        TextView ec_tv_paper_type;
        TextView ec_tv_spec1;
        TextView ec_tv_spec2;
        TextView ec_tv_spec3;
        TextView ec_tv_spec4;
        TextView ec_tv_spec5;
        TextView ec_tv_unit_price_range;
        TextView ec_tv_procurement_costs;

        public ChildViewHolder(View view) {
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            ec_tv_paper_type = (TextView) view.findViewById(R.id.ec_tv_paper_type);
            ec_tv_spec1 = (TextView) view.findViewById(R.id.ec_tv_spec1);
            ec_tv_spec2 = (TextView) view.findViewById(R.id.ec_tv_spec2);
            ec_tv_spec3 = (TextView) view.findViewById(R.id.ec_tv_spec3);
            ec_tv_spec4 = (TextView) view.findViewById(R.id.ec_tv_spec4);
            ec_tv_spec5 = (TextView) view.findViewById(R.id.ec_tv_spec5);
            ec_tv_unit_price_range = (TextView) view.findViewById(R.id.ec_tv_unit_price_range);
            ec_tv_procurement_costs = (TextView) view.findViewById(R.id.ec_tv_procurement_costs);
        }
    }
}
