/*
 * Source-retained annotation type whose int constants are the search filter codes 100 to 102.
 */
package com.pelvatec.patriarch.customertype;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>发现类型</p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FindType {

    int SEARCH_DEFAULT = 100;//全部消息
    int SEARCH_SECOND = 101;//消息
    int SEARCH_THIRD = 102;//通知

}
