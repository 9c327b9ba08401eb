/*
 * Sends Double emissions to onProgress as a two-decimal string and passes every other value on to
 * the base observer's onNext.
 */
package com.synelio.module_second_hand.api.upload.up;

import com.synelio.module_second_hand.api.upload.RequestBaseObserver;
import com.synelio.module_second_hand.api.upload.TransfmtUtils;

public abstract class LoadCallBack<T> extends RequestBaseObserver<T> {


    @Override
    public void onNext(T t) {
        if (t instanceof Double) {
            String percent = TransfmtUtils.doubleToKeepTwoDecimalPlaces((Double) t);
            onProgress(percent);
            return;
        }
        super.onNext(t);
    }


}
