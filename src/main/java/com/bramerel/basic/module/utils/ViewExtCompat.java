/*
 * Static helpers for EditText: one ties a CheckBox to whether a password field shows its text, and
 * the other focuses a field and asks for the soft keyboard.
 */
package com.bramerel.basic.module.utils;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * View helpers.
 */
public final class ViewExtCompat {

    /**
     * Private, so the class is never instantiated.
     */
    private ViewExtCompat() {
    }

    /**
     * A checked box shows the password in clear text, an unchecked one hides it.
     */
    public static void relevancePasswordVisibility(CheckBox checkBox, final EditText passwordText) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener acts only when the box changes; until then the field keeps its
                // existing transformation.
                passwordText.setTransformationMethod(isChecked
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Changing the transformation moves the cursor, so it is put back at the end of
                // the text.
                passwordText.setSelection(passwordText.length());
            }
        });
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Focus comes first because the input method is shown only for a focused view.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline; the boolean result is not checked.
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
