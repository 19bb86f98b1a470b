/*
 * Document viewer fragment built around SuperFileView2: newInstance stores the FFile in the
 * arguments, and onViewCreated reads it back and registers a path listener before calling show().
 * When the view asks for a path, the fragment checks storage write permission on Android 6.0 and
 * later and opens the file through BaseFileFragment.openFile once granted. The view is released
 * when the fragment is destroyed.
 */
package map.android.com.lib.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

import map.android.com.lib.R;
import map.android.com.lib.SuperFileView2;

public class FileLookFragment extends BaseFileFragment {


    private SuperFileView2 fileView;
    private BaseFileActivity.FFile file;

    /**
     * The FFile travels as a serializable argument so it survives fragment recreation;
     * onViewCreated reads it with the same key.
     */
    public static FileLookFragment newInstance(BaseFileActivity.FFile mFFile) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("file_word_ffile", mFFile);
        FileLookFragment fileLookFragment = new FileLookFragment();
        fileLookFragment.setArguments(mBundle);
        return fileLookFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filel_fragment_word, container, false);
        return view;
    }


    @Override
    void showFile(File mFile) {
        // Ignores a null or missing file, and any file that arrives before the view has been
        // looked up.
        if (fileView != null && mFile != null && mFile.exists()) {
            fileView.displayFile(mFile);
        }
    }


    protected void checkPermissionAndLoad() {

        // Below API 23 the permission is granted at install, so the file opens at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireActivity(),
                    "android.permission.WRITE_EXTERNAL_STORAGE")//检测权限
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is matched in onRequestPermissionsResult, which opens the file
                // after a grant.
                requestPermissions(
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            } else {
                openFile(file);
            }
        } else {
            openFile(file);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fileView != null) {
            fileView.release();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fileView = view.findViewById(R.id.mSuperFileView);
        file = (BaseFileActivity.FFile) getArguments().getSerializable("file_word_ffile");
        // Loading starts only from this callback, not from onViewCreated itself.
        fileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView) {
                checkPermissionAndLoad();
            }
        });
        fileView.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFile(file);
            } else {
                // A duration of 0 equals Toast.LENGTH_SHORT; on denial the file is never opened.
                Toast.makeText(getActivity(), "权限申请失败", 0).show();
            }

        }
    }
}
