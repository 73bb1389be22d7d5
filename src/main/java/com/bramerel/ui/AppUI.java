/*
 * Shows short toasts and keeps at most one loading dialog in a static field, replacing it on each
 * loading call.
 */
package com.bramerel.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts and the one loading dialog of the app.
 */
public final class AppUI {

    private static Dialog sLoadingDialog;

    private AppUI() {
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * success and failed show the same plain toast as toast.
     */
    public static void success(Context context, String msg) {
        toast(context, msg);
    }

    public static void failed(Context context, String msg) {
        toast(context, msg);
    }

    public static Dialog loading(Context context) {
        return loading(context, "加载中...");
    }

    /**
     * Shows a loading dialog in place of the current one and returns it.
     */
    public static Dialog loading(Context context, String msg) {
        // Dismissing first keeps a single dialog on screen, so the old one is not left open when a
        // second loading starts.
        dismiss();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.show();
        sLoadingDialog = dialog;
        return dialog;
    }

    public static void dismiss() {
        if (sLoadingDialog != null) {
            sLoadingDialog.dismiss();
            // Clearing the field makes a second dismiss call do nothing.
            sLoadingDialog = null;
        }
    }
}
