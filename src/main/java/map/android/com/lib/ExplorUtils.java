/*
 * Maps a file address to its lowercased extension, and from that to a viewing mode and an icon
 * resource; every lookup goes through getExtension, so matching ignores case and query strings.
 */
package map.android.com.lib;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按文件地址的扩展名判断查看方式和图标。
 */
public final class ExplorUtils {
    private static final List<String> VIDEO = Arrays.asList("mp4", "mov", "3gp", "avi", "mkv", "flv", "wmv", "rmvb", "m4v");
    /**
     * Public so ShareUtil can test image extensions; images still count as FILE in getFileType.
     */
    public static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    private ExplorUtils() {
    }

    /**
     * 扩展名小写，不含查询参数，如"http://a/b.PDF?x=1"得到"pdf"；没有扩展名得到""。
     */
    public static String getExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static FileType getFileType(String url) {
        return VIDEO.contains(getExtension(url)) ? FileType.VIDEO : FileType.FILE;
    }

    public static int getFileIconRes(String url) {
        String ext = getExtension(url);
        // An empty extension reaches default and gets the generic icon.
        switch (ext) {
            case "doc":
            case "docx":
                return R.drawable.file_ic_word;
            case "xls":
            case "xlsx":
                return R.drawable.file_ic_excel;
            case "ppt":
            case "pptx":
                return R.drawable.file_ic_ppt;
            case "pdf":
                return R.drawable.file_ic_pdf;
            default:
                if (VIDEO.contains(ext)) return R.drawable.file_ic_video;
                if (IMAGE.contains(ext)) return R.drawable.file_ic_image;
                return R.drawable.file_ic_other;
        }
    }
}
