/*
 * A fragment with no UI that launches the camera as soon as it is created, writing to a file it
 * records on the shared ImagePicker. When the result arrives, it adds the photo to the picker's
 * selection, calls the picker listener and removes itself. The output file travels through the
 * picker singleton, not through fragment state, so onActivityResult reads it back from there.
 */
package com.smart.android.imagepickerlib.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.Utils;
import com.smart.android.imagepickerlib.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 无界面的拍照片段：加入后立即拍照，照片加入ImagePicker的选择并回调OnPickerListener，然后移除自己。
 */
public class CameraFragment extends Fragment {

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera is launched only on first creation; after a recreation it was already
        // launched, and its result still arrives here.
        if (savedInstanceState == null) {
            // 与ImagePicker.takePicture相同的输出位置，但由片段发起，结果回到本片段
            File photo = Utils.createImageFile(new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/"), "IMG_", ".jpg");
            ImagePicker.getInstance().setOutputFile(photo);
            // The authority must match a FileProvider declared as the package name plus
            // .fileprovider, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Nothing is launched when no app handles image capture.
            if (intent.resolveActivity(requireContext().getPackageManager()) != null)
                startActivityForResult(intent, ImagePicker.REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ImagePicker.REQUEST_CODE_CAMERA) {
            return;
        }
        ImagePicker picker = ImagePicker.getInstance();
        File photo = picker.getOutputFile();
        if (resultCode == Activity.RESULT_OK && photo != null) {
            ImagePicker.scanFile(requireContext(), photo);
            picker.selectImage(0, new ImageItem(photo.getName(), photo.getAbsolutePath()), true);
            if (picker.getPickerListener() != null) {
                // The listener gets a new list copied from the selection.
                picker.getPickerListener().onPicked(new ArrayList<>(picker.getSelectedImages()));
            }
        }
        // This runs for every camera result, including cancellation. Allowing state loss lets the
        // removal commit even after the host has saved its state.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
