/*
 * Wraps a call so its work runs on the io scheduler and its results reach the observer on the
 * Android main thread. Each subscription is filed under a tag. dispose(tag) cancels every
 * subscription under that tag; two calls created with "home" are both cancelled by
 * dispose("home").
 */
package com.bramerel.sdk;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a call on the io scheduler and delivers on the main thread; every subscription is kept under
 * its tag until dispose(tag).
 */
public final class RxObservable {

    private static final Map<String, CompositeDisposable> sDisposables = new HashMap<>();

    private RxObservable() {
    }

    public static <T> Observable<T> create(Observable<T> observable, final String tag) {
        // The disposable is filed only when something subscribes, not when create is called.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        add(tag, disposable);
                    }
                });
    }

    /**
     * add and dispose share the static map, so both are synchronized on the class.
     */
    private static synchronized void add(String tag, Disposable disposable) {
        CompositeDisposable disposables = sDisposables.get(tag);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            sDisposables.put(tag, disposables);
        }
        disposables.add(disposable);
    }

    public static synchronized void dispose(String tag) {
        // Removing the entry means a later create with the same tag starts a fresh group; an
        // unknown tag does nothing.
        CompositeDisposable disposables = sDisposables.remove(tag);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
