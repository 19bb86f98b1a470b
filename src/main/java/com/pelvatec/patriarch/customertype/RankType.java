/*
 * Source-retained annotation type holding parent rank codes; the values skip 102, going 100, 101,
 * 103.
 */
package com.pelvatec.patriarch.customertype;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>角色类型</p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RankType {

    int RANK_LOW = 100;//一般家长
    int RANK_MID = 101;//密集家长
    int RANK_HIGH = 103;//VIP家长

}
