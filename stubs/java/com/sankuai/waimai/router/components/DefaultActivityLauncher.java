package com.sankuai.waimai.router.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

/**
 * Part of the WMRouter stand-in (see com.sankuai.waimai.router.Router): starts the activity of a
 * request, with the URI's query parameters as string extras, then the request's extras, and its
 * request code.
 */
public final class DefaultActivityLauncher {

    /**
     * Only the static startActivity exists here, unlike WMRouter, where the launcher is an
     * instance (DefaultActivityLauncher.INSTANCE) set through RouterComponents behind the
     * ActivityLauncher interface.
     */
    private DefaultActivityLauncher() {
    }

    /**
     * @return a UriResult code
     */
    public static int startActivity(UriRequest request, Intent intent) {
        Context context = request.getContext();
        Uri uri = request.getUri();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        Bundle extras = request.getField(Bundle.class, DefaultUriRequest.FIELD_INTENT_EXTRA);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Integer requestCode = request.getField(Integer.class, DefaultUriRequest.FIELD_REQUEST_CODE);
        try {
            if (context instanceof Activity && requestCode != null && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return UriResult.CODE_SUCCESS;
        } catch (ActivityNotFoundException e) {
            Debugger.i("no activity for " + request + ": " + e);
            return UriResult.CODE_NOT_FOUND;
        } catch (SecurityException e) {
            Debugger.i("may not start " + request + ": " + e);
            return UriResult.CODE_FORBIDDEN;
        }
    }
}
