/*
 * Backs an expandable list on the order confirmation screen, with one group per shop
 * (Order.OrderShop) and one child row per goods line in that shop. Group rows show the shop name
 * and, depending on the transport type given through setTransportType, a notice when the shop is
 * not supported. Child rows fill in goods details, per-ton or per-square-metre prices and a
 * per-sheet price. They also show a remark box on each shop's last row. Typing in that box goes
 * through RemarkWatcher to SureOrderActivity.saveEditData, so the context passed in must be that
 * activity.
 */
package com.synelio.app.ui.adapter.custom;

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
import com.synelio.app.R;
import com.synelio.app.enums.TransportTypeEnum;
import com.synelio.app.model.Order;
import com.synelio.app.ui.activity.order.SureOrderActivity;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.PriceUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.TextViewUtils;

import java.math.BigDecimal;
import java.util.List;

public class SureOrderAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, and cast to SureOrderActivity when a remark changes.
     */
    private Context context;
    private List<Order.OrderShop> list;
    private AdapterListener listener;
    /**
     * Compared against TransportTypeEnum codes in getGroupView; it stays at the int default 0
     * until setTransportType is called.
     */
    private int transportType;//物流方式

    /**
     * Only stores the value; rows already drawn keep their old notice until the list is redrawn.
     */
    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    /**
     * The list reference is kept as given, so every count and lookup below reads the caller's
     * current contents on the next redraw.
     */
    public SureOrderAdapter(List<Order.OrderShop> list, Context context, AdapterListener listener) {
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
        // Each shop's goods list must be non-null; getGroupView also needs it to be non-empty.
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

    /**
     * Ids are just positions, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * 下单详情店铺视图
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_item_sure_order_shop, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        Order.OrderShop goodsOrder = (Order.OrderShop) getGroup(groupPosition);
        // The shop name is taken from the shop's first goods item, so every shop needs at least
        // one goods item.
        groupViewHolder.tv_shop_name.setText(TextUtils.textEmpty(goodsOrder.getOrderGoodsList().get(0).getShopName()));
        // Set again on every bind so that a recycled row reports the group position it now shows,
        // not the one it was created for.
        groupViewHolder.llBtn.setOnClickListener(v -> {
            listener.onClick(groupPosition);
        });
        // The notice text depends on the transport type. A supported shop, or any other transport
        // type, hides the notice, which also clears a notice left on a recycled row.
        if (!goodsOrder.isSupport() && transportType == TransportTypeEnum.getCodeByEnum("物流配送")) {
            groupViewHolder.tv_no_support.setVisibility(View.VISIBLE);
            groupViewHolder.tv_no_support.setText("商品地址不在服务范围之内");
        } else if (!goodsOrder.isSupport() && transportType == TransportTypeEnum.getCodeByEnum("自提")) {
            groupViewHolder.tv_no_support.setVisibility(View.VISIBLE);
            groupViewHolder.tv_no_support.setText("商品不支持自提");
        } else {
            groupViewHolder.tv_no_support.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * 下单详情商品视图
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View
            convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_item_sure_order_goods, null);
            // The holder sets the first remark tag and attaches the row's only RemarkWatcher;
            // recycled views keep that watcher and only get a new tag.
            childViewHolder = new ChildViewHolder(convertView, groupPosition, childPosition);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
            // 复用的视图需更新备注对应的位置
            childViewHolder.et_remark.setTag(groupPosition + "_" + childPosition);
        }
        Order.OrderShopGoods goods = list.get(groupPosition).getOrderGoodsList().get(childPosition);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.base_ic_empty);
        Glide.with(childViewHolder.mGoodsImage.getContext())
                .load(goods.getImage())
                .apply(options)
                .into(childViewHolder.mGoodsImage);
        childViewHolder.mall_goods_name.setText(TextUtils.textEmpty(goods.getTitle()));
        childViewHolder.mall_goods_brand.setText(TextUtils.textEmpty(goods.getBrandName()));
        childViewHolder.mall_goods_color.setText(TextUtils.textEmpty(goods.getEssentialColor()));

        // Charge type 1 prices by the ton and shows the weight in grams; type 2 prices by the
        // square metre and shows thickness; any other type blanks the weight field.
        if (goods.getChargeType() == 1) {//ChargingModeEnum.Weight
            childViewHolder.mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getTonsPrice()), "吨"));
            childViewHolder.mall_goods_weight.setText(goods.getChargeWeight() + "g");
        } else if (goods.getChargeType() == 2) {//ChargingModeEnum.Area
            childViewHolder.mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getTonsPrice()), "平米"));
            // A null thickness is written back to the model as zero, so the later compare and any
            // later reads see 0.
            if (goods.getThickness() == null) {
                goods.setThickness(new BigDecimal(0));
            }
            if (goods.getThickness().compareTo(new BigDecimal(0)) == 0) {
                childViewHolder.mall_goods_weight.setText("");
            } else {
                // Dividing by 1000 always gives an exact result, and the value is then rounded
                // half-up to two places, e.g. 12345 becomes 12.345, shown as "厚度: 12.35mm".
                childViewHolder.mall_goods_weight.setText("厚度: " + goods.getThickness().divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "mm");
            }
        } else {
            childViewHolder.mall_goods_weight.setText("");
        }
        if (goods.isCustomMade()) { //如果customMade为true要定制宽度length:width;
            // Spaces are added around the separator, e.g. "1000*500" shows as "分切: 1000 * 500mm".
            childViewHolder.mall_goods_width.setText("分切: " + goods.getCustomVar().replace("*", " * ") + "mm");
            // The per-sheet price is computed from customVar, charge weight and ton price and
            // stored on the model, where the charge-type-1 branch below reads it back.
            goods.setOnePrice(PriceUtils.singlePrice(goods.getCustomVar(), String.valueOf(goods.getChargeWeight()), goods.getTonsPrice()));
        } else {
            // A width of "0" means only the single dimension larghezza is shown.
            if ("0".equals(goods.getWidth())) {
                childViewHolder.mall_goods_width.setText(goods.getLarghezza() + "mm");
            } else {
                childViewHolder.mall_goods_width.setText(goods.getLarghezza() + " * " + goods.getWidth() + "mm");
            }
        }
        if (goods.getChargeType() == 1) {//吨
            childViewHolder.mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getTonsPrice()), "吨"));

            // For ton-priced goods the per-sheet price is left blank when it is "0" or empty.
            if ("0".equals(goods.getOnePrice()) || !TextUtils.isNotEmpty(goods.getOnePrice())) {
                childViewHolder.mall_goods_one_price.setText("");
            } else {
                childViewHolder.mall_goods_one_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getOnePrice())) + "张");
            }

        } else if (goods.getChargeType() == 2) {//平米
            childViewHolder.mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getTonsPrice()), "平米"));

            // split takes a regex, so "*" must be escaped. customVar must hold at least two parts,
            // "length*width"; otherwise the per-sheet price is blanked.
            String[] lw = goods.getCustomVar() == null ? new String[0] : goods.getCustomVar().split("\\*");
            if (lw.length >= 2) {
                // getTonsPrice() must be non-null here, because toString is called on it before
                // formatting.
                childViewHolder.mall_goods_one_price.setText("¥" + PriceUtils.singlePriceByLW(lw[0], lw[1], TextUtils.price2Point2(goods.getTonsPrice().toString())) + "/张");
            } else {
                childViewHolder.mall_goods_one_price.setText("");
            }
        }

        // When sellerConfirm is 1 the unit reads "卷" and the wastage and goods amounts are
        // blanked; otherwise the unit is "张" and both money values are shown.
        if (((Order.OrderShop) getGroup(groupPosition)).getSellerConfirm() == 1) {
            childViewHolder.tv_unit.setText("卷");
        } else {
            childViewHolder.tv_unit.setText("张");
        }
        // The quantity is turned into text by concatenating it with an empty string.
        childViewHolder.etAmount.setText(goods.getNum() + "");

        if (((Order.OrderShop) getGroup(groupPosition)).getSellerConfirm() == 1) {
            childViewHolder.tv_wastage_money.setText("");
            childViewHolder.tv_goods_amount.setText("");
        } else {
            childViewHolder.tv_wastage_money.setText("¥" + goods.getWastageMoney());
            childViewHolder.tv_goods_amount.setText("¥" + goods.getMoney());
        }

        // The divider's existing params object is changed in place and only applied at the end of
        // the method.
        ViewGroup.LayoutParams params = childViewHolder.view_line.getLayoutParams();

        // Only the last goods row of a shop gets a 10dp divider and the remark box; other rows get
        // a 1dp line and hide it.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            params.height = GlobalUtils.dp2px(10);
            childViewHolder.tv_remark.setVisibility(View.VISIBLE);
            childViewHolder.et_remark.setVisibility(View.VISIBLE);
        } else {
            params.height = GlobalUtils.dp2px(1);
            childViewHolder.tv_remark.setVisibility(View.GONE);
            childViewHolder.et_remark.setVisibility(View.GONE);
        }

        // The detail section is hidden only when the whole order is one shop with exactly one
        // goods item.
        if(list.size()==1&&list.get(groupPosition).getOrderGoodsList().size()==1){
            childViewHolder.llDetail.setVisibility(View.GONE);
        }else{
            childViewHolder.llDetail.setVisibility(View.VISIBLE);
        }

        // Setting the params again is what makes the layout pick up the new height.
        childViewHolder.view_line.setLayoutParams(params);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Holds the group row's views so recycled rows skip the findViewById lookups.
     */
    static class GroupViewHolder {
        LinearLayout llBtn;
        TextView tv_shop_name;
        TextView tv_no_support;

        public GroupViewHolder(View view) {
            llBtn = view.findViewById(R.id.mall_ll_btn);
            tv_shop_name = view.findViewById(R.id.mall_tv_shop_name);
            tv_no_support = view.findViewById(R.id.tv_no_support);
        }
    }


    /**
     * Not static, because it creates a RemarkWatcher, an inner class that needs this adapter
     * instance to reach getGroup, getChild and context.
     */
    class ChildViewHolder {
        RelativeLayout rlBtn;
        ConstraintLayout llDetail;
        ImageView mGoodsImage;
        TextView mall_goods_name;
        TextView mall_goods_brand;
        TextView mall_goods_color;
        TextView mall_goods_weight;
        TextView mall_goods_width;
        TextView mall_goods_ton_price;
        TextView mall_goods_one_price;
        TextView tv_unit;
        TextView tv_remark;
        EditText et_remark;
        TextView etAmount;
        TextView tv_wastage_money;
        TextView tv_goods_amount;
        View view_line;



        /**
         * The positions are used only for the first remark tag; getChildView updates the tag when
         * the view is reused.
         */
        public ChildViewHolder(View view, int groupPosition, int childPosition) {
            rlBtn = view.findViewById(R.id.mall_rl_btn);
            llDetail = view.findViewById(R.id.mall_ll_detail);
            mGoodsImage = view.findViewById(R.id.mall_goods_image);
            mall_goods_name = view.findViewById(R.id.mall_goods_name);
            mall_goods_brand = view.findViewById(R.id.mall_goods_brand);
            mall_goods_color = view.findViewById(R.id.mall_goods_color);
            mall_goods_weight = view.findViewById(R.id.mall_goods_weight);
            mall_goods_width = view.findViewById(R.id.mall_goods_width);
            mall_goods_ton_price = view.findViewById(R.id.mall_goods_ton_price);
            mall_goods_one_price = view.findViewById(R.id.mall_goods_one_price);
            tv_unit = view.findViewById(R.id.tv_unit);
            tv_remark = view.findViewById(R.id.mall_tv_remark);
            et_remark=  view.findViewById(R.id.et_remark);
            et_remark.setTag(groupPosition + "_" + childPosition);
            // The watcher is added once per holder, so recycling a row never stacks extra watchers
            // on the same EditText.
            et_remark.addTextChangedListener(new RemarkWatcher(this));
            etAmount = view.findViewById(R.id.mall_etAmount);
            tv_wastage_money = view.findViewById(R.id.tv_wastage_money);
            tv_goods_amount = view.findViewById(R.id.tv_goods_amount);
            view_line = view.findViewById(R.id.view_line);

        }
    }


    class RemarkWatcher implements TextWatcher {

        private ChildViewHolder mHolder;

        public RemarkWatcher(ChildViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The tag holds "group_child", e.g. "1_2" means group 1, child 2; it is read on every
            // change so a reused row saves against its current goods item.
            String[] g_c = ((String) mHolder.et_remark.getTag()).split("_");
            Order.OrderShop shop = (Order.OrderShop) getGroup(Integer.parseInt(g_c[0]));
            Order.OrderShopGoods goods = (Order.OrderShopGoods) getChild(Integer.parseInt(g_c[0]), Integer.parseInt(g_c[1]));
            ((SureOrderActivity) context).saveEditData(goods.getGoodsItemId(), s.toString(), shop.getSellerConfirm(), shop.getOrderGoodsList());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Called with the group position when a shop row's button area is clicked.
     */
    public interface AdapterListener {
        void onClick(int position);
    }
}
