/*
 * Root URI handler that chains four child handlers by priority, and higher priorities are tried
 * first. The order is page annotations at 300, URI annotations at 200, regex annotations at 100,
 * and finally a StartUriHandler at -100. The three annotation handlers are built through protected
 * factory methods that subclasses can override, and lazyInit forwards to each of them.
 */
package com.smart.android.router;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.router.common.PageAnnotationHandler;
import com.sankuai.waimai.router.common.StartUriHandler;
import com.sankuai.waimai.router.common.UriAnnotationHandler;
import com.sankuai.waimai.router.components.DefaultOnCompleteListener;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.regex.RegexAnnotationHandler;

public class XZUriHandler extends RootUriHandler {

    /**
     * 优先级300
     */
    @NonNull
    private final PageAnnotationHandler pageHandler;

    /**
     * 优先级200
     */
    @NonNull
    private final UriAnnotationHandler uriHandler;

    /**
     * 优先级100
     */
    @NonNull
    private final RegexAnnotationHandler regexHandler;

    public XZUriHandler(Context context) {
        this(context, null, null);
    }

    /**
     * scheme and host are used only by the UriAnnotationHandler, and both may be null, as the
     * one-argument constructor passes them.
     */
    public XZUriHandler(Context context, @Nullable String scheme, @Nullable String host) {
        super(context);
        // 创建Page注解解析器
        pageHandler = createPageAnnotationHandler();
        // 创建UriAnnotation注解解析器
        uriHandler = createUriAnnotationHandler(scheme, host);
        // 创建正则表达式注解解析器
        regexHandler = createRegexAnnotationHandler();
        // 添加PageAnnotationHandler解析器，优先级300
        addChildHandler(pageHandler, 300);
        // 添加UriAnnotationHandler解析器，优先级200
        addChildHandler(uriHandler, 200);
        // 添加RegexAnnotationHandler解析器，优先级100
        addChildHandler(regexHandler, 100);

        // 添加StartUriHandler解析器，优先级-100，排在最后
        addChildHandler(new StartUriHandler(), -100);

        // 设置全局跳转完成监听
        setGlobalOnCompleteListener(DefaultOnCompleteListener.INSTANCE);
    }

    /**
     * These factories run inside the constructor, before a subclass's own fields are initialized,
     * so an override must not depend on those fields.
     */
    @NonNull
    protected PageAnnotationHandler createPageAnnotationHandler() {
        return new PageAnnotationHandler();
    }

    @NonNull
    protected UriAnnotationHandler createUriAnnotationHandler(@Nullable String scheme, @Nullable String host) {
        return new UriAnnotationHandler(scheme, host);
    }

    @NonNull
    protected RegexAnnotationHandler createRegexAnnotationHandler() {
        return new RegexAnnotationHandler();
    }

    public PageAnnotationHandler getPageHandler() {
        return pageHandler;
    }

    public UriAnnotationHandler getUriHandler() {
        return uriHandler;
    }

    public RegexAnnotationHandler getRegexHandler() {
        return regexHandler;
    }

    @Override
    public void lazyInit() {
        // Forwards only to the three annotation handlers; the StartUriHandler added in the
        // constructor gets no lazyInit call here.
        pageHandler.lazyInit();
        uriHandler.lazyInit();
        regexHandler.lazyInit();
    }
}
