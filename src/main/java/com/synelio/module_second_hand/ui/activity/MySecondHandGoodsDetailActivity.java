/*
 * Shows one of the user's own listings, fetched by goodsSurplusId, with its images, review state,
 * price lines and parameters. init obtains api from the SHAppConst component, initView binds the
 * views, and initData injects the route extras and then starts getDetail. That request needs both
 * api and goodsSurplusId to be set. getDetail's outcome switches the page between the loading,
 * failed and success states. On success, setGoodsInfo fills the views from the returned Info
 * before the success state is shown. Retry repeats the same request.
 */
package com.synelio.module_second_hand.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.SHAppConst;
import com.synelio.module_second_hand.api.SHApi;
import com.synelio.module_second_hand.model.SecondHandGoods;
import com.synelio.module_second_hand.ui.adapter.BannerImageHolderView2;
import com.synelio.module_second_hand.ui.base.SecondHandBaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的闲纸详情: one of my goods by goodsSurplusId, in whatever state it is.
 */
@Route(path = "/sh/activity/MySecondHandGoodsDetailActivity")
public class MySecondHandGoodsDetailActivity extends SecondHandBaseActivity {
    /**
     * Stays null until init injects it; getDetail uses it without a check.
     */
    @Inject
    public SHApi api;

    /**
     * Filled only by the ARouter.inject call in initData.
     */
    @Autowired(name = "goodsSurplusId")
    public String goodsSurplusId;

    private ConvenientBanner sh_cb_banner;
    private TextView sh_tv_state, sh_tv_remark, sh_tv_goods_name, sh_tv_price, sh_tv_params, sh_tv_explains;

    @Override
    public void init() {
        super.init();
        immersion();
        SHAppConst.getAppComponent().inject(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.sh_activity_my_second_hand_goods_detail;
    }

    @Override
    public void initView() {
        super.initView();
        sh_cb_banner = findViewById(R.id.sh_cb_banner);
        sh_tv_state = findViewById(R.id.sh_tv_state);
        sh_tv_remark = findViewById(R.id.sh_tv_remark);
        sh_tv_goods_name = findViewById(R.id.sh_tv_goods_name);
        sh_tv_price = findViewById(R.id.sh_tv_price);
        sh_tv_params = findViewById(R.id.sh_tv_params);
        sh_tv_explains = findViewById(R.id.sh_tv_explains);
        setTitle("闲纸详情");
    }

    @Override
    public void initData() {
        super.initData();
        // Must come before getDetail, because the request reads goodsSurplusId.
        ARouter.getInstance().inject(this);
        showLoading();
        getDetail();
    }

    @Override
    protected void onLoadRetry() {
        getDetail();
    }

    private void getDetail() {
        // The work is subscribed on the IO scheduler and observed on the main thread, so the
        // callbacks can touch views.
        api.goodsSurplusInfo(new SecondHandGoods.InfoParam(goodsSurplusId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<SecondHandGoods.Info>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                        showLoadFailed();
                    }

                    @Override
                    public void onNext(BaseResult<SecondHandGoods.Info> data) {
                        // A reply that arrives but is not successful ends in the same failed state
                        // as a network error, and retry is then offered.
                        if (data.isSuccess()) {
                            setGoodsInfo(data.getData());
                            showLoadSuccess();
                        } else {
                            showLoadFailed();
                        }
                    }
                });
    }

    private void setGoodsInfo(SecondHandGoods.Info info) {
        // A new list is copied, so adding the placeholder does not change info's own list. An
        // empty image list becomes a single "" entry, so the banner always gets one page.
        List<String> images = new ArrayList<>(info.getImages());
        if (images.size() == 0) images.add("");
        sh_cb_banner.setPages(new CBViewHolderCreator() {
            @Override
            public BannerImageHolderView2 createHolder(View itemView) {
                return new BannerImageHolderView2(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.sh_item_localimage2;
            }
        }, images);
        sh_tv_state.setText(stateName(info.getState()));
        // The rejection reason shows only for the not-passed state. An empty or null remark reads
        // "未填写", and every other state hides the row.
        if (SHAppConst.SURPLUS_NOT_PASS.equals(info.getState())) {
            sh_tv_remark.setVisibility(View.VISIBLE);
            sh_tv_remark.setText("驳回理由：" + (TextUtils.isEmpty(info.getRemark()) ? "未填写" : info.getRemark()));
        } else {
            sh_tv_remark.setVisibility(View.GONE);
        }
        sh_tv_goods_name.setText(info.getBrandName() + " " + info.getTitle());
        // The per-ton price is always shown, and the per-square price is appended unless it is
        // exactly the string "0". For example, tonsPrice "5000" with squarePrice "3" gives
        // "¥5000/吨  ¥3/平米". A value such as "0.00" is still appended.
        String price = "¥" + info.getTonsPrice() + "/吨";
        if (!"0".equals(info.getSquarePrice())) price += "  ¥" + info.getSquarePrice() + "/平米";
        // The per-sheet price is added only when type is the string "2" and onePrice is not
        // exactly "0". Every other type omits it.
        if ("2".equals(info.getType()) && !"0".equals(info.getOnePrice())) price += "  ¥" + info.getOnePrice() + "/张";
        sh_tv_price.setText(price);
        // The sub-category is appended after a space only when it is non-empty. For example, "铜版纸"
        // with "双面" gives "铜版纸 双面", and "铜版纸" with "" gives just "铜版纸".
        String category = info.getCategoryName() + (TextUtils.isEmpty(info.getCategoryItemName()) ? "" : " " + info.getCategoryItemName());
        sh_tv_params.setText("品类：" + category
                + "\n克重：" + info.getWeight() + "g"
                + "\n颜色：" + info.getColor()
                + "\n规格：" + info.getSpecifications() + "mm"
                + "\n库存：" + info.getInventory() + "吨"
                + "\n寄样：" + (info.isSampled() ? "是" : "否")
                + "\n发货地：" + info.getAddress()
                + "\n联系人：" + info.getContacts() + " " + info.getContactsPhone());
        // Shows a fixed placeholder when the seller left no explanation.
        sh_tv_explains.setText(TextUtils.isEmpty(info.getExplains()) ? "该用户暂未填写销售说明..." : info.getExplains());
    }

    /**
     * Maps the five SHAppConst state codes to their labels. Any other value gives an empty label,
     * which leaves the state view blank.
     */
    private static String stateName(String state) {
        if (SHAppConst.SURPLUS_IN_REVIEW.equals(state)) return "平台审核中";
        if (SHAppConst.SURPLUS_IN_SALE.equals(state)) return "出售中";
        if (SHAppConst.SURPLUS_IN_WAREHOUSE.equals(state)) return "仓库中";
        if (SHAppConst.SURPLUS_SALE.equals(state)) return "已售出";
        if (SHAppConst.SURPLUS_NOT_PASS.equals(state)) return "审核未通过";
        return "";
    }
}
