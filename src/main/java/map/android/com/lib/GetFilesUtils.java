/*
 * Formats a file's size for display through one shared instance.
 */
package map.android.com.lib;

import java.io.File;
import java.util.Locale;

/**
 * 文件信息
 */
public final class GetFilesUtils {
    private static final GetFilesUtils INSTANCE = new GetFilesUtils();

    private GetFilesUtils() {
    }

    public static GetFilesUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 文件大小，如"512B"、"1.50KB"、"12.34MB"；文件不存在为"0B"。
     */
    public String getFileSize(String path) {
        // A null path counts as size 0.
        long size = path == null ? 0 : new File(path).length();
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        // Divides until the value is below 1024 or the unit is GB: 1536 bytes gives 1.5, printed
        // "1.50KB"; 2048 GB stops at unit GB and prints "2048.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.2f%s", value, units[unit]);
    }
}
