/*
 * Turns each Result into one of two callbacks: onNext calls onSuccess when the result reports
 * success and otherwise onError with its code and message, while stream errors are printed and
 * passed on with the fixed code "-100" and a message from ExceptionHelper.
 */
package com.pelrinex.wavebrain.net;

import boby.com.common.retrofit.ExceptionHelper;

import com.pelrinex.wavebrain.MyApplication;
import com.pelrinex.wavebrain.model.Result;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class CommonSubscriber<T extends Result> extends ResourceSubscriber<T> {
    public static boolean isLogin = false;

    @Override
    public void onNext(T t) {

        if (t.isSucceed()) {
            onSuccess(t);
        } else {
            onError(t.getCode(), t.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onError("-100", ExceptionHelper.handleException(e));
    }

    @Override
    public void onComplete() {

    }

    public void showToast(boolean showToast, String message) {
        if (showToast) {
            MyApplication.showToast(message);
        }
    }

    public abstract void onError(String code, String message);

    public abstract void onSuccess(T t);

}
