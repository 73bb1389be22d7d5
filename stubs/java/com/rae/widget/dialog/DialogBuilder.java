/*
 * Stand-in for the com.rae.widget library, which no registry here serves: a message dialog with
 * "确定" and "取消" buttons, written from its callers.
 */
package com.rae.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rae.widget.R;

/**
 * Builds a message dialog (layout rae_dialog, message in R.id.tv_title). A button without a click
 * listener just closes the dialog.
 */
public class DialogBuilder {

    private final Context mContext;
    private String mMessage;
    private String mPositiveText;
    private IAppDialogClickListener mPositiveListener;
    private IAppDialogClickListener mNegativeListener;
    private boolean mNegativeHidden;
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public DialogBuilder(Context context) {
        mContext = context;
    }

    public DialogBuilder setMessage(String message) {
        mMessage = message;
        return this;
    }

    public DialogBuilder setMessage(int resId) {
        return setMessage(mContext.getString(resId));
    }

    public DialogBuilder positiveButtonText(String text) {
        mPositiveText = text;
        return this;
    }

    public DialogBuilder positiveButtonClickListener(IAppDialogClickListener listener) {
        mPositiveListener = listener;
        return this;
    }

    public DialogBuilder negativeButtonClickListener(IAppDialogClickListener listener) {
        mNegativeListener = listener;
        return this;
    }

    public DialogBuilder negativeButtonHidden() {
        mNegativeHidden = true;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceled) {
        mCanceledOnTouchOutside = canceled;
        return this;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public IAppDialog build() {
        AppDialog dialog = new AppDialog(mContext);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(mMessage);
        Button positive = dialog.findViewById(R.id.rae_dialog_positive);
        if (mPositiveText != null) positive.setText(mPositiveText);
        bind(dialog, positive, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
        Button negative = dialog.findViewById(R.id.rae_dialog_negative);
        negative.setVisibility(mNegativeHidden ? View.GONE : View.VISIBLE);
        bind(dialog, negative, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        dialog.setOnDismissListener(mOnDismissListener);
        return dialog;
    }

    public IAppDialog show() {
        IAppDialog dialog = build();
        dialog.show();
        return dialog;
    }

    private static void bind(final AppDialog dialog, Button button, final IAppDialogClickListener listener, final int which) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dialog.dismiss();
                } else {
                    listener.onClick(dialog, which);
                }
            }
        });
    }

    private static class AppDialog extends Dialog implements IAppDialog {

        AppDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.rae_dialog);
        }
    }
}
