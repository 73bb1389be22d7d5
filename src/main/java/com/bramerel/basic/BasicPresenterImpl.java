package com.bramerel.basic;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Base presenter. Requests made through createObservable run on an io thread, answer on the main
 * thread and are cancelled by cancelRequest or destroy.
 */
public abstract class BasicPresenterImpl<V> implements IPresenter {

    protected Context mContext;
    protected V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BasicPresenterImpl(Context context, V view) {
        mContext = context;
        mView = view;
    }

    protected <T> Observable<T> createObservable(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mDisposables.add(disposable);
                    }
                });
    }

    /**
     * Cancels the running requests; later ones still run.
     */
    protected void cancelRequest() {
        mDisposables.clear();
    }

    @Override
    public void start() {
    }

    /**
     * Cancels every request and drops the view, so subclasses null-check mView in late answers.
     */
    @Override
    public void destroy() {
        mDisposables.dispose();
        mView = null;
    }
}
