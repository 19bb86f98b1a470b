/*
 * Int codes, checked by lint only, for whether a share carries an image or a web page.
 */
package com.smart.android.open;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        ResourceType.IMAGE,
        ResourceType.WEB,
})
public @interface ResourceType {
    int IMAGE = 1;
    int WEB = 2;
}
