/*
 * Adapts a MenuType to the tab layout's CustomTabEntity, reading the title, selected icon and
 * unselected icon from that MenuType each time they are asked for.
 */
package com.bramerel.ebec.home;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部菜单项，标题与图标取自MenuType
 */
public class TabEntity implements CustomTabEntity {

    private MenuType mMenuType;

    public TabEntity(MenuType menuType) {
        mMenuType = menuType;
    }

    @Override
    public String getTabTitle() {
        return mMenuType.getTitle();
    }

    @Override
    public int getTabSelectedIcon() {
        return mMenuType.getSelectResource();
    }

    @Override
    public int getTabUnselectedIcon() {
        return mMenuType.getUnSelectResource();
    }
}
