/*
 * Builds image URLs by appending an image-processing query to a base URL: getQualityUrl picks a
 * fixed quality number, while the other two insert a width and height at quality 100.
 */
package com.smart.android.image;

import java.util.Locale;

public class ImageQuality {
    /**
     * QualityLOW maps to 25 and the other listed constants to their own number, so a.jpg with
     * Quality30 becomes a.jpg?imageView2/0/q/30|imageslim; an unlisted constant returns the URL
     * untouched, and a null quality throws from the switch.
     */
    public static String getQualityUrl(final String url, final Quality quality) {
        String newUrl;
        switch (quality) {
            case QualityLOW:
                newUrl = String.format("%s?imageView2/0/q/25|imageslim", url);
                break;
            case Quality30:
                newUrl = String.format("%s?imageView2/0/q/30|imageslim", url);
                break;
            case Quality50:
                newUrl = String.format("%s?imageView2/0/q/50|imageslim", url);
                break;
            case Quality75:
                newUrl = String.format("%s?imageView2/0/q/75|imageslim", url);
                break;
            default:
                newUrl = url;
        }
        return newUrl;
    }

    public static String getThumbnailUrl(final String url, final int w, final int h) {
        final String newUrl = String.format(Locale.getDefault(), "%s?imageView2/3/w/%d/h/%d/q/100|imageslim",
                url, w, h);
        return newUrl;
    }

    public static String getResizeUrl(final String url, final int w, final int h) {
        return String.format(Locale.getDefault(), "%s?imageView2/1/w/%d/h/%d/q/100|imageslim",
                url, w, h);
    }
}
