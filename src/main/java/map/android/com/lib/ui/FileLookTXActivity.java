/*
 * Hosts the viewer: loadContent places a document fragment or a video fragment by the url's file
 * type, and loadFile fetches the file for the load and share buttons of BaseFileActivity. Fetching
 * checks storage write permission first, then reuses a non-empty cache copy or asks ExplorInit's
 * loader to download it. Results go to the caller's listener when one is given, else to this
 * activity, which records filePath and shows a single toast.
 */
package map.android.com.lib.ui;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.ExplorUtils;
import map.android.com.lib.FileLoader;
import map.android.com.lib.FileType;
import map.android.com.lib.R;

public class FileLookTXActivity extends BaseFileActivity implements FileLoader.OnFileLoaderFinishListener {
    /**
     * Set on each fetch and cleared after the first completion report, so onFileLoaderFinish
     * toasts once per fetch.
     */
    private boolean ishowToast;


    /**
     * Called after a permission grant; the listener given to the loadFile that asked for
     * permission is not kept, so the result is reported by toast instead.
     */
    private void retryLoad() {
        fetchFile(null);
    }

    /**
     * For a url without "http", only a non-empty cached copy is reported; otherwise nothing
     * happens. For a remote url, an empty cache file is deleted and the file is downloaded. An
     * existing copy goes to the listener or a toast, and a missing one is downloaded.
     */
    private void fetchFile(@Nullable FileLoader.OnFileLoaderFinishListener listener) {
        ishowToast = true;
        if (!file.url.contains("http") && !file.url.contains("https")) {
            File mFile = getCacheFile(file);
            if (mFile.exists() && mFile.length() > 0) {
                if (listener != null) {
                    listener.onFileLoaderFinish(mFile);
                } else {
                    Toast.makeText(this, formatSavedMessage(mFile.getPath()), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            File mFile = getCacheFile(file);
            if (mFile.exists()) {
                if (mFile.length() <= 0) {
                    mFile.delete();
                    if (ExplorInit.getFileLoader() != null) {
                        // Without a listener this activity receives the result, so filePath gets
                        // set and the toast shows.
                        ExplorInit.getFileLoader().load(file, listener == null ? this : listener);
                    }
                    // Returns so the deleted empty file is not reported as a result.
                    return;
                }
                if (listener != null) {
                    listener.onFileLoaderFinish(mFile);
                } else {
                    Toast.makeText(this, formatSavedMessage(mFile.getPath()), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (ExplorInit.getFileLoader() != null) {
                    ExplorInit.getFileLoader().load(file, listener == null ? this : listener);
                }
            }
        }
    }

    private String formatSavedMessage(String path) {
        return String.format("文件储存在%s", path);
    }

    @Override
    public void loadContent() {
        super.loadContent();
        // The base loadContent does nothing; without a url no fragment is added.
        if (file == null || TextUtils.isEmpty(file.url)) {
            Toast.makeText(this, "文件获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any type other than FileType.FILE goes to the video fragment; replacing into
        // R.id.fragment keeps a single viewer in the container.
        FileType fileType = ExplorUtils.getFileType(file.url);
        if (fileType == FileType.FILE) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, FileLookFragment.newInstance(file), "").commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, VideoX5Fragment.newInstance(file), "").commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_look_tx;
    }


    @Override
    protected void loadFile(@Nullable FileLoader.OnFileLoaderFinishListener listener) {
        // The base version is empty; request code 1 below pairs with onRequestPermissionsResult.
        super.loadFile(listener);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE")//检测权限
                    != PackageManager.PERMISSION_GRANTED) {
                // While permission is being asked for, nothing is fetched; the fetch resumes from
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            } else {
                fetchFile(listener);
            }
        } else {
            fetchFile(listener);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                retryLoad();
            } else {
                // 0 is Toast.LENGTH_SHORT; on denial nothing is fetched.
                Toast.makeText(this, "权限申请失败", 0).show();
            }

        }
    }

    @Override
    public void onFileLoaderFinish(File mFile) {
        // Remembering the path lets the next share() use this file without another lookup.
        if (mFile != null) {
            filePath = mFile.getAbsolutePath();
        }
        // A second report for the same fetch is silent; a null or missing file is shown as a
        // download failure.
        if (ishowToast) {
            if (mFile != null && mFile.exists()) {
                Toast.makeText(this, formatSavedMessage(mFile.getPath()), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "文件下载失败", Toast.LENGTH_SHORT).show();
            }
            ishowToast = false;
        }
    }
}
