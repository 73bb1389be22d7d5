/*
 * Stand-in for the com.rae.widget library, which no registry here serves: the app's dialog type,
 * written from its callers.
 */
package com.rae.widget.dialog;

public interface IAppDialog {

    void dismiss();

    void show();
}
