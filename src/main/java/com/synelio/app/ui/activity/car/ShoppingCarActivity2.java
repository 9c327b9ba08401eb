/*
 * Shows the signed-in user's shopping cart as an expandable list of shop groups and their goods,
 * and lets the user select, re-quantify, delete, favourite and check out items. getData loads the
 * cart, and the result observer regroups the items into groups and childs, with lost items pooled
 * into one extra group. It then calls initEvents, which binds a fresh ShopcatAdapter to those same
 * collections. Adapter callbacks (checkGroup, checkChild, doIncrease, childDelete and others) edit
 * the shared collections in place and call calulate, which rebuilds the total, the selected count
 * and the checkout ids. Server changes post a RefreshCartEvent, which this activity also receives,
 * so the cart reloads on the next onResume.
 */
package com.synelio.app.ui.activity.car;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.enums.CreateOrderTypeEnum;
import com.synelio.app.enums.MainPositionEnum;
import com.synelio.app.model.Goods;
import com.synelio.app.model.MainActionEvent;
import com.synelio.app.model.ShoppingCar;
import com.synelio.app.ui.adapter.custom.ShopcatAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.KeyboardUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.credit.model.CreditShoppingCar;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.api.IRealName;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 购物车
 */
public class ShoppingCarActivity2 extends BaseActivity implements View.OnClickListener, ShopcatAdapter.CheckInterface, ShopcatAdapter.ModifyCountInterface, KeyboardUtils.OnKeyboardListener {
    SmartRefreshLayout mRefreshLayout;
    ExpandableListView mListView;//商家商品列表
    CheckBox mAllCheckBox;//全选
    TextView mTotalPrice;//总价
    TextView mGoPay;//去付款按钮
    RelativeLayout mOrderInfo;//结算信息栏
    TextView mCollectsGoods;//移入收藏夹
    TextView mDelGoods;//删除商品
    LinearLayout mShareInfo;//全选、移入收藏夹与删除商品
    TextView mTvEdit;//编辑或完成
    LinearLayout mLlBottom;
    TextView mTvWalk;
    TextView mTvLogin;
    LinearLayout empty_shopcart;
    private ShopcatAdapter adapter;
    /**
     * Number of selected cart rows, not the sum of their quantities; calulate rebuilds it and
     * checkout, favourite and delete refuse to run while it is 0.
     */
    private int mtotalCount = 0;//购物车总数
    private boolean isEditMode = false;//判断编辑是否显示隐藏
    /**
     * Shop groups in display order; the adapter holds this same list, so in-place edits need only
     * notifyDataSetChanged.
     */
    private List<ShoppingCar.Shop> groups = new ArrayList<>();//商店
    /**
     * Items of each group keyed by the group's id, so childs.get(group.getId()) is how every
     * method reaches a group's rows.
     */
    private Map<String, List<ShoppingCar.GoodsItem>> childs = new HashMap<>();//商品
    /**
     * Row ids (getId) of the selected items, filled by calulate and sent as the JSON cartIds array
     * when an order is created, for example [12,15].
     */
    private List<Integer> goodsItemIdsLists = new ArrayList<>();
    /**
     * Counts of selected items per payment kind under CREDIT_ITEM_KEY and NORMAL_ITEM_KEY; only
     * whether a key is present is read, to block mixed orders and pick the order screen.
     */
    private Map<String, Integer> orderTypeMap = new HashMap<>();
    private String CREDIT_ITEM_KEY = "CREDIT", NORMAL_ITEM_KEY = "NORMAL";
    @Inject
    public Api api;

