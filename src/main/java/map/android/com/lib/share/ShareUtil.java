/*
 * Supplies the content URI and MIME type used when a file is shared or opened in another app;
 * getContentType reuses ExplorUtils's extension lists and adds its own audio list.
 */
package map.android.com.lib.share;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.FileType;

/**
 * 分享文件用的地址与类型
 */
public final class ShareUtil {
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "amr", "m4a");

    private ShareUtil() {
    }

    /**
     * 经应用的FileProvider（&lt;包名&gt;.fileprovider，res/xml/file_paths.xml）得到可授权给其他应用的地址。
     * 任何类型的文件都用同一种地址，contentType不影响结果。
     */
    public static Uri getFileUri(Context context, @ShareContentType String contentType, File file) {
        // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
        // provider's configured paths; the authority must match the provider declared in the
        // manifest.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * 按扩展名：视频、图片、音频、文本，其余为所有类型。
     */
    @ShareContentType
    public static String getContentType(String path) {
        String ext = ExplorUtils.getExtension(path);
        // Checks run in order: video, image, audio, then "txt"; for example "/x/song.MP3"
        // lowercases to "mp3" and gives AUDIO_TYPE.
        if (ExplorUtils.getFileType(path) == FileType.VIDEO) return ShareContentType.VIDEO_TYPE;
        if (ExplorUtils.IMAGE.contains(ext)) return ShareContentType.IMAGE_TYPE;
        if (AUDIO.contains(ext)) return ShareContentType.AUDIO_TYPE;
        if ("txt".equals(ext)) return ShareContentType.TEXT_TYPE;
        return ShareContentType.ALL_TYPE;
    }
}
