package com.bramerel.basic.module.observer;

/**
 * 文字校验结果
 */
public interface ITextVerify {

    /**
     * The text passed the check.
     */
    void accept(String text);

    /**
     * The text failed the check; message tells why.
     */
    void mismatching(String text, String message);
}
