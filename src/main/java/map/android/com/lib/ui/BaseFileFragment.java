/*
 * Shows one FFile inside a fragment: openFile displays a local path directly, or for an http(s)
 * url uses the cached download, asking ExplorInit's loader to fetch it when absent or empty. The
 * fragment registers itself as the loader's listener, so a finished download reaches showFile
 * through onFileLoaderFinish. Cache names follow BaseFileActivity's scheme, so a file downloaded
 * here is the one the activity shares.
 */
package map.android.com.lib.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.FileLoader;

public abstract class BaseFileFragment extends Fragment implements FileLoader.OnFileLoaderFinishListener {

    private File getCacheFile(BaseFileActivity.FFile mFFile) {
        return new File(ExplorInit.getCachePath() + "/" + getCacheFileName(mFFile));
    }

    /**
     * Subclass hook that displays the file; it receives whatever the loader reports as well as
     * local paths that may not exist.
     */
    abstract void showFile(File mFile);

    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            return toHex(hash);
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(string.hashCode());
        }
    }

    @Override
    public void onFileLoaderFinish(File mFile) {
        showFile(mFile);
    }


    /**
     * A null file is ignored. A zero-length cache file is deleted and, like a missing one, starts
     * the loader, if one is registered.
     */
    protected void openFile(BaseFileActivity.FFile file) {
        if (file == null) {
            return;
        }
        // A local url is opened as-is, without checking that the file exists.
        if (!file.url.contains("http") && !file.url.contains("https")) {
            File mFile = new File(file.url);
            showFile(mFile);
        } else {
            File mFile = getCacheFile(file);
            if (mFile.exists()) {
                // An empty file is treated as a failed earlier download and deleted before
                // fetching again.
                if (mFile.length() <= 0) {
                    mFile.delete();
                    if (ExplorInit.getFileLoader() != null) {
                        ExplorInit.getFileLoader().load(file, this);
                    }
                    return;
                } else {
                    showFile(mFile);
                }
            } else {
                // With no loader registered, nothing is shown.
                if (ExplorInit.getFileLoader() != null) {
                    ExplorInit.getFileLoader().load(file, this);
                }
            }
        }
    }


    public static String getCacheFileName(BaseFileActivity.FFile mFFile) {

        return md5(mFFile.url) +
                "." +
                getFileExtension(mFFile.name);
    }

    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return "";

        int point = fileName.lastIndexOf('.');

        return point == -1 ? "" : fileName.substring(point + 1);
    }

    /**
     * Two lowercase hex digits per byte, so 0x05 becomes "05".
     */
    private static String toHex(byte[] bytes) {

        StringBuilder hex = new StringBuilder();
        for (byte aByte : bytes) {
            String s = Integer.toHexString(
                    0xFF & aByte
            );
            if (s.length() == 1) {
                hex.append('0');
            }
            hex.append(s);
        }
        return hex.toString();
    }
}
