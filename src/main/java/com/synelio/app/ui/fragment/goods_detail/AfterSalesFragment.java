package com.synelio.app.ui.fragment.goods_detail;

import com.synelio.app.model.Home;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.module_base.http.exception.NetworkError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The after-sales tab of the goods detail: the help-center page of the given type.
 */
public class AfterSalesFragment extends WebViewFragment {

    /** Asks the server for the page address of the type (e.g. "guarantee") and shows it. */
    public void initType(String type) {
        ((GoodsDetailActivity) getActivity()).api.helpCenter(new Home.HelpCenterParam(type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) loadUrl(result.getData());
                }, NetworkError::error);
    }
}
