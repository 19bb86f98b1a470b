package com.pelvatec.patriarch.net.model.record;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * The text of a classroom performance item.
 */
public class Performance extends Base {
    private String content;

    public String getContent() {
        return content;
    }
}
