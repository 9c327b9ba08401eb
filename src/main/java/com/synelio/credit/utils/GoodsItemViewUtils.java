/*
 * Builds one row view per ordered goods item inside a LinearLayout and replaces whatever the
 * container held before. For each item it inflates the given layout and loads the image with
 * Glide. It then fills the name, spec, price, quantity and fee fields, adds a click that routes to
 * the goods detail screen, and decides whether the fee panel shows. For custom-made items,
 * PriceUtils recomputes the single-sheet price, which is written back into the Order item before
 * display, so callers see the changed value afterwards.
 */
package com.synelio.credit.utils;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.credit.R;
import com.synelio.credit.model.Order;
import com.synelio.module_base.utils.TextUtils;

import java.math.BigDecimal;
import java.util.List;

public class GoodsItemViewUtils {
    /**
     * The layout passed as resource must contain every view id looked up below, because no lookup
     * result is checked for null. An empty list leaves parent empty.
     */
    public static void addGoodsItemView(LinearLayout parent, int resource, List<Order.OrderGoodsList> goodsList, boolean isSellerConfirm) {
        //清除所有view
        parent.removeAllViews();
        for (int i = 0; i < goodsList.size(); i++) {

            View goodsView = LinearLayout.inflate(parent.getContext(), resource, null);
            Order.OrderGoodsList goods = goodsList.get(i);

            ImageView mall_iv_img = goodsView.findViewById(R.id.mall_iv_img);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.base_ic_empty);
            // The placeholder shows until the image from goods.getImage() has loaded.
            Glide.with(mall_iv_img.getContext()).load(goods.getImage()).apply(options)
                    .into(mall_iv_img);

            TextView mall_goods_name = goodsView.findViewById(R.id.mall_goods_name);
            TextView mall_goods_brand = goodsView.findViewById(R.id.mall_goods_brand);
            TextView mall_goods_color = goodsView.findViewById(R.id.mall_goods_color);
            TextView mall_goods_weight = goodsView.findViewById(R.id.mall_goods_weight);
            TextView mall_goods_width = goodsView.findViewById(R.id.mall_goods_width);
            TextView mall_goods_ton_price = goodsView.findViewById(R.id.mall_goods_ton_price);
            TextView mall_goods_one_price = goodsView.findViewById(R.id.mall_goods_one_price);
            TextView mall_etAmount = goodsView.findViewById(R.id.mall_etAmount);
            TextView mall_tv_unit = goodsView.findViewById(R.id.mall_tv_unit);

            TextView tv_cost_money = goodsView.findViewById(R.id.tv_cost_money);
            TextView tv_discount_money = goodsView.findViewById(R.id.tv_discount_money);
            TextView tv_subtotal_money = goodsView.findViewById(R.id.tv_subtotal_money);

            mall_goods_name.setText(TextUtils.textEmpty(goods.getTitle()));
            mall_goods_brand.setText(TextUtils.textEmpty(goods.getBrandName()));
            mall_goods_color.setText(TextUtils.textEmpty(goods.getEssentialColor()));
            // Charge type 1 shows the charge weight with a gram suffix, and type 2 shows the
            // thickness; any other type leaves the weight view's layout text untouched. For type 2
            // the thickness is divided by 1000 and rounded half-up to two places, so 250 gives
            // "厚度: 0.25mm", and a zero thickness gives an empty string.
            if (goods.getChargeType() == 1) {
                mall_goods_weight.setText(goods.getChargeWeight() + "g");
            } else if (goods.getChargeType() == 2) {
                //当前的组件计费方式为平米计费并且厚度不为0

                mall_goods_weight.setText(new BigDecimal(goods.getThickness()).compareTo(new BigDecimal(0)) == 0 ? "" :
                        "厚度: " + new BigDecimal(goods.getThickness()).divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "mm");
            }

            // Custom-made items show the cut size and get their one price recomputed from
            // customVar (written as "length*width"), the charge weight and the ton price. This
            // must run before the one-price view is filled below, which reads getOnePrice. A
            // customVar without exactly one "*" yields "0".
            if (goods.isCustomMade()) {
                mall_goods_width.setText(TextUtils.textEmpty("分切: " + goods.getCustomVar()) + "mm");
                goods.setOnePrice(PriceUtils.singlePrice(goods.getCustomVar(), String.valueOf(goods.getChargeWeight()), goods.getTonsPrice()));
            } else {
                mall_goods_width.setText(TextUtils.textEmpty(goods.getCustomVar()) + "mm");
            }
            if (goods.getChargeType() == 1) {

                // Ton price is shown per ton with two decimals; the sheet price is set only when a
                // one price exists, otherwise the view keeps its layout text.
                mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getTonsPrice()), "吨"));
                if (!android.text.TextUtils.isEmpty(goods.getOnePrice()))
                    mall_goods_one_price.setText(TextUtils.priceEmpty(TextUtils.price2Point2(goods.getOnePrice()), "张"));


            } else if (goods.getChargeType() == 2) {
                // Square-metre items show the price per square metre and take the sheet price from
                // getNewOnePrice instead of getOnePrice.
                mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(goods.getTonsPrice()), "平米"));
                mall_goods_one_price.setText(TextUtils.priceEmpty(goods.getNewOnePrice(), "张"));
            }

            //去除多余的0
            mall_etAmount.setText(goods.getNum().abs().stripTrailingZeros().toPlainString());
            mall_tv_unit.setText(TextUtils.changeUnit(goods.getCompany()));

            //成本
            if (goodsList.get(i).isCustomMade() && i == (goodsList.size() - 1)) {
                // Wastage cost appears only on the last row, and only when that row is
                // custom-made; every other row shows a zero cost.
                tv_cost_money.setText("¥" + TextUtils.price2Point2(goods.getWastageMoney()));
            } else {
                tv_cost_money.setText("¥" + TextUtils.price2Point2("0"));
            }
            //优惠
            if (new BigDecimal(goods.getDiscountMoney()).compareTo(new BigDecimal(0)) == -1) {
                // A negative discount gets a "-¥" prefix, while zero or positive gets "+¥"; the
                // amount itself goes through price2Point2Abs.
                tv_discount_money.setText("-¥" + TextUtils.price2Point2Abs(goods.getDiscountMoney()));
            } else {
                tv_discount_money.setText("+¥" + TextUtils.price2Point2Abs(goods.getDiscountMoney()));
            }
            //实付钱数
            tv_subtotal_money.setText("¥" + TextUtils.price2Point2(goods.getMoney()));

            RelativeLayout rl_item = goodsView.findViewById(R.id.rl_item);

            rl_item.setOnClickListener(v -> {
                // Tapping the row opens the goods detail route and passes the item id as a string
                // under the key "Goods.GoodsItemId".
                ARouter.getInstance().build("/activity/goods/GoodsDetailActivity").withString("Goods.GoodsItemId", String.valueOf(goods.getGoodsItemId())).navigation();
            });

            ConstraintLayout cl_goods_fee = goodsView.findViewById(R.id.cl_goods_fee);


            //只有一张 隐藏费用信息
            if (goodsList.size() == 1) {
                cl_goods_fee.setVisibility(View.GONE);
            }
            // The fee panel is hidden during seller confirmation or for a single item, and shown otherwise.
            if (isSellerConfirm || goodsList.size() == 1) {

                cl_goods_fee.setVisibility(View.GONE);
            } else {
                cl_goods_fee.setVisibility(View.VISIBLE);
            }


            // Inserting at index i into the cleared parent keeps rows in list order.
            parent.addView(goodsView, i);
        }

    }
}
