/*
 * Maps a relation code to its label, matching the pairs in FamilyType; for example 106 gives 其他
 * and 107 gives 叔叔.
 */
package com.pelvatec.patriarch.customertype;

/**
 * <p>关系</p>
 */
public final class FamilyTypeNames {
    public static String getFamilyName(int code) {
        switch (code) {
            case 100:
                return "爸爸";
            case 101:
                return "妈妈";
            case 102:
                return "外婆";
            case 103:
                return "外公";
            case 104:
                return "爷爷";
            case 105:
                return "奶奶";
            case 106:
                return "其他";
            case 107:
                return "叔叔";
            case 108:
                return "阿姨";
            // Any code outside 100 to 108 yields an empty string, not null.
            default:
                return "";

        }
    }
}
