/*
 * Stand-in for the com.flyco.tablayout library (FlycoTabLayout), which no registry here serves:
 * tab tap callbacks, written from their callers.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tab other than the current one was tapped and is now current. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
