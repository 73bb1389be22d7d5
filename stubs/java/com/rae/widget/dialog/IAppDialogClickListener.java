/*
 * Stand-in for the com.rae.widget library, which no registry here serves: a dialog button's
 * click callback, written from its callers.
 */
package com.rae.widget.dialog;

public interface IAppDialogClickListener {

    /**
     * @param which DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE
     */
    void onClick(IAppDialog dialog, int which);
}
