/*
 * Opens an attachment in the file viewer: an empty URL is ignored, otherwise the URL is
 * percent-escaped and passed with the title to a viewer that shows a share button.
 */
package com.smart.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.ui.R;
import com.smart.android.ui.web.UrlEscaper;

import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

/**
 * 附件工具类
 */
 public class FujianUtil {

    public static void openFile(Context context, FuJianModel fuJianModel) {
        String url = fuJianModel.getUrl();
        if (TextUtils.isEmpty(url)) return;
        // Characters such as / ? & = and % stay as they are, while a space becomes %20.
        url = UrlEscaper.escape(url);
        new BaseFileActivity.Factory(context, FileLookTXActivity.class)
                .setBackGroundColor(R.color.colorPrimary)
                .setShowShareBtn(true)
                .setFFile(new BaseFileActivity.FFile(fuJianModel.getTitle(), url))
                .start();
    }


}
