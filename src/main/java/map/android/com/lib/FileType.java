/*
 * Viewing mode that ExplorUtils.getFileType picks from a file's extension.
 */
package map.android.com.lib;

/**
 * 查看方式：视频在播放器里看，其余按文件查看。
 */
public enum FileType {
    FILE, VIDEO
}
