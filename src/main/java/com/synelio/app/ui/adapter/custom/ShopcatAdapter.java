/*
 * Binds a shopping cart to a two-level expandable list, where each group is a shop and its
 * children are the goods items stored in the map under that shop's id. Row views are reused
 * through view holders kept in each view's tag, and every bind restores checkbox state, quantity
 * and price text before installing fresh listeners. Selection clicks go to CheckInterface, while
 * quantity, delete, collect and open clicks go to ModifyCountInterface, so both must be set before
 * the list can be tapped. Only one quantity field is tracked at a time: touching it records its
 * group and child position, and updateEditNum or afterTextChanged later clamps the typed count to
 * the item's limits and reports it through doUpdate.
 */
package com.synelio.app.ui.adapter.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.model.ShoppingCar;
import com.synelio.app.model.ShoppingCar.GoodsItem;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.TextViewUtils;
import com.synelio.app.utils.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopcatAdapter extends BaseExpandableListAdapter implements TextWatcher {

    private Context mcontext;
    /**
     * Shops in display order; a group position indexes this list directly.
     */
    private List<ShoppingCar.Shop> groups;
    /**
     * Goods items keyed by shop id; every shop in groups needs an entry here, because child
     * lookups go through groups.get(pos).getId() with no fallback.
     */
    private Map<String, List<GoodsItem>> childrens;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;

    public int getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    private int goods_storage = 9999999;

    public ShopcatAdapter(List<ShoppingCar.Shop> groups, Map<String, List<GoodsItem>> childrens, Context mcontext) {
        this.groups = groups;
        this.childrens = childrens;
        this.mcontext = mcontext;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Children are found by the shop's id rather than by position, so the map and the list can
        // be built separately as long as the ids match.
        String groupId = groups.get(groupPosition).getId();
        return childrens.get(groupId).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ShoppingCar.Shop group = groups.get(groupPosition);
        List<GoodsItem> childs = childrens.get(group.getId());
        return childs.get(childPosition);
    }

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


    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        // Reuses a recycled view when the list supplies one and only inflates the group layout on
        // first use, keeping the holder in the view's tag.
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.mall_item_shopcat_group, null);
            groupViewHolder = new GroupViewHolder(convertView);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The divider is hidden above the first shop only, so there is no gap before the first
        // group and each later group is separated from the one above it.
        if (groupPosition == 0) {
            groupViewHolder.devier.setVisibility(View.GONE);
        } else {
            groupViewHolder.devier.setVisibility(View.VISIBLE);
        }

        final ShoppingCar.Shop group = (ShoppingCar.Shop) getGroup(groupPosition);

        // A shop whose id is this fixed literal is the group of goods that can no longer be
        // bought; only that group shows its item count and the clear button.
        if ("失效商品".equals(group.getId())) {
            groupViewHolder.tv_lose.setText("失效商品" + getChildrenCount(groupPosition) + "件");
            groupViewHolder.tv_lose.setVisibility(View.VISIBLE);
            groupViewHolder.tv_clear_lose_goods.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.tv_lose.setVisibility(View.GONE);
            groupViewHolder.tv_clear_lose_goods.setVisibility(View.GONE);
        }

        // Listeners are set on every bind because a recycled view may still carry a listener that
        // captured another group's position.
        groupViewHolder.tv_clear_lose_goods.setOnClickListener(v -> checkInterface.deleteLose(groupPosition));

        groupViewHolder.storeName.setText(group.getName());
        groupViewHolder.storeName.setOnClickListener(v -> {

            ARouter.getInstance()
                    .build("/activity/shop/ShopDetailActivity")
                    .withString("ShopId", group.getId() + "").navigation();
        });
        groupViewHolder.storeCheckBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The model is updated before the callback so the receiver already sees the new
                // choice when it recomputes totals or children.
                group.setChoosed(((CheckBox) v).isChecked());
                checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());// 暴露组选接口

            }
        });
        // Restoring the state after the listener is installed triggers no callback, because
        // setChecked does not fire an OnClickListener.
        groupViewHolder.storeCheckBox.setChecked(group.isChoosed());

        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.mall_item_shopcat_product, null);
            childViewHolder = new ChildViewHolder(convertView);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The child and its shop are fetched by the positions of this bind; the final locals below
        // capture them for the click handlers.
        final GoodsItem child = (GoodsItem) getChild(groupPosition, childPosition);

        final ShoppingCar.Shop shop = (ShoppingCar.Shop) getGroup(groupPosition);

        if (child != null) {

            childViewHolder.goodsName.setText(TextUtils.textEmpty(child.getTitle()));
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.base_ic_empty);
            Glide.with(childViewHolder.goodsImage.getContext()).load(child.getImage()).apply(requestOptions).into(childViewHolder.goodsImage);

            childViewHolder.mall_goods_brand.setText(TextUtils.textEmpty(child.getBrandName()));
            childViewHolder.mall_goods_color.setText(TextUtils.textEmpty(child.getColor()));
            // Charge type 1 shows a weight in grams and type 2 shows thickness in millimetres;
            // every other type leaves the line blank so a recycled row keeps no stale text.
            if (child.getChargeType() == 1) {
                childViewHolder.mall_goods_weight.setText(child.getChargeWeight() + "g");
            } else if (child.getChargeType() == 2) {
                if (child.getThickness().compareTo(new BigDecimal(0)) == 0) {
                    childViewHolder.mall_goods_weight.setText("");
                } else {
                    // Thickness is divided by 1000 and rounded half-up to two places, e.g. 1500
                    // gives "厚度: 1.50mm" and 1234 gives 1.234, shown as 1.23. Dividing by 1000
                    // always terminates, so the exact divide cannot throw.
                    childViewHolder.mall_goods_weight.setText("厚度: " + child.getThickness().divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "mm");
                }
            } else {
                childViewHolder.mall_goods_weight.setText("");
            }

            // Rows of a lost shop disable swiping, hide the checkbox and the quantity controls,
            // grey the text and dim the image; the else branch resets all of these because the
            // view may have been used for such a row before.
            if (shop.isLose()) {
                childViewHolder.swipemenulayout.setSwipeEnable(false);
                childViewHolder.singleCheckBox.setVisibility(View.GONE);

                childViewHolder.mall_goods_ton_price.setTextColor(mcontext.getResources().getColor(R.color.emz_black3));
                childViewHolder.goodsName.setTextColor(mcontext.getResources().getColor(R.color.emz_black3));
                childViewHolder.tv_lose.setVisibility(View.VISIBLE);
                childViewHolder.btnDecrease.setVisibility(View.GONE);
                childViewHolder.etAmount.setVisibility(View.GONE);
                childViewHolder.btnIncrease.setVisibility(View.GONE);
                childViewHolder.goodsImage.setAlpha(0.5f);

            } else {
                childViewHolder.swipemenulayout.setSwipeEnable(true);
                childViewHolder.singleCheckBox.setVisibility(View.VISIBLE);

                childViewHolder.mall_goods_ton_price.setTextColor(mcontext.getResources().getColor(R.color.emz_red2));
                childViewHolder.goodsName.setTextColor(mcontext.getResources().getColor(R.color.emz_black1));
                childViewHolder.tv_lose.setVisibility(View.GONE);
                childViewHolder.btnDecrease.setVisibility(View.VISIBLE);
                childViewHolder.etAmount.setVisibility(View.VISIBLE);
                childViewHolder.btnIncrease.setVisibility(View.VISIBLE);
                childViewHolder.goodsImage.setAlpha(1f);
            }

            childViewHolder.mall_goods_width.setText(child.getShowCustomVar());

            if (child.isCreditItem()) {
                childViewHolder.tv_credit_label.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.tv_credit_label.setVisibility(View.GONE);
            }

            // Price text depends on the group id, not on isLose(): the fixed group shows a
            // cannot-buy string, other items show the ton price with the "吨" unit for charge type
            // 1 and "平米" otherwise.
            if ("失效商品".equals(shop.getId())) {
                childViewHolder.mall_goods_ton_price.setText(childViewHolder.mall_goods_ton_price.getContext().getResources().getString(R.string.goods_can_not_buy));
            } else {
                if (child.getChargeType() == 1) {
                    childViewHolder.mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(child.getTonsPrice()), "吨"));
                } else {
                    childViewHolder.mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(child.getTonsPrice()), "平米"));
                }
            }
            childViewHolder.singleCheckBox.setChecked(child.isSelect());
            childViewHolder.singleCheckBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    child.setSelect(((CheckBox) v).isChecked());
                    // Sets the box explicitly from the clicked view, then reports the new state
                    // with this row's positions.
                    childViewHolder.singleCheckBox.setChecked(((CheckBox) v).isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());// 暴露子选接口
                }
            });
            // The field always shows the model's total on bind, so an unsaved edit in a recycled
            // field is overwritten.
            childViewHolder.etAmount.setText(child.getTotal().toString());
            childViewHolder.btnDecrease.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    modifyCountInterface.doDecrease(groupPosition, childPosition);
                }
            });
            childViewHolder.btnIncrease.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    modifyCountInterface.doIncrease(groupPosition, childPosition);
                }
            });

            // On the finger lifting, the row's positions and field are recorded as the one being
            // edited, and the keyboard event is posted through EventBus one second later.
            // Returning false leaves the touch to the EditText itself, so it still takes focus and
            // places the cursor.
            childViewHolder.etAmount.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        groupPosition2 = groupPosition;
                        childPosition2 = childPosition;
                        touchEdittext = childViewHolder.etAmount;
                        // 延迟通知弹出键盘
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new ShoppingCar.ShoppingCarKeyboardEvent(true));
                            }
                        }, 1000);
                    }
                    return false;
                }
            });

            childViewHolder.etAmount.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // When the tracked field gains focus, the cursor moves to the end of its
                    // trimmed text so typing continues after the existing digits.
                    if (b && touchEdittext != null) {
                        touchEdittext.setSelection(touchEdittext.getText().toString().trim().length());
                    }
                }
            });

            // Because views are recycled during scrolling, only the row whose positions match the
            // recorded ones regains focus, and all other rows drop it so a reused field does not
            // keep focus from another item.
            if (groupPosition2 != -1 && groupPosition2 == groupPosition && childPosition2 != -1 && childPosition2 == childPosition) {
                touchEdittext.requestFocus();
            } else {
                childViewHolder.etAmount.clearFocus();
            }

            childViewHolder.tvBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The swipe menu is closed before the confirmation dialog opens; the item is
                    // deleted only after the user confirms, using the positions captured at bind
                    // time.
                    childViewHolder.swipemenulayout.smoothClose();
                    new AlertDialog.Builder(mcontext)
                            .setMessage("确定要删除该商品吗")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    modifyCountInterface.childDelete(groupPosition, childPosition);
                                }
                            })
                            .create()
                            .show();

                }
            });

            // Moving to favourites follows the same pattern: close the menu, ask for confirmation,
            // then call childCollect with this row's positions.
            childViewHolder.tvCollect.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    childViewHolder.swipemenulayout.smoothClose();
                    new AlertDialog.Builder(mcontext)
                            .setMessage("确定要将该商品移入收藏吗")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    modifyCountInterface.childCollect(groupPosition, childPosition);
                                }
                            })
                            .create()
                            .show();
                }
            });

            // The image and the separate view button both open the item, passing its goods item id
            // as a string.
            childViewHolder.goodsImage.setOnClickListener(v -> modifyCountInterface.childClick(String.valueOf(child.getGoodsItemId())));
            childViewHolder.view_goods_btn.setOnClickListener(v -> modifyCountInterface.childClick(String.valueOf(child.getGoodsItemId())));

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    public CheckInterface getCheckInterface() {
        return checkInterface;
    }


    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }


    public ModifyCountInterface getModifyCountInterface() {
        return modifyCountInterface;
    }


    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;

    }

    /**
     * The quantity field being edited and its positions; -1 in either position means no field is
     * tracked, which turns updateEditNum and afterTextChanged into no-ops for the update.
     */
    private EditText touchEdittext;
    private int groupPosition2 = -1;
    private int childPosition2 = -1;

    /**
     * Commits the tracked field's text as the new quantity. Empty text counts as 0, a count above
     * the maximum is lowered to it unless the item is unlimited, and a count below the minimum is
     * raised to it, with the field rewritten and a toast shown. With min 5 and max 50, typing 80
     * sends 50 and an empty field sends 5. Tracking is cleared afterwards in every case.
     */
    public void updateEditNum() {
        if (modifyCountInterface != null && groupPosition2 != -1 && childPosition2 != -1) {
            String s = touchEdittext.getText().toString().trim();
            if ("".equals(s)) {
                s = "0";
            }
            BigDecimal count = new BigDecimal(s);
            GoodsItem child = (GoodsItem) getChild(groupPosition2, childPosition2);
            // BigDecimal.compareTo returns exactly -1, 0 or 1, so comparing with 1 and -1 tests
            // strictly greater and strictly less.
            if (!child.unlimited() && count.compareTo(child.getMaxNum()) == 1) {
                count = child.getMaxNum();
                touchEdittext.setText(child.getMaxNum().toString());
                ToastUtils.showShort("已达到最高起订量");
            }
            // The minimum check runs after the maximum check, so if the minimum is larger than the
            // maximum the minimum wins.
            if (count.compareTo(child.getMinNum()) == -1) {
                count = child.getMinNum();
                touchEdittext.setText(child.getMinNum().toString());
                ToastUtils.showShort("已达到最低起订量");
            }
            // The result is sent as a BigDecimal with the positions recorded at touch time, not
            // the positions of any currently visible row.
            modifyCountInterface.doUpdate(groupPosition2, childPosition2, count);
        }
        clearTouchEdittextFocus();
    }

    // 商品数量、删除、收藏和点击的接口
    public interface ModifyCountInterface {

        void doIncrease(int groupPosition, int childPosition);

        void doDecrease(int groupPosition, int childPosition);

        void doUpdate(int groupPosition, int childPosition, BigDecimal count);

        void childDelete(int groupPosition, int childPosition);

        void childCollect(int groupPosition, int childPosition);

        void childClick(String goodsItemId);
    }

    static class GroupViewHolder {
        CheckBox storeCheckBox;
        TextView storeName;
        View devier;
        TextView tv_lose;
        TextView tv_clear_lose_goods;

        public GroupViewHolder(View v) {
            devier = v.findViewById(R.id.mall_devier);
            storeCheckBox = (CheckBox) v.findViewById(R.id.mall_store_checkBox);
            storeName = (TextView) v.findViewById(R.id.mall_store_name);
            tv_lose = v.findViewById(R.id.tv_lose);
            tv_clear_lose_goods = v.findViewById(R.id.tv_clear_lose_goods);
        }
    }

    /**
     * Holds the child row's subviews so that each bind skips repeated findViewById lookups.
     */
    static class ChildViewHolder {
        SwipeMenuLayout swipemenulayout;
        ConstraintLayout cl_item;
        CheckBox singleCheckBox;
        ImageView goodsImage;
        TextView tv_lose;
        TextView goodsName;
        ConstraintLayout goodsData;
        TextView tvCollect;
        TextView tvBtn;
        TextView btnDecrease;
        EditText etAmount;
        TextView btnIncrease;
        TextView mall_goods_brand;
        TextView mall_goods_color;
        TextView mall_goods_weight;
        TextView mall_goods_width;
        TextView mall_goods_ton_price;
        TextView mall_goods_one_price;
        TextView tv_credit_label;
        View view_goods_btn;

        public ChildViewHolder(View v) {
            swipemenulayout = (SwipeMenuLayout) v.findViewById(R.id.mall_swipemenulayout);
            cl_item = v.findViewById(R.id.cl_item);
            singleCheckBox = (CheckBox) v.findViewById(R.id.mall_single_checkBox);
            goodsImage = (ImageView) v.findViewById(R.id.mall_goods_image);
            view_goods_btn = v.findViewById(R.id.view_goods_btn);
            tv_lose = v.findViewById(R.id.tv_lose);
            goodsName = (TextView) v.findViewById(R.id.mall_goods_name);
            goodsData = (ConstraintLayout) v.findViewById(R.id.mall_goods_data);
            tvCollect = (TextView) v.findViewById(R.id.tv_collect);
            tvBtn = (TextView) v.findViewById(R.id.tv_btn);
            btnDecrease = (TextView) v.findViewById(R.id.mall_btnDecrease);
            etAmount = (EditText) v.findViewById(R.id.mall_etAmount);
            btnIncrease = (TextView) v.findViewById(R.id.mall_btnIncrease);
            mall_goods_brand = v.findViewById(R.id.mall_goods_brand);
            mall_goods_color = v.findViewById(R.id.mall_goods_color);
            mall_goods_weight = v.findViewById(R.id.mall_goods_weight);
            mall_goods_width = v.findViewById(R.id.mall_goods_width);
            mall_goods_ton_price = v.findViewById(R.id.mall_goods_ton_price);
            mall_goods_one_price = v.findViewById(R.id.mall_goods_one_price);
            tv_credit_label = v.findViewById(R.id.tv_credit_label);
        }
    }

    // 复选框接口
    public interface CheckInterface {

        void checkGroup(int groupPosition, boolean isChecked);
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
        void deleteLose(int groupPosition);

    }

    /**
     * Drops focus from the tracked field and resets both positions to -1; when no field has been
     * touched yet, nothing changes.
     */
    public void clearTouchEdittextFocus() {
        if (touchEdittext != null){
            touchEdittext.clearFocus();
            groupPosition2 = -1;
            childPosition2 = -1;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!editable.toString().isEmpty()) {
            if (modifyCountInterface != null && groupPosition2 != -1 && childPosition2 != -1) {
                BigDecimal count = new BigDecimal(editable.toString());
                GoodsItem child = (GoodsItem) getChild(groupPosition2, childPosition2);
                if (!child.unlimited() && count.compareTo(child.getMaxNum()) == 1) {
                    count = child.getMaxNum();
                    touchEdittext.setText(child.getMaxNum().toString());
                    ToastUtils.showShort("已达到最高起订量");
                }
                if (count.compareTo(child.getMinNum()) == -1) {
                    count = child.getMinNum();
                    touchEdittext.setText(child.getMinNum().toString());
                    ToastUtils.showShort("已达到最低起订量");
                }
                modifyCountInterface.doUpdate(groupPosition2, childPosition2, count);
            }
        }
    }
}
