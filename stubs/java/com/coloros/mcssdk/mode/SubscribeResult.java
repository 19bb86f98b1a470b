package com.coloros.mcssdk.mode;

/**
 * Stand-in for OPPO push's SubscribeResult (see com.coloros.mcssdk.PushManager): one alias of an
 * alias request's answer.
 */
public class SubscribeResult {

    private final String content;

    public SubscribeResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
