package com.sankuai.waimai.router.common;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.waimai.router.components.DefaultActivityLauncher;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for WMRouter's UriAnnotationHandler (see com.sankuai.waimai.router.Router): the paths
 * that the generated tables register (lazyInit runs every IUriAnnotationInit that ServiceLoader
 * knows), each to an activity class name. A request whose scheme, host and path match an entry
 * starts that activity; an empty scheme or host in an entry stands for the handler's own.
 */
public class UriAnnotationHandler extends UriHandler {

    private final String defaultScheme;
    private final String defaultHost;
    private final Map<String, String> activities = new HashMap<>();
    private boolean initDone;

    public UriAnnotationHandler(String defaultScheme, String defaultHost) {
        this.defaultScheme = defaultScheme == null ? "" : defaultScheme;
        this.defaultHost = defaultHost == null ? "" : defaultHost;
    }

    /**
     * exported (whether other apps may open the path) is not checked: every request here comes
     * from this app.
     */
    public void register(String scheme, String host, String path, String className, boolean exported) {
        activities.put(key(TextUtils.isEmpty(scheme) ? defaultScheme : scheme,
                TextUtils.isEmpty(host) ? defaultHost : host, path), className);
    }

    public void lazyInit() {
        synchronized (this) {
            if (initDone) {
                return;
            }
            initDone = true;
        }
        for (IUriAnnotationInit init : ServiceLoader.load(IUriAnnotationInit.class).getAll()) {
            init.init(this);
        }
    }

    private static String key(String scheme, String host, String path) {
        if (path == null) {
            path = "";
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return scheme + "://" + host + path;
    }

    private String className(UriRequest request) {
        lazyInit();
        Uri uri = request.getUri();
        return activities.get(key(uri.getScheme() == null ? "" : uri.getScheme(),
                uri.getHost() == null ? "" : uri.getHost(), uri.getPath()));
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return className(request) != null;
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        Intent intent = new Intent().setClassName(request.getContext(), className(request));
        callback.onComplete(DefaultActivityLauncher.startActivity(request, intent));
    }
}