    private Context mContext;
    // the requests in flight, cancelled at destroy
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Wraps the refresh layout in a loading-status holder once. The retry action depends on the
     * state shown: state 7 is the one clearCart(true) sets for an empty cart and opens the goods
     * list; state 8 is the one setLoginUi sets when logged out and opens login; any other state
     * reloads the cart.
     */
    @Override
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(new Runnable() {
                @Override
                public void run() {
                    if (mHolder.curState == 7) {
                        ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                                .navigation();
                    } else if (mHolder.curState == 8) {
                        ARouter.getInstance().build("/activity/login/LoginActivity")
                                .navigation();
                    } else {
                        onLoadRetry();
                    }
                }
            });
        }
    }

    private boolean isKeyboardShow = false, isRefresh = false;

    /**
     * Injection must run before any request, since api is only set by the component; the
     * registered check keeps a second init from registering the same subscriber twice.
     */
    @Override
    public void init() {
        super.init();
        immersion();
        Application.getAppComponent().inject(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.shopping);
        mTvEdit = (TextView) findViewById(R.id.tv_right);
        mTvEdit.setText("编辑");
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mListView = (ExpandableListView) findViewById(R.id.mall_listView);
        mAllCheckBox = (CheckBox) findViewById(R.id.mall_all_checkBox);
        mTotalPrice = (TextView) findViewById(R.id.mall_total_price);
        mGoPay = (TextView) findViewById(R.id.mall_go_pay);
        mOrderInfo = (RelativeLayout) findViewById(R.id.mall_order_info);
        mCollectsGoods = (TextView) findViewById(R.id.mall_collect);
        mDelGoods = (TextView) findViewById(R.id.mall_del_goods);
        mShareInfo = (LinearLayout) findViewById(R.id.mall_share_info);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mTvWalk = (TextView) findViewById(R.id.tv_walk);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        empty_shopcart = (LinearLayout) findViewById(R.id.mall_layout_empty_shopcart);
    }

    /**
     * A logged-out user sees only the login state, and no request is sent.
     */
    @Override
    public void initData() {
        super.initData();
        setLoginUi();
        if (Application.isLogin()) {
            showLoading();
            getData();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        KeyboardUtils.getInstance().setListener(getWindow().getDecorView(), this);
        mCollectsGoods.setOnClickListener(this);
        mDelGoods.setOnClickListener(this);
        mAllCheckBox.setOnClickListener(this);
        mGoPay.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mTvWalk.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        // Pull-to-refresh reloads without the full-page loading view.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    /**
     * Called on every resume as well as at start, so logging in or out elsewhere is picked up when
     * the user returns.
     */
    private void setLoginUi() {
        if (!Application.isLogin()) {
            mRefreshLayout.setEnableRefresh(false);
            mHolder.showLoadingStatus(8);
        } else {
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * mContext is assigned here rather than at creation, so the adapter, toasts and the delete
     * dialog that use it depend on a load having been started. Results come back on the main
     * thread because the observer touches views.
     */
    private void getData() {
        mContext = this;
        mSubscriptions.add(api.shoppingCartList().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(shoppingCartListResult()));
    }

    /**
     * Receives the whole cart as one object. Its getList() is a list of lists, and each inner list
     * becomes one shop group unless all its items are lost.
     */
    public Observer<? super ShoppingCar.Shop> shoppingCartListResult() {
        return new Observer<ShoppingCar.Shop>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                mRefreshLayout.finishRefresh(false);
                showLoadFailed();
            }

            @Override
            public void onNext(ShoppingCar.Shop data) {
                // An unsuccessful result leaves the previous lists and adapter untouched and shows
                // only the failure state.
                if (!data.isSuccess()) {
                    showLoadFailed();
                    return;
                }
                mAllCheckBox.setChecked(false);
                // New collections rather than clearing the old ones, because initEvents builds a
                // new adapter around whatever these fields then hold.
                groups = new ArrayList<>();
                childs = new HashMap<>();
                List<ShoppingCar.GoodsItem> goodsItemLoseList = new ArrayList<>();
                for (int i = 0; i < data.getList().size(); i++) {
                    List<ShoppingCar.GoodsItem> goodsItemList = new ArrayList<>();
                    for (ShoppingCar.GoodsItem item : data.getList().get(i)) {
                        if (item.isLose()) {
                            goodsItemLoseList.add(item);
                        } else {
                            goodsItemList.add(item);
                        }
                        // Sets the quantity limits and size strings for each item, lost or not.
                        // Standard items build customVar from their two dimensions; items with
                        // isIsConfirm get a max of -1, a min of 1 and a display of the first
                        // dimension only; other standard items get limits from setMaxMinNum.
                        if (!item.isCustomMade()) {
                            if (item.isIsConfirm()) {
                                // 包尺独立计算逻辑
                                item.setMaxNum(new BigDecimal(-1));
                                item.setMinNum(new BigDecimal(1));
                                item.setCustomVar(item.getLarghezza() + "*" + item.getWidth());
                                item.setShowCustomVar(item.getLarghezza() + "mm");
                            } else {
                                setMaxMinNum(item);
                                item.setCustomVar(item.getLarghezza() + "*" + item.getWidth());
                                item.setShowCustomVar(item.getLarghezza() + " * " + item.getWidth() + "mm");
                            }
                        } else {
                            // Custom-made items carry their size only in customVar: "1000*500"
                            // (spaces are dropped first) splits into larghezza "1000" and width
                            // "500" and displays as "分切: 1000 * 500mm". A value without a second
                            // part, a non-number or a zero divisor inside setMaxMinNum lands in
                            // the catch, which sets both dimensions to "0", max -1 and min 1.
                            String[] wl = item.getCustomVar().replaceAll(" ", "").split("\\*");
                            item.setShowCustomVar("分切: " + item.getCustomVar().replace("*", " * ") + "mm");

                            try {
                                item.setLarghezza(wl[0]);
                                item.setWidth(wl[1]);
                                setMaxMinNum(item);
                            } catch (Exception e) {
                                item.setLarghezza("0");
                                item.setWidth("0");
                                item.setMaxNum(new BigDecimal(-1));
                                item.setMinNum(new BigDecimal(1));
                            }
                        }
                    }
                    // A group is named and keyed from its first remaining item, so a shop whose
                    // items are all lost gets no group of its own.
                    if (goodsItemList.size() != 0) {
                        ShoppingCar.Shop shop = new ShoppingCar.Shop();
                        ShoppingCar.GoodsItem goodsItem = goodsItemList.get(0);
                        shop.setName(goodsItem.getShopName());
                        shop.setId(goodsItem.getShopId());
                        groups.add(shop);
                        childs.put(shop.getId(), goodsItemList);
                    }
                }
                // Lost items from every shop are shown together in one trailing group keyed by the
                // fixed string "失效商品".
                if (goodsItemLoseList.size() > 0) {
                    ShoppingCar.Shop shop = new ShoppingCar.Shop();
                    shop.setName("失效商品" + goodsItemLoseList.size() + "件");
                    shop.setId("失效商品");
                    groups.add(shop);
                    childs.put("失效商品", goodsItemLoseList);
                }
                initEvents();
            }
        };
    }

    /**
     * Counts every row, lost ones included, posts that count as the tab badge, and switches
     * between the empty state and the normal bottom bar. It also resets each non-lost group's
     * chosen flag to the state of the select-all box.
     */
    private void setCartNum() {
        int count = 0, normalCount = 0, loseCount = 0;
        for (ShoppingCar.Shop group : groups) {
            if (group.isLose()) {
                List<ShoppingCar.GoodsItem> Childs = childs.get(group.getId());
                for (ShoppingCar.GoodsItem item : Childs) {
                    loseCount++;
                    count++;
                }
            } else {
                group.setChoosed(mAllCheckBox.isChecked());
                List<ShoppingCar.GoodsItem> Childs = childs.get(group.getId());
                for (ShoppingCar.GoodsItem item : Childs) {
                    normalCount++;
                    count++;
                }
            }
        }
        // 更新tab上的角标标记数
        EventBus.getDefault().post(new MainActionEvent(MainPositionEnum.getCodeByEnum("ShoppingCar"), count));
        // Because lost rows are counted too, a cart holding only lost goods keeps the badge, the
        // bottom bar and the list.
        if (count == 0) {
            // 没有商品，验证该账户是否有失效商品
            if (loseCount == 0) {
                // 实际正常显示无失效商品，切换状态
                clearCart(true);
                // clearCart(true) has just set isEditMode to true. Flipping it leaves isEditMode false, so
                // setVisiable shows the order bar and "编辑" and re-enables refresh.
                isEditMode = !isEditMode;
                // setVisiable must follow the flip so the bar, the edit button text and refresh
                // match the restored mode.
                setVisiable();
            }
            return;
        }
        // A cart with goods keeps the edit mode it is in.
        clearCart(false);
    }

    /**
     * With isEmpty the bottom bar and edit button are hidden and state 7 is shown, whose retry
     * opens the goods list; forcing isEditMode true here is what setCartNum relies on before
     * flipping it.
     */
    private void clearCart(boolean isEmpty) {
        if (isEmpty) {
            mLlBottom.setVisibility(View.GONE);
            mHolder.showLoadingStatus(7);
            mTvEdit.setVisibility(View.GONE);
            isEditMode = true;
            return;
        }
        mLlBottom.setVisibility(View.VISIBLE);
        showLoadSuccess();
        mTvEdit.setVisibility(View.VISIBLE);
    }

    /**
     * 移入收藏夹操作
     */
    private void doCollect() {
        // Gathers the goods and goods-item ids of every selected row in every group, lost group
        // included, as parallel string lists.
        List<String> goodsIds = new ArrayList<>();
        List<String> goodsItemIds = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            ShoppingCar.Shop group = groups.get(i);
            List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
            for (int j = 0; j < child.size(); j++) {
                if (child.get(j).isSelect()) {
                    goodsIds.add("" + child.get(j).getGoodsId());
                    goodsItemIds.add("" + child.get(j).getGoodsItemId());
                }
            }
        }
        Goods.GoodsFavoriteCancelParam mGoodsFavoriteCancelParam = new Goods.GoodsFavoriteCancelParam(goodsIds, goodsItemIds);
        showDialogLoading();
        mSubscriptions.add(api.goodsFavoriteSave(mGoodsFavoriteCancelParam).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        remindShoppingCarFragmentRefresh();
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialogLoading();
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        // A successful save is followed by doDelete, so favouriting moves the
                        // selected items out of the cart, and doDelete sends its own request with
                        // its own loading dialog.
                        if (data.isSuccess()) {
                            doDelete();
                        }
                    }
                }));
    }

    /**
     * 删除操作
     */
    private void doDelete() {
        // Collects the row ids (getId, not goods ids) of every selected item to delete.
        List<Integer> mGoodsList = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            ShoppingCar.Shop group = groups.get(i);
            List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
            for (int j = 0; j < child.size(); j++) {
                if (child.get(j).isSelect()) {
                    mGoodsList.add(child.get(j).getId());
                }
            }
        }
        ShoppingCar.ShoppingCarDeleteParam mShoppingCarDeleteParam = new ShoppingCar.ShoppingCarDeleteParam();
        mShoppingCarDeleteParam.setIds(mGoodsList);
        showDialogLoading();
        mSubscriptions.add(api.shoppingCartDelete(mShoppingCarDeleteParam).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        remindShoppingCarFragmentRefresh();
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                        hideDialogLoading();
                        showLoadFailed();
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        // Removes locally only after the server succeeds: whole groups whose
                        // chosen flag is set, and selected rows from every group, before
                        // recounting, redrawing and recalculating.
                        if (data.isSuccess()) {
                            List<ShoppingCar.Shop> toBeDeleteGroups = new ArrayList<ShoppingCar.Shop>();
                            for (int i = 0; i < groups.size(); i++) {
                                ShoppingCar.Shop group = groups.get(i);
                                if (group.isChoosed()) {
                                    toBeDeleteGroups.add(group);
                                }
                                List<ShoppingCar.GoodsItem> toBeDeleteChilds = new ArrayList<>();
                                List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
                                for (int j = 0; j < child.size(); j++) {
                                    if (child.get(j).isSelect()) {
                                        toBeDeleteChilds.add(child.get(j));
                                    }
                                }
                                child.removeAll(toBeDeleteChilds);
                            }
                            groups.removeAll(toBeDeleteGroups);
                            setCartNum();
                            adapter.notifyDataSetChanged();
                            // the deleted items leave the total, the count and the ids to check out
                            calulate();
                        }
                    }
                }));
    }

    /**
     * 全选与反选
     */
    private void doCheckAll() {
        // Lost groups are skipped, so select-all never selects lost goods. The CheckBox has
        // already toggled itself when its click listener runs, so isChecked is the new state.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).isLose()) {
                continue;
            }
            ShoppingCar.Shop group = groups.get(i);
            group.setChoosed(mAllCheckBox.isChecked());
            List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
            for (int j = 0; j < child.size(); j++) {
                child.get(j).setSelect(mAllCheckBox.isChecked());
            }
        }
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * 判断购物车商品是否已经全部选中
     */
    private boolean isCheckAll() {
        // True when every non-lost group is chosen, and also true when there are no groups.
        for (ShoppingCar.Shop group : groups) {
            if (!group.isChoosed() && !group.isLose())
                return false;
        }
        return true;
    }

    /**
     * 计算商品总价，此处金额为四舍五入精确到分
     */
    private void calulate() {
        // Everything derived from the selection is rebuilt from scratch on each call, so any
        // change to selection, quantity or rows must be followed by calulate.
        mtotalCount = 0;
        goodsItemIdsLists.clear();
        orderTypeMap.clear();
        BigDecimal amount = new BigDecimal("0.00");
        BigDecimal subTotalPrice;
        for (ShoppingCar.Shop group : groups) {
            if (group.isLose()) {
                continue;
            }
            List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
            for (ShoppingCar.GoodsItem goodsItem : child) {
                if (goodsItem.isSelect()) {
                    mtotalCount++;
                    goodsItemIdsLists.add(goodsItem.getId());
                    if (goodsItem.isCreditItem()) {
                        if (orderTypeMap.containsKey(CREDIT_ITEM_KEY)) {
                            int i = orderTypeMap.get(CREDIT_ITEM_KEY);
                            i++;
                            orderTypeMap.put(CREDIT_ITEM_KEY, i);
                        } else {
                            orderTypeMap.put(CREDIT_ITEM_KEY, 1);
                        }
                    } else {
                        // 普通商品
                        if (orderTypeMap.containsKey(NORMAL_ITEM_KEY)) {
                            // Counts per kind; for example two credit rows and one normal row
                            // leave CREDIT=2 and NORMAL=1, which onClick refuses to check out
                            // together.
                            int i = orderTypeMap.get(NORMAL_ITEM_KEY);
                            i++;
                            orderTypeMap.put(NORMAL_ITEM_KEY, i);
                        } else {
                            orderTypeMap.put(NORMAL_ITEM_KEY, 1);
                        }
                    }
                    // Both dimensions are parsed from strings, so a row whose dimensions are not
                    // numeric throws here.
                    BigDecimal w = new BigDecimal(goodsItem.getLarghezza());
                    BigDecimal l = new BigDecimal(goodsItem.getWidth());
                    BigDecimal subTotal = new BigDecimal(0);
                    if (goodsItem.getChargeType() == 1) {
                        // Charge type 1 prices by computed weight: larghezza x width x
                        // chargeWeight x quantity / 10^12, held to 6 places. For example 1000 x
                        // 500 x 2 x 3 = 3,000,000, giving 0.000003.
                        subTotal = w.multiply(l)
                                .multiply(new BigDecimal(goodsItem.getChargeWeight())).
                                        multiply(goodsItem.getTotal())
                                .divide(new BigDecimal("1000000000000"))
                                .setScale(6, BigDecimal.ROUND_HALF_UP);
                        // tonsPrice is divided by 100 before use; a tonsPrice of "200000" becomes
                        // 2000, so the example above adds 0.006 to the amount.
                        subTotalPrice = subTotal.multiply(
                                new BigDecimal(goodsItem.getTonsPrice()).divide(new BigDecimal(100)));
                    } else {
                        // Other charge types price by area: larghezza x width x quantity / 10^6,
                        // held to 6 places. For example 1000 x 500 x 2 gives 1.000000, and a
                        // tonsPrice of "1500" then adds 15.
                        subTotal = w.multiply(l)
                                .multiply(goodsItem.getTotal())
                                .divide(new BigDecimal("1000000"))
                                .setScale(6, BigDecimal.ROUND_HALF_UP);
                        subTotalPrice = subTotal.multiply(
                                new BigDecimal(goodsItem.getTonsPrice()).divide(new BigDecimal(100)));
                    }
                    amount = amount.add(subTotalPrice);
                }
            }
        }
        // Only the displayed total is rounded, half up to 2 places; the sum itself keeps full
        // precision. For example 0.006 shows as 0.01.
        mTotalPrice.setText("合计: ¥" + amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        mGoPay.setText("结算(" + mtotalCount + ")");
        // With nothing selected, setCartNum also syncs the group flags with the unticked
        // select-all box and the empty or filled state.
        if (mtotalCount == 0) {
            setCartNum();
        }
    }

    /**
     * Runs after each load: binds a new adapter to the freshly built collections, expands every
     * group so all rows show, then recalculates and refreshes the badge and empty state. The
     * scroll listener only logs positions.
     */
    private void initEvents() {
        adapter = new ShopcatAdapter(groups, childs, mContext);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        mListView.setGroupIndicator(null);
        mListView.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++)
            mListView.expandGroup(i);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int firstVisiablePostion = view.getFirstVisiblePosition();
                View firstView = view.getChildAt(firstVisibleItem);
                Log.d("ShoppingCarFragment", "childCount=" + view.getChildCount());
                int top = -1;
                if (firstView != null) {
                    top = firstView.getTop();
                }
                Log.d("ShoppingCarFragment", "firstVisiableItem=" + firstVisibleItem + "," + "fistVisiablePosition=" + firstVisiablePostion + ",firstView=" + firstView + "," + "top=" + top);
            }
        });
        calulate();
        setCartNum();
    }

    /**
     * Quantity limits come from the size of one unit. The max is inventory / unit, rounded down.
     * The min is minimumTon / unit, rounded up, unless minimum is "0", in which case it is 1. For
     * example, area 1000 x 500 = 500000 with inventory "1200000" gives max 2 (2.4 down) and
     * minimumTon 600000 gives min 2 (1.2 up).
     */
    private void setMaxMinNum(ShoppingCar.GoodsItem item) {
        // 计算最大可购数量与最低起订量
        BigDecimal oneWeight = new BigDecimal(0);
        if (item.getChargeType() == 1) {
            oneWeight = getOneWeight(item.getLarghezza(), item.getWidth(), item.getChargeWeight());
        } else {
            oneWeight = getOneSquare(item.getLarghezza(), item.getWidth());
        }
        BigDecimal maxNum = getMaxNum(item.getInventory(), oneWeight);
        item.setMaxNum(maxNum);
        if (!"0".equals(item.getMinimum())) {
            BigDecimal minNum = getMinNum(item.getMinimumTon(), oneWeight);
            item.setMinNum(minNum);
        } else {
            item.setMinNum(new BigDecimal(1));
        }

    }

    /**
     * Rounding mode 0 is BigDecimal.ROUND_UP, and the quotient keeps the dividend's scale. So 300
     * x 500 x 2 / 1000000 = 0.3 becomes 1 for integer inputs, and a unit weight never rounds down
     * to zero from a positive product.
     */
    private BigDecimal getOneWeight(String larghezza, String width, int chargeWeight) {
        return new BigDecimal(larghezza).multiply(new BigDecimal(width)).multiply(new BigDecimal(chargeWeight)).divide(new BigDecimal(1000000), 0);
    }

    private BigDecimal getOneSquare(String larghezza, String width) {
        return new BigDecimal(larghezza).multiply(new BigDecimal(width));
    }

    /**
     * Divides to whole units, so a zero unit size makes this throw an ArithmeticException.
     */
    private BigDecimal getMaxNum(String inventory, BigDecimal oneWeight) {
        return new BigDecimal(inventory).divide(oneWeight, 0, BigDecimal.ROUND_DOWN);
    }

    private BigDecimal getMinNum(BigDecimal minimumTon, BigDecimal oneWeight) {
        return minimumTon.divide(oneWeight, 0, BigDecimal.ROUND_UP);
    }

    @Override
    protected void onLoadRetry() {
        getData();
    }


    /**
     * 编辑操作
     */
    private void setActionBarEditor() {
        for (int i = 0; i < groups.size(); i++) {
            ShoppingCar.Shop group = groups.get(i);
            if (group.isActionBarEditor()) {
                group.setActionBarEditor(false);
            } else {
                group.setActionBarEditor(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Edit mode swaps the checkout bar for the favourite and delete bar and disables
     * pull-to-refresh; leaving it restores both.
     */
    private void setVisiable() {
        if (isEditMode) {
            mOrderInfo.setVisibility(View.GONE);
            mShareInfo.setVisibility(View.VISIBLE);
            mTvEdit.setText("完成");
            mRefreshLayout.setEnableRefresh(false);
        } else {
            mOrderInfo.setVisibility(View.VISIBLE);
            mShareInfo.setVisibility(View.GONE);
            mTvEdit.setText("编辑");
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * Unsubscribing cancels requests still in flight, so their callbacks no longer reach the views
     * after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscriptions.unsubscribe();
        adapter = null;
        groups = null;
        childs = null;
        goodsItemIdsLists = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Records whether the quantity keyboard is up; childClick ignores taps while it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShoppingCarKeyboardEvent(ShoppingCar.ShoppingCarKeyboardEvent onShoppingCarKeyboardEvent) {
        isKeyboardShow = onShoppingCarKeyboardEvent.isShow();
        if (isKeyboardShow) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShoppingCarUpdateEditNumEvent(ShoppingCar.ShoppingCarUpdateEditNumEvent onShoppingCarUpdateEditNumEvent) {
        adapter.updateEditNum();
    }

    /**
     * Each action button that acts on a selection first requires at least one selected row.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mall_all_checkBox) {
            doCheckAll();
        } else if (v.getId() == R.id.mall_go_pay) {
            if (mtotalCount == 0) {
                Toast.makeText(mContext, "请选择要结算的商品", Toast.LENGTH_SHORT).show();
                return;
            }
            // Credit and cash goods cannot share an order, so at most one of the two routes in
            // createOrder ever fires.
            if (orderTypeMap.containsKey(CREDIT_ITEM_KEY) && orderTypeMap.containsKey(NORMAL_ITEM_KEY)) {
                Toast.makeText(mContext, "赊购商品与现金支付商品不可同时下单", Toast.LENGTH_SHORT).show();
                return;
            }
            // The order is created only inside the authentication callback, so it waits for
            // real-name checking to pass.
            com.synelio.app.api.IRealName.authentication(ShoppingCarActivity2.this, new IRealName.OnAuthentication() {
                @Override
                public void execute() {
                    createOrder();
                }
            });
        } else if (v.getId() == R.id.mall_collect) {
            if (mtotalCount == 0) {
                ToastUtils.show("请选择要移入收藏夹的商品");
                return;
            }
            doCollect();
        } else if (v.getId() == R.id.mall_del_goods) {
            if (mtotalCount == 0) {
                ToastUtils.show("请选择要删除的商品");
                return;
            }
            //跳出弹框提醒用户是否确定删除
            AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            //提示消息
            dialog.setMessage("确认要删除该商品吗?");
            // Deletion starts only from the positive button; the negative button just dismisses
            // the dialog.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doDelete();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            //将dialog显示出来
            dialog.show();
        } else if (v.getId() == R.id.tv_right) {
            // Toggles the per-group editor flags and the page's edit mode together so the list and
            // the bottom bar agree.
            setActionBarEditor();
            isEditMode = !isEditMode;
            setVisiable();
        } else if (v.getId() == R.id.tv_walk) {
            ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                    .navigation();
        } else if (v.getId() == R.id.tv_login) {
            ARouter.getInstance().build("/activity/login/LoginActivity")
                    .navigation();
        }

    }

    /**
     * Routes by payment kind, passing the selected row ids as a JSON array in both cases.
     */
    private void createOrder() {
        if (orderTypeMap.containsKey(CREDIT_ITEM_KEY)) {
            ARouter.getInstance().build("/credit/activity/credit/SureCreditOrderActivity")
                    .withInt("createOrderType", CreateOrderTypeEnum.getCodeByEnum("购物车"))
                    .withString("cartIds", JSON.toJSONString(goodsItemIdsLists))
                    .navigation();
        }
        if (orderTypeMap.containsKey(NORMAL_ITEM_KEY)) {
            ARouter.getInstance().build("/activity/order/SureOrderActivity")
                    .withInt("createOrderType", CreateOrderTypeEnum.getCodeByEnum("购物车"))
                    .withString("cartIds", JSON.toJSONString(goodsItemIdsLists))
                    .navigation();
        }
    }

    /**
     * Applies the group's new state to all its rows, then ticks select-all only if every non-lost
     * group is chosen.
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        ShoppingCar.Shop group = groups.get(groupPosition);
        List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
        for (int i = 0; i < child.size(); i++) {
            child.get(i).setSelect(isChecked);
        }
        if (isCheckAll())
            mAllCheckBox.setChecked(true);
        else
            mAllCheckBox.setChecked(false);
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * After a row changes, the group becomes chosen or unchosen only when every row in it is in
     * the state isChecked; any mix leaves the group unchosen.
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        boolean allChildSameState = true;
        ShoppingCar.Shop group = groups.get(groupPosition);
        List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
        for (int i = 0; i < child.size(); i++) {
            // 判断改组下面的所有子元素是否是同一种状态
            if (child.get(i).isSelect() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            group.setChoosed(isChecked);// 如果所有子元素状态相同，那么对应的组元素被设为这种统一状态
        } else {
            group.setChoosed(false);// 否则，组元素一律设置为未选中状态
        }
        if (isCheckAll())
            mAllCheckBox.setChecked(true);
        else
            mAllCheckBox.setChecked(false);
        adapter.notifyDataSetChanged();
        calulate();
    }

    //删除失效商品组操作
    @Override
    public void deleteLose(int groupPosition) {
        List<Integer> mGoodsList = new ArrayList<>();
        ShoppingCar.Shop group = groups.get(groupPosition);
        List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
        for (int j = 0; j < child.size(); j++) {
            mGoodsList.add(child.get(j).getId());
        }
        ShoppingCar.ShoppingCarDeleteParam mShoppingCarDeleteParam = new ShoppingCar.ShoppingCarDeleteParam();
        mShoppingCarDeleteParam.setIds(mGoodsList);
        showDialogLoading();
        mSubscriptions.add(api.shoppingCartDelete(mShoppingCarDeleteParam).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        remindShoppingCarFragmentRefresh();
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                        hideDialogLoading();
                        showLoadFailed();
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        if (data.isSuccess()) {
                            groups.remove(group);
                            setCartNum();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * Rows with unlimited() increase without a cap; other rows stop at maxNum and show a toast.
     * Either way the request is sent, even when the clamped value equals the current one.
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition) {
        ShoppingCar.GoodsItem good = (ShoppingCar.GoodsItem) adapter.getChild(groupPosition, childPosition);
        BigDecimal count = good.getTotal();
        if (good.unlimited()) {
            count = count.add(new BigDecimal(1));
        } else {
            if (count.compareTo(good.getMaxNum()) == -1) {
                count = count.add(new BigDecimal(1));
            } else {
                count = good.getMaxNum();
                ToastUtils.showShort("达到库存最大数量");
            }
        }
        updateTotal(good, count, true);
    }

    /**
     * The local total changes only after the server accepts it, and calulate then reprices the
     * cart. The button paths redraw the list; doUpdate passes false and skips the redraw.
     * Completion posts the refresh event, so the cart reloads on the next resume.
     */
    public void updateTotal(ShoppingCar.GoodsItem good, BigDecimal count, boolean isBtnUpdate) {
        ShoppingCar.ShoppingCarUpdateQuantityParam mShoppingCarUpdateQuantityParam = new ShoppingCar.ShoppingCarUpdateQuantityParam();
        mShoppingCarUpdateQuantityParam.setId(good.getId());
        mShoppingCarUpdateQuantityParam.setNum(count.toString());
        final BigDecimal finalCount = count;
        mSubscriptions.add(api.shoppingCartUpdateQuantity(mShoppingCarUpdateQuantityParam).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        remindShoppingCarFragmentRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        if (data.isSuccess()) {
                            good.setTotal(finalCount);
                            if (isBtnUpdate) {
                                adapter.notifyDataSetChanged();
                            }
                            calulate();
                        }
                    }
                }));
    }

    /**
     * Decreases by one but never below minNum; at the floor it toasts and still sends the
     * unchanged value.
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition) {
        ShoppingCar.GoodsItem good = (ShoppingCar.GoodsItem) adapter.getChild(groupPosition, childPosition);
        BigDecimal count = good.getTotal();

        count = count.subtract(new BigDecimal(1));
        if (count.compareTo(good.getMinNum()) == -1) {
            count = good.getMinNum();
            ToastUtils.showShort("已达到最低起订量");
        }

        updateTotal(good, count, true);
    }

    /**
     * Typed quantities go to the server only when they differ from the current total, so
     * re-confirming the same value sends nothing.
     */
    @Override
    public void doUpdate(int groupPosition, int childPosition, BigDecimal amount) {
        ShoppingCar.GoodsItem good = (ShoppingCar.GoodsItem) adapter.getChild(groupPosition, childPosition);
        BigDecimal count = amount;
        Log.d("doUpdate", "进行更新数据，数量" + count + " groupPosition=" + groupPosition + " childPosition=" + childPosition);
        if (count.compareTo(good.getTotal()) != 0)
            updateTotal(good, count, false);
    }

    /**
     * Deletes one row. On success the row is removed by position and its group is dropped once
     * empty, then totals are recomputed; positions are captured at call time.
     */
    @Override
    public void childDelete(final int groupPosition, final int childPosition) {
        ShoppingCar.Shop group = groups.get(groupPosition);
        final List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
        ShoppingCar.ShoppingCarDeleteParam mShoppingCarDeleteParam = new ShoppingCar.ShoppingCarDeleteParam();
        List<Integer> mGoodsList = new ArrayList<>();
        mGoodsList.add(child.get(childPosition).getId());
        mShoppingCarDeleteParam.setIds(mGoodsList);
        showDialogLoading();
        mSubscriptions.add(api.shoppingCartDelete(mShoppingCarDeleteParam).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        remindShoppingCarFragmentRefresh();
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                        hideDialogLoading();
                        showLoadFailed();
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        if (data.isSuccess()) {
                            child.remove(childPosition);
                            if (child.size() == 0) {
                                groups.remove(groupPosition);
                            }
                            adapter.notifyDataSetChanged();
                            calulate();
                        }
                    }
                }));
    }

    /**
     * Saves one row as a favourite and, on success, deletes it through childDelete, which shows
     * its own loading dialog and sends its own delete request.
     */
    @Override
    public void childCollect(int groupPosition, final int childPosition) {
        ShoppingCar.Shop group = groups.get(groupPosition);
        final List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
        List<String> goodsIds = new ArrayList<>();
        List<String> goodsItemIds = new ArrayList<>();
        goodsIds.add("" + child.get(childPosition).getGoodsId());
        goodsItemIds.add("" + child.get(childPosition).getGoodsItemId());
        Goods.GoodsFavoriteCancelParam mGoodsFavoriteCancelParam = new Goods.GoodsFavoriteCancelParam(goodsIds, goodsItemIds);
        showDialogLoading();
        mSubscriptions.add(api.goodsFavoriteSave(mGoodsFavoriteCancelParam).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        remindShoppingCarFragmentRefresh();
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                        hideDialogLoading();
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        if (data.isSuccess()) {
                            childDelete(groupPosition, childPosition);
                        }
                    }
                }));
    }

    /**
     * Opening the goods detail is suppressed while the quantity keyboard is shown, so a tap that
     * only dismisses input does not navigate.
     */
    @Override
    public void childClick(String goodsItemId) {
        if (!isKeyboardShow) {
            ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                    .withString("Goods.GoodsItemId", goodsItemId).navigation();
        }
    }

    private void remindShoppingCarFragmentRefresh() {
        EventBus.getDefault().post(new ShoppingCar.RefreshCartEvent());
    }

    @Override
    public void onKeyboardShow(int height) {

    }

    /**
     * Pushes any typed quantity into the list when the keyboard closes.
     */
    @Override
    public void onKeyboardHide(int bottom) {
        // 更新EditText的显示
        adapter.updateEditNum();
    }


    /**
     * A touch-down outside the focused input hides the keyboard, clears focus and asks the adapter
     * to apply the typed quantity through onShoppingCarUpdateEditNumEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isHideInput(view, ev)) {
                HideSoftInput(view.getWindowToken());
                view.clearFocus();
                // 发送更新列表事件
                EventBus.getDefault().post(new ShoppingCar.ShoppingCarUpdateEditNumEvent());
                // 延时发送键盘隐藏事件
                new Handler().postDelayed(new Runnable() {
                    // The keyboard-hidden event is posted one second later, so childClick still
                    // sees the keyboard as shown during that second.
                    @Override
                    public void run() {
                        // 发送键盘状态事件
                        EventBus.getDefault().post(new ShoppingCar.ShoppingCarKeyboardEvent(false));
                    }
                }, 1000);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Cart changes from elsewhere only mark the page stale; the reload waits for refreshByReminder
     * on resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEventEvent(ShoppingCar.CartEvent cartEvent) {
        isRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEventEvent(CreditShoppingCar.CartEvent cartEvent) {
        isRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCartEvent(ShoppingCar.RefreshCartEvent onRefreshCartEvent) {
        isRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshByReminder();
    }

    /**
     * The flag is cleared once the request starts, so several events before a resume cause a
     * single reload.
     */
    private void refreshByReminder() {
        setLoginUi();
        if (isRefresh) {
            getData();
            isRefresh = false;
        }
    }
}
