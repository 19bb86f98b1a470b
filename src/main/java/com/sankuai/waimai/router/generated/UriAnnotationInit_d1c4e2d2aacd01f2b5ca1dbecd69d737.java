/*
 * Registers four route paths with the UriAnnotationHandler passed to init, each mapped to an
 * activity class given by its fully qualified name as text; every call passes two empty leading
 * strings and false as the final argument.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_d1c4e2d2aacd01f2b5ca1dbecd69d737 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler initHelper) {
        initHelper.register("", "", "/android/teach/messages", "com.pelvatec.patriarch.ui.record.msg.RecordMsgListActivity", false);
        initHelper.register("", "", "/android/record/details", "com.pelvatec.patriarch.ui.record.work.WorkDetailsActivity", false);
        initHelper.register("", "", "/android/sport/messages", "com.pelvatec.patriarch.ui.mine.message.SportMessageDetalisActivity", false);
        initHelper.register("", "", "/android/parent/health", "com.pelvatec.patriarch.ui.mine.HealthClockActivity", false);
    }
}
