package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for WMRouter's @RouterUri (see com.sankuai.waimai.router.Router): the paths of an
 * activity. The annotation processor is not run here; the tables it generated are in
 * src/main/java/com/sankuai/waimai/router/generated.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterUri {

    String[] path();
}
