/*
 * Feeds an ExpandableListView where each group is a Credit.OrderShop and each child is one goods
 * line from that shop's goods list. A group view shows the shop name and, depending on
 * transportType, a not-supported notice. A child view shows the image, specs, prices, quantity and
 * amounts. Views are recycled through holder objects kept in each view's tag. Remark text typed
 * into a group's last child goes through RemarkWatcher, which finds the goods by a "group_child"
 * tag and passes the text to SureCreditOrderActivity.saveEditData. For that reason, the Context
 * given to the constructor must be that activity.
 */
package com.synelio.credit.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.credit.R;
import com.synelio.credit.enums.TransportTypeEnum;
import com.synelio.credit.model.Credit;
import com.synelio.credit.model.Order;
import com.synelio.credit.ui.activity.credit.SureCreditOrderActivity;
import com.synelio.credit.utils.PriceUtils;
import com.synelio.credit.utils.TextViewUtils;
import com.synelio.module_base.utils.GlobalUtils;
import com.synelio.module_base.utils.TextUtils;

import java.math.BigDecimal;
import java.util.List;

public class SureCreditOrderAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order. Each group's getOrderGoodsList supplies its children, so counts and
     * lookups index straight into it, and a null goods list throws.
     */
    private List<Credit.OrderShop> list;
    private Context context;
    private AdapterListener listener;

    /**
     * Compared with TransportTypeEnum codes each time a group view is built, so a new value only
     * appears once group views are rebuilt. It is 0 until set.
     */
    private int transportType;

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public SureCreditOrderAdapter(List<Credit.OrderShop> list, Context context, AdapterListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getOrderGoodsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getOrderGoodsList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Positions double as ids, and this returns false, so ids are not trusted across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * The shop name is taken from the group's first goods item, so each group needs at least one
     * goods item.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;

        if (null == convertView) {
            convertView = View.inflate(context, R.layout.credit_item_sure_order_shop, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        Credit.OrderShop goodsOrder = (Credit.OrderShop) getGroup(groupPosition);
        groupViewHolder.tv_shop_name.setText(TextUtils.textEmpty(goodsOrder.getOrderGoodsList().get(0).getShopName()));
        // Set again on each call, so a recycled group view reports the current groupPosition.
        groupViewHolder.llBtn.setOnClickListener(v -> {

            listener.onClick(groupPosition);
        });
        // An unsupported shop shows a delivery-range message under 物流配送 and a no-pickup message
        // under 自提. A supported shop, or any other transport type, hides the notice, which also
        // clears it on recycled views.
        if (!goodsOrder.isSupport() && transportType == TransportTypeEnum.getCodeByEnum("物流配送").intValue()) {
            groupViewHolder.tv_no_support.setVisibility(View.VISIBLE);
            groupViewHolder.tv_no_support.setText("商品地址不在服务范围之内");
        } else if (!goodsOrder.isSupport() && transportType == TransportTypeEnum.getCodeByEnum("自提").intValue()) {
            groupViewHolder.tv_no_support.setVisibility(View.VISIBLE);
            groupViewHolder.tv_no_support.setText("商品不支持自提");
        } else {
            groupViewHolder.tv_no_support.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // A new view gets its position tag in the ChildViewHolder constructor, which also attaches
        // the view's only RemarkWatcher. A recycled view keeps that watcher and just gets a new
        // tag.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.credit_item_sure_credit_order_goods, null);
            childViewHolder = new ChildViewHolder(convertView, groupPosition, childPosition);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
            // 复用的视图需更新备注对应的位置
            childViewHolder.et_remark.setTag(groupPosition + "_" + childPosition);
        }
        Order.OrderShopGoods goods = (Order.OrderShopGoods) list.get(groupPosition).getOrderGoodsList().get(childPosition);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.base_ic_empty);
        Glide.with(childViewHolder.mGoodsImage.getContext()).load(goods.getImage()).apply(options).into(childViewHolder.mGoodsImage);
        childViewHolder.mall_goods_name.setText(TextUtils.textEmpty(goods.getTitle()));
        childViewHolder.mall_goods_brand.setText(TextUtils.textEmpty(goods.getBrandName()));
        childViewHolder.mall_goods_color.setText(TextUtils.textEmpty(goods.getEssentialColor()));

        // A null thickness is replaced by zero in the model itself, so later binds find a value. A
        // nonzero thickness is shown in mm, in thousandths rounded half-up, so 1250 shows as
        // "1.25mm". Types other than 1 and 2 blank the weight text.
        if (goods.getChargeType() == 1) {
            childViewHolder.mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getTonsPrice()), "吨"));
            childViewHolder.mall_goods_weight.setText(goods.getChargeWeight() + "g");

        } else if (goods.getChargeType() == 2) {
            childViewHolder.mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getTonsPrice()), "平米"));
            if (goods.getThickness() == null) {
                goods.setThickness(new BigDecimal(0));
            }
            if (goods.getThickness().compareTo(new BigDecimal(0)) == 0) {
                childViewHolder.mall_goods_weight.setText("");
            } else {
                childViewHolder.mall_goods_weight.
                        setText("厚度: " + goods.getThickness().divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "mm");
            }
        } else {
            childViewHolder.mall_goods_weight.setText("");
        }
        // For custom-made goods, customVar gets spaced asterisks, so "500*300" shows as "500 *
        // 300mm". The one-price is then recomputed into the model before the price block below
        // reads it. Otherwise, a width of "0" shows only getLarghezza.
        if (goods.isCustomMade()) {
            childViewHolder.mall_goods_width.setText("分切: " + goods.getCustomVar().replace("*", " * ") + "mm");
            goods.setOnePrice(PriceUtils.singlePrice(goods.getCustomVar(), String.valueOf(goods.getChargeWeight()), goods.getTonsPrice()));
        } else {
            if ("0".equals(goods.getWidth())) {
                childViewHolder.mall_goods_width.setText(goods.getLarghezza() + "mm");
            } else {
                childViewHolder.mall_goods_width.setText(goods.getLarghezza() + " * " + goods.getWidth() + "mm");
            }
        }
        // For type 1, a one-price of "0" or empty shows no text. Any other value is formatted with
        // the per-piece suffix.
        if (goods.getChargeType() == 1) {
            childViewHolder.mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getTonsPrice()), "吨"));
            if ("0".equals(goods.getOnePrice()) || !TextUtils.isNotEmpty(goods.getOnePrice())) {
                childViewHolder.mall_goods_one_price.setText("");
            } else {
                childViewHolder.mall_goods_one_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getOnePrice())) + "张");
            }
        } else if (goods.getChargeType() == 2) {
            childViewHolder.mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getTonsPrice()), "平米"));
            // customVar is split on a literal '*' (escaped because split takes a regex) and must
            // hold "length*width". Without it, or without the '*', the per-piece price is blank.
            String customVar = goods.getCustomVar();
            if (customVar != null && customVar.contains("*")) {
                String[] lengthWidth = customVar.split("\\*");
                // Only the first two parts are used, so "1000*500*2" prices from "1000" and "500".
                childViewHolder.mall_goods_one_price.setText(("¥" + PriceUtils.singlePriceByLW(lengthWidth[0], lengthWidth[1], TextUtils.price2Point2(goods.getTonsPrice().toString()))) + "/张");
            } else {
                childViewHolder.mall_goods_one_price.setText("");
            }
        }

        // A sellerConfirm of 1 sets the unit to 卷 and blanks the wastage and goods amounts. Any
        // other value shows 张 and both amounts with a ¥ prefix.
        if (((Credit.OrderShop) getGroup(groupPosition)).getSellerConfirm() == 1) {
            childViewHolder.tv_unit.setText("卷");
        } else {
            childViewHolder.tv_unit.setText("张");
        }
        childViewHolder.etAmount.setText(goods.getNum() + "");

        if (((Credit.OrderShop) getGroup(groupPosition)).getSellerConfirm() == 1) {
            childViewHolder.tv_wastage_money.setText("");
            childViewHolder.tv_goods_amount.setText("");
        } else {
            childViewHolder.tv_wastage_money.setText("¥" + goods.getWastageMoney());
            childViewHolder.tv_goods_amount.setText("¥" + goods.getMoney());
        }
        // The last child of a group gets a 10dp divider and the visible remark field. The other
        // children get a 1dp line with the remark hidden, so each shop has exactly one remark
        // input. Both branches set every value because views are recycled.
        ViewGroup.LayoutParams params = childViewHolder.view_line.getLayoutParams();
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            params.height = GlobalUtils.dp2px(10);
            childViewHolder.tv_remark.setVisibility(View.VISIBLE);
            childViewHolder.et_remark.setVisibility(View.VISIBLE);
        } else {
            params.height = GlobalUtils.dp2px(1);
            childViewHolder.tv_remark.setVisibility(View.GONE);
            childViewHolder.et_remark.setVisibility(View.GONE);
        }
        childViewHolder.view_line.setLayoutParams(params);

        // The detail area is hidden only when the whole order is one shop with one goods item.
        if (list.size() == 1 && list.get(groupPosition).getOrderGoodsList().size() == 1) {
            childViewHolder.llDetail.setVisibility(View.GONE);
        } else {
            childViewHolder.llDetail.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Static because it holds only view references.
     */
    static class GroupViewHolder {
        LinearLayout llBtn;
        TextView tv_shop_name;
        TextView tv_no_support;

        public GroupViewHolder(View view) {
            llBtn = (LinearLayout) view.findViewById(R.id.credit_mall_ll_btn);
            tv_shop_name = (TextView) view.findViewById(R.id.credit_mall_tv_shop_name);
            tv_no_support = (TextView) view.findViewById(R.id.credit_tv_no_support);
        }
    }

    /**
     * Not static, because it builds a RemarkWatcher, which is an inner class needing the adapter
     * instance.
     */
    class ChildViewHolder {
        RelativeLayout rlBtn;
        ImageView mGoodsImage;
        TextView mall_goods_name, mall_goods_ton_price, etAmount, tv_unit, mall_goods_brand, mall_goods_color, mall_goods_weight, mall_goods_width, mall_goods_one_price;
        ConstraintLayout llDetail;
        EditText et_remark;
        TextView tv_wastage_money;
        TextView tv_goods_amount;
        TextView tv_remark;
        View view_line;

        /**
         * The positions only seed the remark tag. getChildView retags on reuse.
         */
        public ChildViewHolder(View view, int groupPosition, int childPosition) {
            rlBtn = (RelativeLayout) view.findViewById(R.id.credit_mall_rl_btn);
            llDetail = (ConstraintLayout) view.findViewById(R.id.credit_mall_ll_detail);

            mGoodsImage = (ImageView) view.findViewById(R.id.credit_mall_goods_image);
            mall_goods_name = (TextView) view.findViewById(R.id.credit_mall_goods_name);

            mall_goods_brand = (TextView) view.findViewById(R.id.credit_mall_goods_brand);
            mall_goods_color = (TextView) view.findViewById(R.id.credit_mall_goods_color);
            mall_goods_weight = (TextView) view.findViewById(R.id.credit_mall_goods_weight);
            mall_goods_width = (TextView) view.findViewById(R.id.credit_mall_goods_width);
            mall_goods_ton_price = (TextView) view.findViewById(R.id.credit_mall_goods_ton_price);
            mall_goods_one_price = (TextView) view.findViewById(R.id.credit_mall_goods_one_price);

            tv_unit = (TextView) view.findViewById(R.id.credit_tv_unit);
            tv_remark = (TextView) view.findViewById(R.id.credit_mall_tv_remark);
            et_remark = (EditText) view.findViewById(R.id.credit_et_remark);
            // tag holds "group_child" so the watcher can find the goods item
            et_remark.setTag(groupPosition + "_" + childPosition);
            et_remark.addTextChangedListener(new RemarkWatcher(this));
            etAmount = (TextView) view.findViewById(R.id.credit_mall_etAmount);
            tv_wastage_money = (TextView) view.findViewById(R.id.credit_tv_wastage_money);
            tv_goods_amount = (TextView) view.findViewById(R.id.credit_tv_goods_amount);
            view_line = view.findViewById(R.id.credit_view_line);
        }
    }

    /**
     * Saves remark text as it is typed.
     */
    class RemarkWatcher implements TextWatcher {

        /**
         * Keeps the holder rather than fixed positions, so the watcher always reads the tag most
         * recently set on the holder's EditText.
         */
        private ChildViewHolder mHolder;

        public RemarkWatcher(ChildViewHolder mHolder) {
            this.mHolder = mHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A tag of "1_0" resolves to group 1, child 0. On every text change, the full current
            // text is sent together with the goods item id, the shop's sellerConfirm and its goods
            // list.
            String[] g_c = ((String) mHolder.et_remark.getTag()).split("_");
            Credit.OrderShop shop = (Credit.OrderShop) getGroup(Integer.parseInt(g_c[0]));
            Order.OrderShopGoods goods = (Order.OrderShopGoods) getChild(Integer.parseInt(g_c[0]), Integer.parseInt(g_c[1]));
            ((SureCreditOrderActivity) context).saveEditData(goods.getGoodsItemId(), s.toString(), shop.getSellerConfirm(), shop.getOrderGoodsList());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Gets the group position when the group's button area is tapped.
     */
    public interface AdapterListener {
        void onClick(int position);
    }
}
