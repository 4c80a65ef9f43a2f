package com.rallalio.mylibrary.net.observer;

import com.rallalio.mylibrary.net.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a successful envelope's data to onSuccess, a failed envelope's message or a network
 * error's message to onFail, then calls onFinish.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // A failed envelope still ends in onComplete, so onFinish runs either way.
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            onFail(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // onError ends the stream without onComplete, so onFinish is called here instead. The
        // message may be null.
        onFail(e.getMessage());
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(T response);

    public abstract void onFail(String message);

    public void onFinish() {
    }
}
