/*
 * Lists the home tabs, each holding a title and the icon resources for its selected and unselected
 * state; HomeActivity builds its tab bar in this declaration order.
 */
package com.bramerel.ebec.home;

public enum MenuType {

    HOME("首页", R.mipmap.icon_home_select, R.mipmap.icon_home_unselect),
    RANKING("热销榜", R.mipmap.icon_range_select, R.mipmap.icon_range_unselect),
    ORDER("订单", R.mipmap.icon_order_select, R.mipmap.icon_order_unselect),
    ME("我的", R.mipmap.icon_me_select, R.mipmap.icon_me_unselect);

    MenuType(String menu, int selectResource, int unSelectResource) {
        this.title = menu;
        this.selectResource = selectResource;
        this.unSelectResource = unSelectResource;
    }

    private String title;
    private int selectResource;
    private int unSelectResource;

    public String getTitle() {
        return title;
    }

    /**
     * Enum constants are single shared instances, so a title set here replaces it everywhere the
     * constant is used.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelectResource() {
        return selectResource;
    }

    public int getUnSelectResource() {
        return unSelectResource;
    }
}
