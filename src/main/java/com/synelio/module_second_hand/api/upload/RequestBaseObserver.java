package com.synelio.module_second_hand.api.upload;

import com.synelio.module_base.http.exception.NetworkError;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an upload (RxJava 2): the result goes to onSuccess, progress to onProgress, a
 * failure to NetworkError.
 */
public abstract class RequestBaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        NetworkError.error(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    /** percent uploaded, two decimals, e.g. "42.50" */
    public void onProgress(String percent) {
    }
}
