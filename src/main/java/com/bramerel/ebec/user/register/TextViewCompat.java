/*
 * Adds or removes one TextWatcher on each given EditText, so a form can react to edits in any of
 * its fields with a single listener.
 */
package com.bramerel.ebec.user.register;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches the fields of a form with one watcher.
 */
public final class TextViewCompat {

    private TextViewCompat() {
    }

    public static void registerFormListener(TextWatcher watcher, EditText... views) {
        for (EditText view : views) {
            view.addTextChangedListener(watcher);
        }
    }

    /**
     * Pass the same watcher instance that was registered, because removal matches the watcher
     * object.
     */
    public static void unregisterFormListener(TextWatcher watcher, EditText... views) {
        for (EditText view : views) {
            view.removeTextChangedListener(watcher);
        }
    }
}
