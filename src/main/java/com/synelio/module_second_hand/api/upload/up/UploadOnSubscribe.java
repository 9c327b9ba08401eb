package com.synelio.module_second_hand.api.upload.up;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the upload progress, in percent as a Double, as FileProgressRequestBody reports the bytes
 * it has written.
 */
public class UploadOnSubscribe implements ObservableOnSubscribe<Object> {
    private final long sumLength;
    private long uploaded;
    private ObservableEmitter<Object> emitter;

    public UploadOnSubscribe(long sumLength) {
        this.sumLength = sumLength;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
    }

    public void onRead(long read) {
        uploaded += read;
        if (emitter != null && sumLength > 0) {
            emitter.onNext(Math.min(100.0, uploaded * 100.0 / sumLength));
        }
    }
}
