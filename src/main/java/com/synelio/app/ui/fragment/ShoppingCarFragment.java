package com.synelio.app.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.synelio.app.ui.base.LazyFragment;
import com.synelio.app.utils.KeyboardUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.credit.model.CreditShoppingCar;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.StatusBarUtil;
import com.synelio.user.api.IRealName;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is its own adapter callback target (CheckInterface, ModifyCountInterface), click
 * listener for the toolbar and bottom bars, and keyboard listener, so all cart mutations funnel
 * through the methods below.
 */
public class ShoppingCarFragment extends LazyFragment implements
        ShopcatAdapter.CheckInterface, ShopcatAdapter.ModifyCountInterface, View.OnClickListener, KeyboardUtils.OnKeyboardListener {

    LinearLayout                empty_shopcart;
    /**
     * Number of selected rows in groups that are not lost, rebuilt from zero by calulate; a value
     * of 0 blocks checkout, collect and delete in onClick.
     */
    private     int                            mtotalCount = 0;
    ImageView                                  mIvBack;
    TextView mTvEdit;
    ExpandableListView                         mListView;
    SmartRefreshLayout                         mRefreshLayout;
    CheckBox mAllCheckBox;
    TextView                                   mTotalPrice;
    TextView mGoPay;
    RelativeLayout                             mOrderInfo;
    TextView mCollectsGoods;
    TextView mDelGoods;
    LinearLayout                               mShareInfo,mLlBottom;
    private Context mContext;
    // the requests in flight, cancelled at destroy
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private Gloading.Holder                                  mHolder;
    /**
     * Drives setVisiable: true shows the collect/delete bar, false shows the checkout bar;
     * clearCart and the edit button both change it.
     */
    private                 boolean                       isEditMode   = false;
    /**
     * One Shop per adapter group, in display order; replaced with a new list on every successful
     * load, which is why initEvents makes a new adapter each time.
     */
    private List<ShoppingCar.Shop>         groups = new ArrayList<>();
    /**
     * Items of each group keyed by Shop.getId(); every group in groups is expected to have an
     * entry here, since the loops below iterate childs.get(group.getId()) directly.
     */
    private Map<String, List<ShoppingCar.GoodsItem>> childs = new HashMap<>();
    /**
     * Cart row ids (GoodsItem.getId) of the selected non-lost items, filled by calulate and sent
     * as the JSON cartIds extra in createOrder.
     */
    private List<Integer> goodsItemIdsLists = new ArrayList<>();
    /**
     * Counts selected items by kind under CREDIT_ITEM_KEY or NORMAL_ITEM_KEY; only presence of a
     * key is read, to block mixed checkout and to pick the order screen.
     */
    private Map<String,Integer> orderTypeMap = new HashMap<>();
    private String CREDIT_ITEM_KEY = "CREDIT";
    private String NORMAL_ITEM_KEY = "NORMAL";
    private ShopcatAdapter                         adapter;
    private String IS_BACK_BTN = "IS_BACK_BTN";
    TextView mTvWalk;
    TextView mTvLogin;
    /**
     * Mirrors ShoppingCarKeyboardEvent; while true, childClick does not open the goods detail, so
     * a tap while typing a quantity stays on the cart.
     */
    private boolean isKeyboardShow = false;
    /**
     * Set by cart-change events and consumed by refreshByReminder, which reloads once and clears
     * it.
     */
    private boolean  isRefresh = false;

    /**
     * needInit is set on the new instance before the arguments bundle is attached; isBackBtn
     * travels in the bundle so init can read it after recreation.
     */
    public static ShoppingCarFragment getInstance(boolean isBackBtn, boolean needInit) {
        ShoppingCarFragment fg = new ShoppingCarFragment();
        fg.needInit = needInit;
        fg.setArguments(isBackBtn);
        return fg;
    }

    /**
     * Wraps the flag in a new Bundle under IS_BACK_BTN, replacing any earlier arguments, and
     * returns this for chaining.
     */
    public Fragment setArguments(boolean isBackBtn) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_BACK_BTN, isBackBtn);
        setArguments(bundle);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check avoids a second EventBus registration of the same subscriber if
        // onCreate runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    protected void init(View view) {

        StatusBarUtil.setPaddingSmart(getActivity(), view.findViewById(R.id.toolbar));

        mIvBack = (ImageView) view.findViewById(R.id.iv_back);
        // A missing flag reads as false, so the back arrow is hidden unless getInstance asked for
        // it.
        boolean isBackBtn = getArguments().getBoolean(IS_BACK_BTN, false);
        if (isBackBtn) {
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mIvBack.setVisibility(View.GONE);
        }
        mTvEdit = (TextView) view.findViewById(R.id.tv_edit);

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mListView = (ExpandableListView) view.findViewById(R.id.mall_listView);

        mAllCheckBox = (CheckBox) view.findViewById(R.id.mall_all_checkBox);
        mTotalPrice = (TextView) view.findViewById(R.id.mall_total_price);
        mGoPay = (TextView) view.findViewById(R.id.mall_go_pay);
        mOrderInfo = (RelativeLayout) view.findViewById(R.id.mall_order_info);
        mCollectsGoods = (TextView) view.findViewById(R.id.mall_collect);
        mDelGoods = (TextView) view.findViewById(R.id.mall_del_goods);
        mShareInfo = (LinearLayout) view.findViewById(R.id.mall_share_info);
        mLlBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        mTvWalk = (TextView) view.findViewById(R.id.tv_walk);
        mTvLogin = (TextView) view.findViewById(R.id.tv_login);


        // Gloading wraps the refresh layout so loading, failure and custom status pages replace
        // the list; the retry action depends on which status is shown.
        mHolder = Gloading.getDefault().wrap(mRefreshLayout)
                .withRetry(new Runnable() {
                    @Override
                    public void run() {
                        // Status 7 is the page clearCart shows for an empty cart and 8 the one
                        // setLoginUi shows when logged out, so retry there navigates to the goods
                        // list or the login screen; any other status reloads the cart.
                        int state = mHolder.curState;
                        if (state == 7) {//去逛一逛
                            ARouter.getInstance().build("/activity/goods/GoodsListActivity").navigation();
                        } else if (state == 8) {//去登录
                            ARouter.getInstance().build("/activity/login/LoginActivity").navigation();
                        } else {
                            onLoadRetry();
                        }
                    }
                });

        findView(view);

    }



    @Override
    public void initData() {
        super.initData();
        // Runs before the login check so a logged-out user sees the login status page with
        // pull-to-refresh off instead of an empty list.
        setLoginUi();

        if (Application.isLogin()) {
            mHolder.showLoading();
            getData();
        }
    }

    /**
     * Only status 8 and the refresh switch are set here; a logged-in user keeps whatever status
     * page was showing until getData's result arrives.
     */
    private void setLoginUi() {
        if (!Application.isLogin()) {
            mRefreshLayout.setEnableRefresh(false);
            mHolder.showLoadingStatus(8);
        } else {
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    private void getData() {
        // mContext is first assigned here, so initEvents (adapter creation) and the toasts in
        // onClick depend on getData having run at least once.
        mContext = getActivity();
        // Network work runs on the io scheduler and results are delivered on the main thread, so
        // the observer can touch views and the shared collections directly.
        mSubscriptions.add(RequestUtils.create(Api.class)
                .shoppingCartList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(shoppingCartListResult()));
    }

    @Override
    public void initListener() {
        super.initListener();
        // Keyboard visibility is tracked on the activity's decor view; onKeyboardHide pushes the
        // typed quantity through the adapter.
        KeyboardUtils.getInstance().setListener(getActivity().getWindow().getDecorView(), this);
        mCollectsGoods.setOnClickListener(this);
        mDelGoods.setOnClickListener(this);
        mAllCheckBox.setOnClickListener(this);
        mGoPay.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mTvWalk.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);

        // Pull-to-refresh reloads directly; the observer's onCompleted or onError ends the refresh
        // animation.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });

        mIvBack.setOnClickListener(v -> getActivity().finish());
    }

    //统计购物车中的商品数量并通知主界面
    private void setCartNum() {
        // count covers every item including lost ones and is posted as the tab badge; normalCount
        // and loseCount are split only for the empty check below.
        int count = 0;
        int normalCount = 0;
        int loseCount = 0;
        for (ShoppingCar.Shop group : groups) {
            // Besides counting, the else branch sets each normal group's checked flag to the
            // select-all box state, so group boxes follow it whenever this runs.
            if (group.isLose()) {
                List<ShoppingCar.GoodsItem> Childs = childs.get(group.getId());
                for (ShoppingCar.GoodsItem item : Childs) {
                    loseCount++;
                    count++;
                }
            } else {
                //正常商品
                group.setChoosed(mAllCheckBox.isChecked());
                List<ShoppingCar.GoodsItem> Childs = childs.get(group.getId());
                for (ShoppingCar.GoodsItem item : Childs) {
                    normalCount++;
                    count++;
                }
            }
        }
        // The badge count is posted before any empty-page switch, so the main screen is updated
        // even when the cart becomes empty.
        EventBus.getDefault().post(new MainActionEvent(MainPositionEnum.getCodeByEnum("ShoppingCar"), count));
        //判断是否还有商品，如果没有商品则显示缺省页面
        if (count == 0) {
            // With no items at all the bottom bar and edit button are hidden and status 7 is
            // shown; otherwise clearCart(false) restores the list and bar.
            if (loseCount==0){
                clearCart(true);
                // clearCart(true) has just set isEditMode to true. This toggle makes it false, so
                // setVisiable shows the normal checkout bar with "编辑" and ends any edit mode.
                isEditMode = !isEditMode;
                setVisiable();
            }
        } else {
            clearCart(false);
        }
    }

    /**
     * true switches to the empty page and forces edit mode on, which setCartNum then flips back;
     * false shows the list with its bottom bar and edit button.
     */
    private void clearCart(boolean isEmpty) {
        if (isEmpty) {
            mLlBottom.setVisibility(View.GONE);
            mHolder.showLoadingStatus(7);
            mTvEdit.setVisibility(View.GONE);
            isEditMode=true;
        } else {
            mLlBottom.setVisibility(View.VISIBLE);
            mHolder.showLoadSuccess();
            mTvEdit.setVisibility(View.VISIBLE);
        }
    }


    //移入收藏夹，成功后从购物车删除
    private void doCollect() {
        // Scans every group, lost ones included, and collects goodsId and goodsItemId of each
        // selected item as strings for the favourite request.
        List<String> goodsIds = new ArrayList<>();
        List<String> goodsItemIds = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            ShoppingCar.Shop group = groups.get(i);
            List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
            for (int j = 0; j < child.size(); j++) {
                if (child.get(j).isSelect()) {
                    goodsIds.add(child.get(j).getGoodsId()+"");
                    goodsItemIds.add(child.get(j).getGoodsItemId()+"");
                }
            }
        }

        // After the favourite request succeeds, doDelete runs and removes the same selected rows
        // from the cart, so the move is two server calls in sequence; a failed favourite call
        // deletes nothing.
        Goods.GoodsFavoriteCancelParam mGoodsFavoriteCancelParam = new Goods.GoodsFavoriteCancelParam(goodsIds, goodsItemIds);
        showDialogLoading();
        mSubscriptions.add(RequestUtils.create(Api.class)
                .goodsFavoriteSave(mGoodsFavoriteCancelParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>(){

                    @Override
                    public void onCompleted () {
                        hideDialogLoading();
                    }

                    @Override
                    public void onError (Throwable e){
                        hideDialogLoading();
                    }

                    @Override
                    public void onNext (BaseResult data){
                        if (data.isSuccess()) {
                            doDelete();
                        }
                    }
                }));
    }

    //删除购物车
    private void doDelete() {
        // Builds the delete request from the cart row ids (getId) of every selected item;
        // selection is read again here, so taps made while a dialog is open are included.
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
        mSubscriptions.add(RequestUtils.create(Api.class)
                .shoppingCartDelete(mShoppingCarDeleteParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {

                    @Override
                    public void onCompleted() {
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                        hideDialogLoading();
                        mHolder.showLoadFailed();
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        if (data.isSuccess()) {
                            // On success, groups whose checked flag is set are dropped and, in
                            // every group, the selected items are removed from its list in childs.
                            List<ShoppingCar.Shop> toBeDeleteGroups = new ArrayList<ShoppingCar.Shop>();
                            for (int i = 0; i < groups.size(); i++) {
                                ShoppingCar.Shop group = groups.get(i);
                                if (group.isChoosed()) {
                                    toBeDeleteGroups.add(group);
                                }
                                List<ShoppingCar.GoodsItem> toBeDeleteChilds = new ArrayList<ShoppingCar.GoodsItem>();
                                List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
                                for (int j = 0; j < child.size(); j++) {
                                    if (child.get(j).isSelect()) {
                                        toBeDeleteChilds.add(child.get(j));
                                    }
                                }
                                child.removeAll(toBeDeleteChilds);
                            }
                            // Removal from groups happens after the loop so the indexed loop over
                            // groups is not disturbed by deleting while iterating.
                            groups.removeAll(toBeDeleteGroups);

                            // setCartNum runs before calulate so the badge and the empty-page
                            // switch reflect the remaining items first.
                            setCartNum();
                            adapter.notifyDataSetChanged();
                            // the deleted items leave the total, the count and the ids to check out
                            calulate();

                        }
                    }
                }));


    }

    /**
     * 全选和反选
     */
    private void doCheckAll() {
        // Lost groups are skipped, so select-all never checks them; their items keep whatever
        // selection they had.
        for (int i = 0; i < groups.size(); i++) {
            if (!groups.get(i).isLose()) {
                ShoppingCar.Shop group = groups.get(i);
                group.setChoosed(mAllCheckBox.isChecked());
                List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
                for (int j = 0; j < child.size(); j++) {
                    child.get(j).setSelect(mAllCheckBox.isChecked());
                }
            }
        }
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * 检查是否全选
     */
    private boolean isCheckAll() {
        // Lost groups are ignored; an empty list, or one holding only lost groups, returns true.
        for (ShoppingCar.Shop group : groups) {
            if (!group.isChoosed() && !group.isLose()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 统计操作 1.先清空全局计数器 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作 3.给textView填充数据
     */
    private void calulate() {
        // All three accumulators are reset first, so every call rebuilds them from the current
        // selection instead of adding to earlier results.
        mtotalCount = 0;
        goodsItemIdsLists.clear();
        orderTypeMap.clear();
        BigDecimal amount = new BigDecimal("0.00");

        for (ShoppingCar.Shop group : groups) {
            if (!group.isLose()) {
                List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
                for (ShoppingCar.GoodsItem goodsItem : child) {
                    if (goodsItem.isSelect()) {
                        mtotalCount++;
                        goodsItemIdsLists.add(goodsItem.getId());
                        if (goodsItem.isCreditItem()){
                            // Each selected item increments the counter for its kind; e.g. two
                            // credit items and one normal item give {CREDIT=2, NORMAL=1}, which
                            // onClick rejects as mixed.
                            if (orderTypeMap.containsKey(CREDIT_ITEM_KEY)){
                                int i = orderTypeMap.get(CREDIT_ITEM_KEY);
                                i = i + 1;
                                orderTypeMap.put(CREDIT_ITEM_KEY,i);
                            }else {
                                orderTypeMap.put(CREDIT_ITEM_KEY,1);
                            }
                        }else {
                            if (orderTypeMap.containsKey(NORMAL_ITEM_KEY)){
                                int i = orderTypeMap.get(NORMAL_ITEM_KEY);
                                i = i + 1;
                                orderTypeMap.put(NORMAL_ITEM_KEY,i);
                            }else {
                                orderTypeMap.put(NORMAL_ITEM_KEY,1);
                            }
                        }
                        // Width and length come from the item strings set in
                        // shoppingCartListResult, and getTotal is the quantity.
                        BigDecimal w = new BigDecimal(goodsItem.getLarghezza());
                        BigDecimal l = new BigDecimal(goodsItem.getWidth());
                        BigDecimal n = new BigDecimal(0);
                        BigDecimal b;
                        // Weight pricing: w*l*chargeWeight*total/10^12 at 6 decimals times
                        // tonsPrice/100; e.g. 1000*2000*8*5 = 8e7, /10^12 = 0.000080, tonsPrice
                        // 500000 gives 5000, so b = 0.4.
                        if (goodsItem.getChargeType() == 1) {//按重量计费，保留6位小数
                            BigDecimal a = w.multiply(l).multiply(new BigDecimal(goodsItem.getChargeWeight())).multiply(goodsItem.getTotal());
                            a = a.divide(new BigDecimal("1000000000000")).setScale(6, BigDecimal.ROUND_HALF_UP);
                            BigDecimal ton = new BigDecimal(goodsItem.getTonsPrice()).divide(new BigDecimal(100));
                            b = a.multiply(ton);
                        } else {//按面积计费，保留6位小数
                            // Area pricing: w*l*total/10^6 at 6 decimals times tonsPrice/100; e.g.
                            // 1000*2000*5 = 1e7, /10^6 = 10.000000, tonsPrice 1250 gives 12.50, so
                            // b = 125.00.
                            BigDecimal a = w.multiply(l).multiply(goodsItem.getTotal());
                            a = a.divide(new BigDecimal("1000000")).setScale(6, BigDecimal.ROUND_HALF_UP);
                            BigDecimal ton = new BigDecimal(goodsItem.getTonsPrice()).divide(new BigDecimal(100));
                            b = a.multiply(ton);
                        }
                        amount = amount.add(b);
                    }
                }
            }
        }

        // The sum keeps full precision and is rounded half up to 2 decimals only for display, so
        // per-item rounding is at 6 decimals only.
        mTotalPrice.setText("合计: ¥" + amount.setScale(2,BigDecimal.ROUND_HALF_UP).toString());
        mGoPay.setText("结算(" + mtotalCount + ")");
        // When nothing is selected setCartNum also runs, which re-syncs the group boxes and can
        // switch to the empty page after deletions.
        if (mtotalCount == 0) {
            setCartNum();
        }
    }

    // 注册监听
    private void initEvents() {
        // The adapter receives the current groups and childs objects, so later in-place changes to
        // those collections show after notifyDataSetChanged without rebuilding it.
        adapter = new ShopcatAdapter(groups, childs, mContext);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        mListView.setGroupIndicator(null);

        mListView.setAdapter(adapter);
        // 默认全部展开
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Every group is expanded once at load; groups added later are not expanded here.
            mListView.expandGroup(i);
        }
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The scroll listener only logs positions and does not change state.
                int firstVisiablePostion = view.getFirstVisiblePosition();
                View firstView = view.getChildAt(firstVisibleItem);
                Log.d("ShoppingCarFragment", "childCount=" + view.getChildCount());
                int top = -1;
                if (firstView != null) {
                    top = firstView.getTop();
                }
                Log.d("ShoppingCarFragment", "firstVisiableItem=" + firstVisibleItem + ",fistVisiablePosition=" + firstVisiablePostion + ",firstView=" + firstView + ",top=" + top);
            }
        });
        // calulate runs before setCartNum so the checkout bar shows fresh totals before the empty
        // or normal page is chosen.
        calulate();
        setCartNum();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the checkout, collect and delete buttons all require at least one
        // selected non-lost item (mtotalCount > 0).
        if (v.getId() == R.id.mall_all_checkBox) {
            doCheckAll();
        } else if (v.getId() == R.id.mall_go_pay) {
            if (mtotalCount == 0) {
                Toast.makeText(mContext, "请选择要结算的商品", Toast.LENGTH_SHORT).show();
                return;
            }
            // Credit and cash items cannot be ordered together; with only one kind selected, the
            // real-name check runs and createOrder is called from its callback.
            if (orderTypeMap.containsKey(CREDIT_ITEM_KEY) && orderTypeMap.containsKey(NORMAL_ITEM_KEY)){
                Toast.makeText(mContext, "赊购商品与现金支付商品不可同时下单", Toast.LENGTH_SHORT).show();
                return;
            } else {
                com.synelio.app.api.IRealName.authentication(getActivity(), new IRealName.OnAuthentication() {
                    @Override
                    public void execute() {
                        createOrder();
                    }
                });
            }
        } else if (v.getId() == R.id.mall_collect) {
            if (mtotalCount == 0) {
                ToastUtils.show("请选择要移入收藏夹的商品");
                return;
            } else {
                doCollect();
            }
        } else if (v.getId() == R.id.mall_del_goods) {
            if (mtotalCount == 0) {
                ToastUtils.show("请选择要删除的商品");
                return;
            } else {
                // Bulk delete asks for confirmation first; the negative button does nothing, so
                // cancelling leaves the selection intact.
                AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                dialog.setMessage("确认要删除该商品吗?");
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
                dialog.show();
            }
        }else if (v.getId() == R.id.tv_edit) {
            // Each group's editor flag is flipped before isEditMode so the rows and the bottom bar
            // switch together; the two are toggled independently and stay paired only because they
            // start in step.
            setActionBarEditor();
            isEditMode = !isEditMode;
            setVisiable();
        }
        else if (v.getId() == R.id.tv_walk) {
            ARouter.getInstance().build("/activity/goods/GoodsListActivity").navigation();
        }else if (v.getId() == R.id.tv_login) {
            ARouter.getInstance().build("/activity/login/LoginActivity").navigation();
        }
    }

    private void createOrder() {
        // onClick has already rejected mixed selections, so at most one of these two navigations
        // runs; both pass the same cartIds JSON array of cart row ids.
        if (orderTypeMap.containsKey(CREDIT_ITEM_KEY)){
            ARouter.getInstance()
                    .build("/credit/activity/credit/SureCreditOrderActivity")
                    .withInt("createOrderType", CreateOrderTypeEnum.getCodeByEnum("购物车"))
                    .withString("cartIds", JSON.toJSONString(goodsItemIdsLists))
                    .navigation();
        }

        if (orderTypeMap.containsKey(NORMAL_ITEM_KEY)){
            ARouter.getInstance()
                    .build("/activity/order/SureOrderActivity")
                    .withInt("createOrderType", CreateOrderTypeEnum.getCodeByEnum("购物车"))
                    .withString("cartIds", JSON.toJSONString(goodsItemIdsLists))
                    .navigation();
        }
    }

    /**
     * 购物车店铺选择框监听
     *
     * @param groupPosition
     * @param isChecked
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Sets every item of the shop to the group box state; the group's own flag is not set here
        // and is expected from the adapter before this call.
        ShoppingCar.Shop group = groups.get(groupPosition);
        List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
        for (int i = 0; i < child.size(); i++) {
            child.get(i).setSelect(isChecked);
        }
        // Select-all is re-derived from the groups after each change so it unchecks as soon as any
        // normal group is unchecked.
        if (isCheckAll()) {
            mAllCheckBox.setChecked(true);
        } else {
            mAllCheckBox.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * 购物车商品选择框监听
     *
     * @param groupPosition
     * @param childPosition
     * @param isChecked
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        // The group box becomes checked only when all its items equal isChecked; e.g. checking the
        // last unchecked item of three checks the shop, unchecking any one item unchecks it.
        boolean allChildSameState = true;
        ShoppingCar.Shop group = groups.get(groupPosition);
        List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
        for (int i = 0; i < child.size(); i++) {
            if (child.get(i).isSelect() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        // 如果子元素的状态都相同，那么对应的组元素也要相同的状态
        if (allChildSameState) {
            group.setChoosed(isChecked);
        } else {
            group.setChoosed(false);
        }

        if (isCheckAll()) {
            mAllCheckBox.setChecked(true);
        } else {
            mAllCheckBox.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    public void deleteLose(int groupPosition) {
        // Sends the ids of every item in the given group, used for clearing the lost-items group
        // in one request.
        List<Integer> mGoodsList = new ArrayList<>();
        ShoppingCar.Shop group = groups.get(groupPosition);
        List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
        for (int j = 0; j < child.size(); j++) {
            mGoodsList.add(child.get(j).getId());
        }
        ShoppingCar.ShoppingCarDeleteParam mShoppingCarDeleteParam = new ShoppingCar.ShoppingCarDeleteParam();
        mShoppingCarDeleteParam.setIds(mGoodsList);

        showDialogLoading();
        mSubscriptions.add(RequestUtils.create(Api.class)
                .shoppingCartDelete(mShoppingCarDeleteParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {

                    @Override
                    public void onCompleted() {
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                        hideDialogLoading();
                        mHolder.showLoadFailed();
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        if (data.isSuccess()) {
                            // The group object captured before the request is removed, not the
                            // index, so a list that changed meanwhile still loses the right group.
                            groups.remove(group);
                            setCartNum();
                            adapter.notifyDataSetChanged();

                        }
                    }
                }));

    }

    /**
     * 购物车增加数量监听
     *
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition) {
        // Only a limited item is capped: below maxNum the count rises by one, otherwise it is set
        // to maxNum with a toast and the request is still sent with that value.
        ShoppingCar.GoodsItem good = (ShoppingCar.GoodsItem) adapter.getChild(groupPosition, childPosition);
        BigDecimal count = good.getTotal();
        if (good.unlimited()) {
            count = count.add(new BigDecimal(1));
        } else {
            // compareTo == -1 means count is strictly less than maxNum; e.g. total 5 and max 6
            // give 6, total 6 and max 6 stay 6.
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
     * Sends the new quantity and only on success stores it on the item; on failure the item keeps
     * its old total.
     */
    public void updateTotal(ShoppingCar.GoodsItem good, BigDecimal count, boolean isBtnUpdate) {
        ShoppingCar.ShoppingCarUpdateQuantityParam mShoppingCarUpdateQuantityParam = new ShoppingCar.ShoppingCarUpdateQuantityParam();
        mShoppingCarUpdateQuantityParam.setId(good.getId());
        mShoppingCarUpdateQuantityParam.setNum(count.toString());
        // The count is copied into a final local because the anonymous observer reads it after
        // this method returns.
        final BigDecimal finalCount = count;
        mSubscriptions.add(RequestUtils.create(Api.class)
                .shoppingCartUpdateQuantity(mShoppingCarUpdateQuantityParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);


                    }

                    @Override
                    public void onNext(BaseResult data) {
                        // Button changes rebind the list to show the new number; typed changes
                        // skip notifyDataSetChanged so the row being edited is not rebound, and
                        // only totals are recomputed.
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
     * 购物车减少数量监听
     *
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition) {
        // Quantity drops by one but not below minNum; e.g. total 4 and min 4 give 3, which is
        // raised back to 4 with a toast, and the request is still sent.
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
     * 用户输入监听
     */
    @Override
    public void doUpdate(int groupPosition, int childPosition, BigDecimal amount) {
        // Typed quantities are not checked against minNum or maxNum here; any bounds come from the
        // adapter's input handling.
        ShoppingCar.GoodsItem good = (ShoppingCar.GoodsItem) adapter.getChild(groupPosition, childPosition);
        BigDecimal count = (amount);
        Log.d("doUpdate","进行更新数据，数量" + count +
                " groupPosition=" + groupPosition + " childPosition=" + childPosition);

        // Equal values are skipped, so closing the keyboard without a change sends no request.
        if (count.compareTo(good.getTotal()) != 0) {
            updateTotal(good, count, false);
        }
    }

    @Override
    public void childDelete(int groupPosition, int childPosition) {
        // The item is read by position now, and the same positions are used again in the success
        // branch to remove it locally.
        ShoppingCar.Shop group = groups.get(groupPosition);
        List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
        ShoppingCar.ShoppingCarDeleteParam mShoppingCarDeleteParam = new ShoppingCar.ShoppingCarDeleteParam();
        List<Integer> mGoodsList = new ArrayList<>();
        mGoodsList.add(child.get(childPosition).getId());
        mShoppingCarDeleteParam.setIds(mGoodsList);
        showDialogLoading();
        mSubscriptions.add(RequestUtils.create(Api.class)
                .shoppingCartDelete(mShoppingCarDeleteParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {

                    @Override
                    public void onCompleted() {
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                        hideDialogLoading();
                        mHolder.showLoadFailed();
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        if (data.isSuccess()) {
                            // A shop whose last item is removed is dropped from groups by index;
                            // its childs entry stays and is no longer reached.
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

    @Override
    public void childCollect(int groupPosition, int childPosition) {
        // Builds a favourite request for the single item at these positions, as doCollect does for
        // the whole selection.
        ShoppingCar.Shop group = groups.get(groupPosition);
        List<ShoppingCar.GoodsItem> child = childs.get(group.getId());
        List<String> goodsIds = new ArrayList<>();
        List<String> goodsItemIds = new ArrayList<>();
        goodsIds.add(child.get(childPosition).getGoodsId()+"");
        goodsItemIds.add(child.get(childPosition).getGoodsItemId()+"");

        Goods.GoodsFavoriteCancelParam mGoodsFavoriteCancelParam = new Goods.GoodsFavoriteCancelParam(goodsIds, goodsItemIds);
        showDialogLoading();
        mSubscriptions.add(RequestUtils.create(Api.class)
                .goodsFavoriteSave(mGoodsFavoriteCancelParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>(){

                    @Override
                    public void onCompleted () {
                        hideDialogLoading();
                    }

                    @Override
                    public void onError (Throwable e){
                        NetworkError.error(e);
                        hideDialogLoading();

                    }

                    @Override
                    public void onNext (BaseResult data){
                        if (data.isSuccess()) {
                            // On success the same positions are passed to childDelete, chaining a
                            // second request that removes the item from the cart.
                            childDelete(groupPosition, childPosition);
                        }
                    }
                }));


    }

    @Override
    public void childClick(String goodsItemId) {
        // Navigation is suppressed while the quantity keyboard is up, so a tap meant to dismiss it
        // does not leave the cart.
        if (!isKeyboardShow) {
            ARouter.getInstance()
                    .build("/activity/goods/GoodsDetailActivity")
                    .withString("Goods.GoodsItemId", goodsItemId)
                    .navigation();
        }

    }

    /**
     * 判断购物车状态
     */
    private void setActionBarEditor() {
        // Flips each group's editor flag individually; groups loaded while in edit mode start with
        // the Shop default, not the current mode.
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
     * isEditMode true means edit mode: the checkout bar is hidden, the collect/delete bar is shown,
     * and pull-to-refresh is disabled so a drag cannot reload while editing.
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

    @Override
    public void onKeyboardShow(int viewBottomY) {

    }

    @Override
    public void onKeyboardHide(int viewBottomY) {
        // Closing the keyboard calls adapter.updateEditNum, the same call made on
        // ShoppingCarUpdateEditNumEvent. The adapter is made once the cart has loaded; before
        // that (logged out) the keyboard can still close on another tab.
        if (adapter != null) {
            adapter.updateEditNum();
        }

    }

    private void findView(View view) {
        // Only the empty-cart layout is bound here; the empty page actually shown comes from
        // Gloading status 7.
        empty_shopcart = (LinearLayout) view.findViewById(R.id.mall_layout_empty_shopcart);


    }

    /**
     * A new observer is returned per request; all callbacks run on the main thread because getData
     * observes on it.
     */
    public Observer<? super ShoppingCar.Shop> shoppingCartListResult() {
        return new Observer<ShoppingCar.Shop>() {
            @Override
            public void onCompleted() {
                // finishRefresh ends the pull animation on completion; errors end it with the
                // failed flag and show the failure page.
                mRefreshLayout.finishRefresh(true);

            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                mRefreshLayout.finishRefresh(false);
                mHolder.showLoadFailed();
            }

            @Override
            public void onNext(ShoppingCar.Shop data) {
                // A result that is not successful shows the failure page and leaves the previous
                // groups and childs untouched.
                if (!data.isSuccess()) {
                    mHolder.showLoadFailed();
                }else {
                    mAllCheckBox.setChecked(false);
                    // Fresh collections are built rather than cleared, so the old adapter keeps
                    // its old data until initEvents replaces it.
                    groups = new ArrayList<>();
                    childs = new HashMap<>();
                    List<ShoppingCar.GoodsItem> goodsItemLoseList = new ArrayList<>();
                    // Each inner list of data.getList() becomes one shop group named and keyed
                    // from its first kept item; lost items from all lists are pooled.
                    for (int i = 0; i < data.getList().size(); i++) {
                        List<ShoppingCar.GoodsItem> goodsItemList = new ArrayList<>();
                        for (ShoppingCar.GoodsItem item : data.getList().get(i)) {


                            // Lost items are still prepared below, so they keep sizes and bounds
                            // for display and pricing.
                            if (item.isLose()) {
                                goodsItemLoseList.add(item);
                            } else {
                                goodsItemList.add(item);
                            }

                            // Confirmed standard items get max -1, min 1 and show only larghezza;
                            // unconfirmed ones get computed bounds and show both dimensions.
                            if (!item.isCustomMade()) {//非定制
                                if (item.isIsConfirm()) {//非定制需要确定,确定后，不可修改数量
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
                                // Custom cuts store "A * B" in customVar; spaces are stripped and
                                // the text split on '*', so "1000 * 2000" yields larghezza "1000"
                                // and width "2000".
                                String[] wl = item.getCustomVar().replaceAll(" ", "").split("\\*");
                                item.setShowCustomVar("分切: " + item.getCustomVar().replace("*", " * ") + "mm");
                                try {
                                    item.setLarghezza(wl[0]);
                                    item.setWidth(wl[1]);
                                    setMaxMinNum(item);
                                } catch (Exception e) {
                                    // A malformed cut such as "1000" (no second part) or a zero
                                    // dimension makes a division throw; the catch falls back to 0
                                    // by 0 with max -1 and min 1.
                                    item.setLarghezza("0");
                                    item.setWidth("0");
                                    item.setMaxNum(new BigDecimal(-1));
                                    item.setMinNum(new BigDecimal(1));
                                }

                            }
                        }
                        // A list holding only lost items adds no shop group, since all its items
                        // went to the pooled list.
                        if (goodsItemList.size() != 0) {
                            ShoppingCar.Shop shop = new ShoppingCar.Shop();
                            ShoppingCar.GoodsItem goodsItem = goodsItemList.get(0);
                            shop.setName(goodsItem.getShopName());
                            shop.setId(goodsItem.getShopId());
                            groups.add(shop);
                            childs.put(shop.getId(), goodsItemList);

                        }
                    }
                    // All lost items form one last group keyed by a fixed id; its display name
                    // includes the item count.
                    if (goodsItemLoseList.size() > 0) {
                        ShoppingCar.Shop shop = new ShoppingCar.Shop();
                        shop.setName("失效商品" + goodsItemLoseList.size() + "件");
                        shop.setId("失效商品");
                        groups.add(shop);
                        childs.put("失效商品", goodsItemLoseList);
                    }
                    // 注册监听器
                    initEvents();
                }
            }
        };
    }

    /**
     * 设置定制后起始量和最大量
     */
    private void setMaxMinNum(ShoppingCar.GoodsItem item) {
        // Computes one unit's weight or area, then maxNum is stock divided by that unit (rounded
        // down) and minNum the minimum order divided by it (rounded up).
        BigDecimal oneWeight = new BigDecimal(0);
        if (item.getChargeType() == 1) {//按重量计费 本次裁切重量
            oneWeight = getOneWeight(item.getLarghezza(), item.getWidth(), item.getChargeWeight());
        } else {//按面积计费
            oneWeight = getOneSquare(item.getLarghezza(), item.getWidth());
        }
        BigDecimal maxNum = getMaxNum(item.getInventory(), oneWeight);
        item.setMaxNum(maxNum);
        // A minimum of "0" means no minimum order and gives minNum 1; anything else derives it
        // from getMinimumTon.
        if (!"0".equals(item.getMinimum())) {//起订量计算
            BigDecimal minNum = getMinNum(item.getMinimumTon(), oneWeight);
            item.setMinNum(minNum);
        } else {
            item.setMinNum(new BigDecimal(1));
        }

    }

    /**
     * 计算本次裁切重量
     *
     * @param larghezza 宽
     * @param width     长
     * @param density   密度
     * @return 重量
     */
    private BigDecimal getOneWeight(String larghezza, String width, int density) {
        // The division keeps the product's scale, so integer inputs round up to a whole number;
        // e.g. 333*500*7 = 1165500, /10^6 = 1.1655, giving 2.
        return new BigDecimal(larghezza).multiply(new BigDecimal(width)).multiply(new BigDecimal(density)).divide(new BigDecimal(1000000), BigDecimal.ROUND_UP);
    }

    /**
     * 计算本次裁切面积
     *
     * @param larghezza
     * @param width
     * @return 面积
     */
    private BigDecimal getOneSquare(String larghezza, String width) {
        // Area is the plain product with no unit division; e.g. 1000 and 2000 give 2000000.
        return new BigDecimal(larghezza).multiply(new BigDecimal(width));
    }

    /**
     * 计算最大量
     *
     * @param inventory 库存
     * @param oneWeight 重量
     * @return 最大可裁切量
     */
    private BigDecimal getMaxNum(String inventory, BigDecimal oneWeight) {
        // Whole units that fit in stock, rounded down; e.g. inventory 100 with a unit of 16 gives
        // 6. A zero unit makes divide throw ArithmeticException.
        return new BigDecimal(inventory).divide(oneWeight, 0, BigDecimal.ROUND_DOWN);
    }

    /**
     * 计算起订量
     *
     * @param minimumTon
     * @param oneWeight
     * @return 起订量
     */
    private BigDecimal getMinNum(BigDecimal minimumTon, BigDecimal oneWeight) {
        // Whole units needed to reach the minimum, rounded up; e.g. minimumTon 50 with a unit of
        // 16 gives 3.125, so 4.
        return minimumTon.divide(oneWeight, 0, BigDecimal.ROUND_UP);
    }

    /**
     * Reached from the Gloading retry action for statuses other than 7 and 8.
     */
    private void onLoadRetry() {
        getData();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing first drops pending callbacks, so no observer touches the collections
        // after they are nulled below.
        mSubscriptions.unsubscribe();
        // 销毁时清理数据
        adapter = null;
        // From here on the cart collections are null, so any cart method running later would fail
        // on them.
        groups = null;
        childs = null;
        goodsItemIdsLists = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Cart changes made elsewhere only mark the cart stale; the reload happens in
     * refreshByReminder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEventEvent(ShoppingCar.CartEvent cartEvent) {
        isRefresh = true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEventEvent(CreditShoppingCar.CartEvent cartEvent) {
        isRefresh = true;
    }

    /**
     * Keeps isKeyboardShow in step with the adapter's quantity editor for childClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShoppingCarKeyboardEvent(ShoppingCar.ShoppingCarKeyboardEvent onShoppingCarKeyboardEvent) {
        isKeyboardShow = onShoppingCarKeyboardEvent.isShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShoppingCarUpdateEditNumEvent(ShoppingCar.ShoppingCarUpdateEditNumEvent onShoppingCarUpdateEditNumEvent) {
        // Commits a typed quantity through the adapter, as onKeyboardHide does.
        adapter.updateEditNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCartEvent (ShoppingCar.RefreshCartEvent onRefreshCartEvent){
        isRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen refreshes the login UI and reloads if any cart event arrived
        // while away.
        refreshByReminder();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tab switches that make the fragment visible take the same refresh path as onResume.
        if (isVisibleToUser) {
            refreshByReminder();
        }
    }

    private void refreshByReminder() {
        // hasLoad gates this until the lazy first load has run, so an early onResume does not
        // start a second request; isRefresh is cleared right after getData starts.
        if (hasLoad) {
            setLoginUi();

            if (isRefresh) {
                getData();
                isRefresh = false;
            }
        }
    }
}
