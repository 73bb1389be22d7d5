/*
 * Stand-in for the com.flyco.tablayout library (FlycoTabLayout), which no registry here serves:
 * one tab's title and icons, written from its callers.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
