/*
 * Maps the three handled Area constants to a flag icon resource and a display name.
 */
package com.bramerel.module;

import com.bramerel.model.Area;

public class AreaHelper {

    public static int getAreaIconResouce(Area area) {
        // Any other constant leaves 0, which is not a valid resource id; a null area throws
        // NullPointerException at the switch.
        int areaIcon = 0;
        switch (area) {
            case EUR:
                areaIcon = R.mipmap.icon_flag_europe;
                break;
            case GBP:
                areaIcon = R.mipmap.icon_flag_uk;
                break;
            case AUD:
                areaIcon = R.mipmap.icon_flag_australia;
                break;
        }
        return areaIcon;
    }

    public static String getAreaName(Area area) {
        // Other constants give an empty string; a null area throws at the switch.
        String areaName = "";
        switch (area) {
            case EUR:
                areaName = "欧洲";
                break;
            case GBP:
                areaName = "英国";
                break;
            case AUD:
                areaName = "澳洲";
                break;
        }
        return areaName;
    }
}
