package com.bramerel.basic.module.validator;

/**
 * 校验器
 */
public interface IValidator {

    boolean validate(String text);

    /**
     * Why the last validate failed.
     */
    String getMessage();
}
