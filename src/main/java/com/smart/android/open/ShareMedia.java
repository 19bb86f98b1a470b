package com.smart.android.open;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        ShareMedia.WEIXIN,
        ShareMedia.WEIXIN_CIRCLE,
        ShareMedia.SINA,
        ShareMedia.QQ,
})
public @interface ShareMedia {

    // Local codes, not the SDK's SHARE_MEDIA values. share converts them.
    int WEIXIN = 257;
    int WEIXIN_CIRCLE = 258;
    int SINA = 259;
    int QQ = 260;

}
