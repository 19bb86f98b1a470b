/*
 * Holds what a notification tap carries: a type, a title, the text and a route url. getPayload
 * passes on only the url, and toString prints all four fields for logging.
 */
package com.smart.android.fpush.kit;

/**
 * 通知栏点击携带的内容，url是要打开的路由。
 */
public class Notification {
    private final int type;
    private final String title;
    private final String content;
    private final String url;

    public Notification(int type, String title, String content, String url) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    /**
     * 交给路由的内容，即url
     */
    public String getPayload() {
        return url;
    }

    @Override
    public String toString() {
        return "Notification{type=" + type + ", title='" + title + "', content='" + content
                + "', url='" + url + "'}";
    }
}
