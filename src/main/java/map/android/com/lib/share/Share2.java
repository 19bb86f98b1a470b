/*
 * Share2.Builder collects the activity, MIME type, content URI and chooser title; share then sends
 * an ACTION_SEND intent with the URI as EXTRA_STREAM through the system chooser.
 */
package map.android.com.lib.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统分享面板：把一个文件（content地址）发给用户选的应用。
 */
public class Share2 {
    private final Activity activity;
    private final String contentType;
    private final Uri shareFileUri;
    private final String title;

    private Share2(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.shareFileUri = builder.shareFileUri;
        this.title = builder.title;
    }

    /**
     * 没有文件地址时不做任何事
     */
    public void share() {
        if (shareFileUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A missing type falls back to ShareContentType.ALL_TYPE, so the list of target apps is
        // not narrowed by type.
        intent.setType(contentType == null ? ShareContentType.ALL_TYPE : contentType);
        intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        // Read permission is set on both the inner intent and the chooser so the app picked from
        // the chooser can read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(chooser);
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private Uri shareFileUri;
        private String title;

        /**
         * Only the activity is required; it launches the chooser, while type, URI and title are
         * optional.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(@ShareContentType String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
