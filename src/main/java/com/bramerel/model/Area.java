/*
 * Maps an area string to a value, ignoring case; null or unknown strings give ALL.
 */
package com.bramerel.model;

public enum Area {
    EUR,

    GBP,

    AUD,

    ALL,
    ;

    public static Area typeOf(String area) {
        return GBP.name().equalsIgnoreCase(area) ? GBP :
                AUD.name().equalsIgnoreCase(area) ? AUD :
                        EUR.name().equalsIgnoreCase(area) ? EUR : ALL;
    }
}
