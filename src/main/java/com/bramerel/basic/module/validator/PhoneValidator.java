/*
 * Validates a mobile number. Empty input gets the preset message through the parent, and other
 * text must be 11 digits: a 1 followed by 3, 4, 5, 7 or 8.
 */
package com.bramerel.basic.module.validator;

import android.text.TextUtils;

/**
 * 手机号验证
 */
public class PhoneValidator extends TextValidatorDecorator {
    public PhoneValidator() {
        emptyMessage("请输入手机号码");
    }

    @Override
    protected boolean onValidate(String text) {
        if (isMobile(text)) {
            return true;
        } else {
            // Set here because the parent only fills mMessage for its own checks.
            mMessage="手机格式不正确";
            return false;
        }
    }

    public boolean isMobile(String mobiles) {
        String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8

        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return mobiles.matches(telRegex);
        }
    }
}
