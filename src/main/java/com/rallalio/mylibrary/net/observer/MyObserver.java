/*
 * Adds a progress dialog to BaseObserver. The dialog is shown when the request is subscribed and
 * dismissed when it finishes.
 */
package com.rallalio.mylibrary.net.observer;

import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that shows a loading dialog while its request runs.
 */
public abstract class MyObserver<T> extends BaseObserver<T> {
    private final ProgressDialog dialog;

    /**
     * The context must be able to host a dialog, such as an Activity.
     */
    public MyObserver(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
    }

    @Override
    public void onSubscribe(Disposable d) {
        dialog.show();
    }

    /**
     * BaseObserver calls onFinish from both onComplete and onError, so the dialog closes on
     * success and on network failure alike.
     */
    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
