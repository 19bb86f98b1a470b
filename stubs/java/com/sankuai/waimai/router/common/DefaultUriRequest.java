package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for WMRouter's DefaultUriRequest (see com.sankuai.waimai.router.Router): a request with
 * intent extras (field FIELD_INTENT_EXTRA, a Bundle) and an activity request code
 * (FIELD_REQUEST_CODE) for the activity it starts.
 */
public class DefaultUriRequest extends UriRequest {

    public static final String FIELD_INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";
    public static final String FIELD_REQUEST_CODE = "com.sankuai.waimai.router.activity.request_code";

    public DefaultUriRequest(Context context, String uri) {
        super(context, uri);
    }

    /**
     * A positive code starts the activity for a result when the request's context is an activity.
     */
    public DefaultUriRequest activityRequestCode(int requestCode) {
        putField(FIELD_REQUEST_CODE, requestCode);
        return this;
    }

    public DefaultUriRequest putExtras(Bundle extras) {
        if (extras != null) {
            Bundle bundle = getField(Bundle.class, FIELD_INTENT_EXTRA);
            if (bundle == null) {
                bundle = new Bundle();
                putField(FIELD_INTENT_EXTRA, bundle);
            }
            bundle.putAll(extras);
        }
        return this;
    }
}
