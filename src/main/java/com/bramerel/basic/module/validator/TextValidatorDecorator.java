/*
 * Runs shared checks before a subclass's own rule: empty text first, then minimum length, then an
 * optional wrapped validator. Only text that passes all three reaches onValidate. Each failure
 * stores its message for getMessage, and the setters return this so they can be chained.
 */
package com.bramerel.basic.module.validator;

import android.text.TextUtils;

/**
 * 文字验证装饰者
 */
public abstract class TextValidatorDecorator implements IValidator {
    private String mEmptyMessage;
    /**
     * Zero, the default, turns the length check off.
     */
    private int mMinLength = 0;
    private String mMinLengthMessage;
    protected String mMessage;

    private IValidator mValidator;

    public TextValidatorDecorator() {

    }

    public TextValidatorDecorator(IValidator validator) {
        mValidator = validator;
    }

    public TextValidatorDecorator emptyMessage(String message) {
        mEmptyMessage = message;
        return this;
    }

    public TextValidatorDecorator minLength(int len, String message) {
        mMinLength = len;
        mMinLengthMessage = message;
        return this;
    }

    @Override
    public boolean validate(String text) {
        if(TextUtils.isEmpty(text)){
            mMessage = mEmptyMessage;
        } else if (mMinLength > 0 && text.length() < mMinLength) {
            mMessage = mMinLengthMessage;
        } else if (mValidator != null && !mValidator.validate(text)) {
            mMessage = mValidator.getMessage();
        }else{
            return onValidate(text);
        }
        return false;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    protected abstract boolean onValidate(String text);
}
