/*
 * Splash screen that goes full screen, starts statistics in release builds, refreshes the user
 * identity when logged in, and after three seconds moves on based on the stored version key
 * "EMZ_KEY". A stored "2.4.0" goes straight to MainActivity2. Any other value goes to
 * WelcomeActivity, and some older values first clear the token or the home cache. onDestroy
 * removes the pending jump so a closed splash never starts the next screen.
 */
package com.synelio.app.ui.activity;

import android.content.Intent;
import android.os.Handler;

import com.baidu.mobstat.StatService;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.SharedPreferencesUtils;
import com.synelio.app.utils.Util;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.model.User;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StartActivity extends BaseActivity {

    @Inject
    public Api api;

    /**
     * Created with the activity on the main thread, so the delayed runnable runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void init() {
        super.init();
        fullscreen(0);
        setCheckNetWork(false);
        // Injection here fills api before initData can call getShopType.
        Application.getAppComponent().inject(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_start;
    }


    @Override
    public void initData() {
        super.initData();


        //百度统计
        if (Application.isIsRelease()) {
            StatService.start(this);
        }
        if (Application.isLogin()) {
            // The identity request runs alongside the timer; navigation does not wait for it.
            getShopType();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 * 判断本地保存的版本：2.4.0 直接进入首页，
                 * 否则按旧版本清理部分数据后跳转欢迎页
                 */

                Object results = SharedPreferencesUtils.getParam(getApplication(), "EMZ_KEY", "");

                // getParam falls back to "", so a fresh install reads an empty key.
                String key = results.toString();

                // Traces: "2.4.0" goes to main; "" goes to welcome with no cleanup; "1.5.5" clears
                // TOKEN; "2.3.0" compares as -1 and clears homeIndex; "2.5.0" goes to welcome with
                // no cleanup. Nothing here writes EMZ_KEY.
                if(("2.4.0").equals(key)) {
                    //两次版本一致
                    startActivity(new Intent(StartActivity.this,MainActivity2.class));
                }else{
                    //不一致
                    //判断是否首次安装  首次安装为空 跳转欢迎页
                    if(!("").equals(key)){
                        //不是首次安装
                        //判断1.5.5
                        if("1.5.5".equals(key)){
                            /**
                             * 1.5.5 退出登录
                             */
                            SharedPreferencesUtils.setParam(getApplication(),"TOKEN","");
                        }else if(Util.compareVersion(key,"2.4.0") == -1) {

                            /**
                             * 小于2.4.0 清理 home 首页缓存
                             */
                            SharedPreferencesUtils.clear(getApplication(),"homeIndex");
                        }
                    }
                    startActivity(new Intent(StartActivity.this,WelcomeActivity.class));
                }
                // Finishing removes the splash from the back stack.
                finish();
            }
        }, 3000);
    }

    private void getShopType() {
        api.identity()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<User.Identity>>() {
                    @Override
                    public void onCompleted() {
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialogLoading();
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(BaseResult<User.Identity> baseResult) {
                        // Passes the identity and open flag from the response data to
                        // setUserIdentity.
                        setUserIdentity(baseResult.getData().getIdentity(), baseResult.getData().getOpen());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时取消延时跳转
        handler.removeCallbacksAndMessages(null);
    }
}
