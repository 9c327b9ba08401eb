/*
 * Order goods and refund goods go into the same row layout. Each public method clears the parent,
 * works out a sheet price for custom-made lines through PriceUtils, and passes every field to
 * addRow. addRow inflates one row, fills it and appends it. Refund rows get a goods item id of 0,
 * so they never open the goods page. Amount strings are read through dec, which treats null or
 * blank as zero.
 */
package com.synelio.app.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.model.Order;
import com.synelio.app.model.Refund;

import java.math.BigDecimal;
import java.util.List;

/**
 * Fills a container with one row per goods line of an order or a refund (rows with the ids of
 * item_order_detail_goods). An order's row opens its goods; the fee lines show only with several goods.
 */
public class GoodsItemViewUtils {
    public static void addGoodsItemView(LinearLayout parent, int resource, List<Order.OrderGoodsList> goodsList) {
        parent.removeAllViews();
        for (int i = 0; i < goodsList.size(); i++) {
            Order.OrderGoodsList g = goodsList.get(i);
            // Custom-made lines are priced from their cut size, weight and ton price; other lines
            // use the server's one-piece price as it is.
            String onePrice = g.isCustomMade() ? PriceUtils.singlePrice(g.getCustomVar(), g.getChargeWeight(), g.getTonsPrice()) : g.getOnePrice();
            addRow(parent, resource, goodsList.size(), i, g.getGoodsItemId(), g.getImage(), g.getTitle(), g.getBrandName(),
                    g.getEssentialColor(), g.getChargeType(), g.getChargeWeight(), g.getThickness(), g.isCustomMade(),
                    g.getCustomVar(), g.getTonsPrice(), onePrice, g.getNum(), g.getCompany(), g.getWastageMoney(),
                    g.getDiscountMoney(), g.getMoney());
        }
    }

    public static void addRefundGoodsItemView(LinearLayout parent, int resource, List<Refund.OrderGoodsVOList> goodsList) {
        parent.removeAllViews();
        for (int i = 0; i < goodsList.size(); i++) {
            Refund.OrderGoodsVOList g = goodsList.get(i);
            String onePrice = g.isCustomMade() ? PriceUtils.singlePrice(g.getCustomVar(), g.getChargeWeight(), g.getTonsPrice()) : g.getOnePrice();
            // A goods item id of 0 means the row gets no click action. The refund count is an int
            // and is turned into text to match the order's.
            addRow(parent, resource, goodsList.size(), i, 0, g.getImage(), g.getTitle(), g.getBrandName(),
                    g.getEssentialColor(), g.getChargeType(), g.getChargeWeight(), g.getThickness(), g.isCustomMade(),
                    g.getCustomVar(), g.getTonsPrice(), onePrice, String.valueOf(g.getNum()), g.getCompany(),
                    g.getWastageMoney(), g.getDiscountMoney(), g.getMoney());
        }
    }

    private static void addRow(LinearLayout parent, int resource, int count, int i, int goodsItemId, String image, String title,
                               String brand, String color, int chargeType, String chargeWeight, String thickness,
                               boolean customMade, String customVar, String tonsPrice, String onePrice, String num,
                               String company, String wastage, String discount, String money) {
        // Inflated without a parent so that the row is added only once, by the addView at the end.
        View v = LinearLayout.inflate(parent.getContext(), resource, null);
        ImageView iv = v.findViewById(R.id.mall_iv_img);
        // The placeholder image shows until the picture has loaded.
        Glide.with(iv.getContext()).load(image).apply(new RequestOptions().placeholder(R.mipmap.base_ic_empty)).into(iv);
        text(v, R.id.mall_goods_name, TextUtils.textEmpty(title));
        text(v, R.id.mall_goods_brand, TextUtils.textEmpty(brand));
        text(v, R.id.mall_goods_color, TextUtils.textEmpty(color));
        // Amounts are in yuan and the thickness in mm, as the order list (GoodsOrderViewAdapter) shows them.
        String unit = chargeType == 2 ? "平米" : "吨";
        // chargeType 2 is priced per square metre, so the row shows the thickness instead of the
        // gram weight, and shows nothing when the thickness is zero or blank.
        if (chargeType == 2) {
            text(v, R.id.mall_goods_weight, dec(thickness).signum() == 0 ? "" : "厚度: " + thickness + "mm");
        } else {
            text(v, R.id.mall_goods_weight, TextUtils.textEmpty(chargeWeight) + "g");
        }
        // Custom-made lines put the cutting label before the size.
        text(v, R.id.mall_goods_width, (customMade ? "分切: " : "") + TextUtils.textEmpty(customVar) + "mm");
        ((TextView) v.findViewById(R.id.mall_goods_ton_price)).setText(TextViewUtils.getPrice(tonsPrice, unit));
        // Without a one-piece price, the view keeps whatever the layout gives it.
        if (!android.text.TextUtils.isEmpty(onePrice)) {
            text(v, R.id.mall_goods_one_price, TextUtils.priceEmpty(onePrice, "张"));
        }
        // A quantity of "-2.50" shows as "2.5", with the sign and trailing zeros dropped.
        // toPlainString keeps "100" from turning into "1E+2".
        text(v, R.id.mall_etAmount, dec(num).abs().stripTrailingZeros().toPlainString());
        text(v, R.id.mall_tv_unit, TextUtils.changeUnit(company));
        // The cutting loss of custom-made goods is charged once, on the last line.
        text(v, R.id.tv_cost_money, "¥" + (customMade && i == count - 1 ? wastage : "0.00"));
        // A discount of "-3.5" shows as "-¥3.5", a discount of "2" as "+¥2", and a blank one as
        // "+¥0".
        text(v, R.id.tv_discount_money, (dec(discount).signum() < 0 ? "-¥" : "+¥") + dec(discount).abs().toPlainString());
        text(v, R.id.tv_subtotal_money, "¥" + money);
        // The fee block is hidden when the list has exactly one line.
        v.findViewById(R.id.cl_goods_fee).setVisibility(count == 1 ? View.GONE : View.VISIBLE);
        if (goodsItemId != 0) {
            // Opens the goods page through the router, passing the id as text.
            v.findViewById(R.id.rl_item).setOnClickListener(view -> ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                    .withString("Goods.GoodsItemId", String.valueOf(goodsItemId)).navigation());
        }
        parent.addView(v);
    }

    private static void text(View row, int id, CharSequence text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    /**
     * Null or blank becomes zero. Text that is not a number throws NumberFormatException.
     */
    private static BigDecimal dec(String s) {
        return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }
}
