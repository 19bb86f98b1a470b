package map.android.com.lib.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享的类型分类
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShareContentType {

    /**
     * share text
     */
    String TEXT_TYPE = "text/plain";

    /**
     * share image
     */
    String IMAGE_TYPE = "image/*";

    /**
     * share audio
     */
    String AUDIO_TYPE = "audio/*";

    /**
     * share video
     */
    String VIDEO_TYPE = "video/*";

    /**
     * share all types of files
     */
    String ALL_TYPE = "*/*";
}
