package com.pelvatec.patriarch.net.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer whose callers override only onNext; the other events are ignored.
 */
public abstract class ObserverAdapter<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
