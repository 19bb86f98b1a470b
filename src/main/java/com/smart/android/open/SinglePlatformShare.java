/*
 * Shares one Resource to one social platform through the Umeng ShareAction API. Callers fill a
 * Resource through its chained setters and pass it to share. share checks the context and
 * resource, converts the local ShareMedia code to the SDK enum, stops with a toast when the target
 * app is missing, then builds an image or web-page payload according to contentType. SDK callbacks
 * are wrapped so the Resource's MShareListener receives ShareMedia codes, converted back by
 * toShareMedia.
 */
package com.smart.android.open;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.smart.android.image.ImageQuality;
import com.smart.android.image.Quality;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SinglePlatformShare {

    /**
     * Mutable, and every setter returns this for chaining; the dialog changes its platform on each
     * tap, so one instance can be shared several times.
     */
    public static class Resource {

        /**
         * Stays 0, which matches no ShareMedia code, when the no-argument constructor is used and
         * setPlatform is never called.
         */
        @ShareMedia
        private int platform;
        /**
         * If left at 0, it matches no ResourceType, and share then shares nothing and reports
         * nothing.
         */
        private int contentType;
        private String title;
        private String description;
        private String imageUrl;
        private String url;
        private MShareListener listener;
        /**
         * Takes effect only for WEIXIN_CIRCLE web shares, where it replaces the title with the
         * description.
         */
        private boolean useDescAsTitle;

        public Resource(@ShareMedia int platform) {
            this.platform = platform;
        }

        public Resource() {
        }

        public Resource setPlatform(@ShareMedia int platform) {
            this.platform = platform;
            return this;
        }

        public Resource setContentType(@ResourceType int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Resource setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Resource setTitle(String title) {
            this.title = title;
            return this;
        }

        public Resource setDescription(String desc) {
            this.description = desc;
            return this;
        }

        public Resource setUrl(String url) {
            this.url = url;
            return this;
        }

        public Resource setListener(MShareListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Package-private so the dialog can report cancels to the same listener that share uses.
         */
        MShareListener getListener() {
            return listener;
        }

        public Resource setUseDescAsTitle(boolean useDescAsTitle) {
            this.useDescAsTitle = useDescAsTitle;
            return this;
        }

        @ShareMedia
        int getPlatform() {
            return platform;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static void share(final Context context, final Resource resource) {
        if (context == null) {
            return;
        }
        // The context must be an Activity, because any other Context throws ClassCastException at
        // this cast.
        final Activity activity = ((Activity) context);
        // A finishing or destroyed activity, like a null resource below, ends the call without any
        // listener callback.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (resource == null) {
            return;
        }
        // Starts at WEIXIN, so a code not matched below, including 0 from an unset platform,
        // targets WEIXIN.
        SHARE_MEDIA mediaEnum = SHARE_MEDIA.WEIXIN;
        if (resource.platform == ShareMedia.WEIXIN) {
            mediaEnum = SHARE_MEDIA.WEIXIN;

        } else if (resource.platform == ShareMedia.WEIXIN_CIRCLE) {
            mediaEnum = SHARE_MEDIA.WEIXIN_CIRCLE;

        } else if (resource.platform == ShareMedia.SINA) {
            mediaEnum = SHARE_MEDIA.SINA;
        }

        // When the target app is missing, a short toast appears and the method returns without
        // calling the listener.
        if (!UMShareAPI.get(context).isInstall(activity, mediaEnum)) {
            Toast.makeText(activity, "未安装应用", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each callback reads resource.listener when it fires, so a listener set after share is
        // called is still used; a null listener is skipped.
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (resource.listener != null) {
                    resource.listener.onCancel(toShareMedia(share_media));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (resource.listener != null) {
                    resource.listener.onError(toShareMedia(share_media), throwable);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (resource.listener != null) {
                    resource.listener.onResult(toShareMedia(share_media));
                }
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (resource.listener != null) {
                    resource.listener.onStart(toShareMedia(share_media));
                }
            }
        };

        if (resource.contentType == ResourceType.IMAGE) {
            // The image and its thumbnail come from the same imageUrl, at quality 75 and 30
            // through ImageQuality.getQualityUrl; the main image is scaled and encoded as PNG when
            // it is compressed.
            UMImage umImage = new UMImage(context, ImageQuality.getQualityUrl(resource.imageUrl, Quality.Quality75));
            umImage.compressStyle = UMImage.CompressStyle.SCALE;
            umImage.compressFormat = Bitmap.CompressFormat.PNG;
            UMImage thumb = new UMImage(context, ImageQuality.getQualityUrl(resource.imageUrl, Quality.Quality30));
            umImage.setThumb(thumb);
            new ShareAction(activity)
                    .withMedia(umImage)
                    .setPlatform(mediaEnum)
                    .setCallback(listener)
                    .share();
        } else if (resource.contentType == ResourceType.WEB) {
            // Title and description fall back to app_name when empty, and the thumbnail falls back
            // to the launcher icon.
            UMWeb umWeb = new UMWeb(resource.url);
            if (!TextUtils.isEmpty(resource.title)) {
                umWeb.setTitle(resource.title);
            } else {
                umWeb.setTitle(context.getResources().getString(R.string.app_name));
            }
            if (!TextUtils.isEmpty(resource.imageUrl)) {
                UMImage thumb =
                        new UMImage(context, ImageQuality.getQualityUrl(resource.imageUrl, Quality.Quality30));
                umWeb.setThumb(thumb);
            } else {
                umWeb.setThumb(new UMImage(context, R.mipmap.ic_launcher));
            }
            if (!TextUtils.isEmpty(resource.description)) {
                umWeb.setDescription(resource.description);
            } else {
                umWeb.setDescription(context.getResources().getString(R.string.app_name));
            }
            // Overrides the title chosen above. For example, title "A", an empty description and
            // useDescAsTitle on WEIXIN_CIRCLE produce the title app_name rather than "A"; any
            // other platform keeps "A".
            if (resource.platform == ShareMedia.WEIXIN_CIRCLE
                    && resource.useDescAsTitle) {//朋友圈：以分享内容作为标题
                if (!TextUtils.isEmpty(resource.description)) {
                    umWeb.setTitle(resource.description);
                } else {
                    umWeb.setTitle(context.getResources().getString(R.string.app_name));
                }
            }
            new ShareAction(activity)
                    .withMedia(umWeb)
                    .setPlatform(mediaEnum)
                    .setCallback(listener)
                    .share();
        }
    }

    /**
     * share里平台码转换的反向：SDK的平台转回{@link ShareMedia}，其他平台为0。
     */
    @ShareMedia
    private static int toShareMedia(SHARE_MEDIA media) {
        if (media == SHARE_MEDIA.WEIXIN) {
            return ShareMedia.WEIXIN;
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return ShareMedia.WEIXIN_CIRCLE;
        } else if (media == SHARE_MEDIA.SINA) {
            return ShareMedia.SINA;
        }
        return 0;
    }
}
