/*
 * Checks each emitted string with the given IValidator. Passing text goes to accept, and failing
 * text goes to mismatching with the validator's message.
 */
package com.bramerel.basic.module.observer;

import com.bramerel.basic.module.validator.IValidator;

import io.reactivex.observers.DefaultObserver;

/**
 * 文字校验观察者
 */
public abstract class TextValidateObserver extends DefaultObserver<String> implements ITextVerify {

    private IValidator mValidator;

    public TextValidateObserver(IValidator validator) {
        mValidator = validator;
    }

    @Override
    public void onNext(String text) {
        if (mValidator.validate(text)) {
            accept(text);
        } else {
            mismatching(text, mValidator.getMessage());
        }
    }

    @Override
    public void accept(String text) {
    }

    @Override
    public void onError(Throwable e) {
        // An error carries no text, so mismatching gets null together with the validator's most
        // recent message.
        mismatching(null, mValidator.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
