/*
 * Accepts any text that passes the parent's empty, length and wrapped-validator checks, with an
 * optional empty message.
 */
package com.bramerel.basic.module.validator;

/**
 * 通用验证类
 */
public class TextValidator extends TextValidatorDecorator {

    public TextValidator() {
    }

    public TextValidator(String emptyMessage) {
        emptyMessage(emptyMessage);
    }

    @Override
    protected boolean onValidate(String text) {
        return true;
    }
}
