/*
 * Activity base that lets the user take a camera photo or pick a gallery image, passes it through
 * the system crop screen and hands the cropped file's path to onImageReady. openCamera checks the
 * camera permission, asking and explaining when it is refused, then shows a two-item sheet. The
 * camera writes to a timestamped file in the external cache dir, while the gallery returns a
 * content URI. Each of those results starts a crop into another cache file, and the crop result
 * reports that file only if it is non-empty. cameraStamp and photoStamp rebuild these file names,
 * so onSaveInstanceState saves them and onCreate restores them for a recreated activity.
 */
package com.smart.android.ui.tools;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.smart.android.dialog.ActionSheetDialog;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Logger;

import java.io.File;
import java.util.Locale;

/**
 * 拍照或选相册图片
 * 处理了6.0拍照相机权限
 */

public abstract class TakeImageActivity extends BaseActivity {
    private static final int REQUEST_CAMERA_PERMISSION = 600;
    private static final String IMAGE_STORAGE_KEY = "imageStorage";

    public abstract void onImageReady(String filaPath);

    public abstract void onImageCancelled();

    /**
     * Crop size hooks: cropImage asks for twice these values, so the defaults give a 1280 by 1280
     * output at a 1:1 aspect.
     */
    public int getOutputWidth() {
        return 640;
    }

    public int getOutputHeight() {
        return 640;
    }

    // 请求码
    private static final int IMAGE_REQUEST_CODE = 4098;

    /**
     * These codes route results in onActivityResult: gallery pick, camera shot, and the crop of a
     * camera shot. The gallery crop comes back under 4096.
     */
    private static final int CAMERA_REQUEST_CODE = 4099;

    private static final int SMALL_IMAGE_REQUEST_CODE = 4097;

    /**
     * Set after a camera shot returns a non-empty file, or rebuilt from cameraStamp when the camera
     * crop result finds it unset. The camera crop result rebuilds its file name from it.
     */
    File cameraFile;
    File cropFile;
    public String imageName;

    /**
     * 处理裁剪后保存的图片文件
     * @param imgFile
     */
    private void handleImageFile(File imgFile) {
        // A file whose name has none of the listed image extensions is dropped, and onImageReady
        // is not called.
        if (imgFile == null || !isImageFile(imgFile.getName())) {
            return;
        }
        cropFile = imgFile;
        String outPath = cropFile.getPath();
        Logger.d("本地剪裁后的图片名称=" + outPath);
        onImageReady(outPath);
    }

    /**
     * Millisecond timestamps that name the gallery crop output (phote_<stamp>.jpg) and the camera
     * file (Camera_<stamp>.jpg). Later results rebuild the same names from them.
     */
    String photoStamp = "";
    String cameraStamp = "";

    private static boolean isImageFile(String path) {
        // Lower-cases the name first, so "IMG.JPG" passes and "photo.webp" does not.
        path = path.toLowerCase();
        return path.endsWith(".jpeg") || path.endsWith(".jpg") || path.endsWith(".gif") || path.endsWith(".bmp") || path.endsWith(".png");
    }

    protected final void openCamera() {
        // Android6.0相机权限属于敏感权限，需要检查相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // When the permission is granted, the sheet opens at once. Otherwise it opens later
            // from onRequestPermissionsResult, once the request under REQUEST_CAMERA_PERMISSION is
            // granted.
            showImageSourceDialog(String.format(Locale.getDefault(), "image_%d", System.currentTimeMillis()));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    /**
     * 从相册中选择
     */
    protected final void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * 启动相机拍照
     */
    protected final void launchCameraCapture() {
        // Any exception here, for example when no camera app handles the intent, ends the call
        // with no result and no callback.
        try {
            if (getHostActivity() != null) {
                File cameraDir = getHostActivity().getExternalCacheDir();
                if (cameraDir == null) {
                    return;
                }
                // Kept in the field so the result handler can rebuild this path, even in a
                // recreated activity.
                cameraStamp = System.currentTimeMillis() + "";
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File cameraFile = new File(cameraDir, "Camera_" + cameraStamp + ".jpg");
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", cameraFile);
                } else {
                    imageUri = Uri.fromFile(cameraFile);
                }
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
            }
        } catch (Exception e) {
        }
    }

    public final void showImageSourceDialog(String name) {
        imageName = name;
        new ActionSheetDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选取"})
                .setItemListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Item 0 starts the camera and item 1 the gallery, in the order of the
                        // items array. Cancelling the sheet calls onImageCancelled instead.
                        switch (which) {
                            case 0:
                                launchCameraCapture();
                                break;
                            case 1:
                                pickFromGallery();
                                break;
                        }
                    }
                })
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onImageCancelled();
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK returns here without a callback, including a cancelled crop.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (data != null) {
                    // A fresh stamp names the crop output. The crop result under 4096 looks the
                    // file up again from this stamp.
                    photoStamp = System.currentTimeMillis() + "";
                    File cameraFile1 = new File(getExternalCacheDir(), "phote_" + photoStamp + ".jpg");
                    cropImage(data.getData(), Uri.fromFile(cameraFile1), 4096);
                }
                break;
            case CAMERA_REQUEST_CODE:

                // Rebuilt from cameraStamp. A length of zero, which File.length also gives for a
                // missing file, means the camera wrote nothing, and then no crop starts.
                File cameraFile1 = new File(getExternalCacheDir(), "Camera_" + cameraStamp + ".jpg");
                if (cameraFile1.length() > 0) {
                    cameraFile = cameraFile1;
                    //设置裁剪后的图片存储位置
                    cropFile = new File(getExternalCacheDir(), "c" + cameraFile.getName());
                    cropImage(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getMediaUri(this, cameraFile) : Uri.fromFile(cameraFile), Uri.fromFile(cropFile), SMALL_IMAGE_REQUEST_CODE);
                }

                break;
            case SMALL_IMAGE_REQUEST_CODE:
                try {
                    // cameraFile is null after the activity is recreated, so it is rebuilt from
                    // the restored cameraStamp. The crop name is "c" plus that file's name, e.g.
                    // cCamera_<stamp>.jpg.
                    if (cameraFile == null) {
                        cameraFile = new File(getExternalCacheDir(), "Camera_" + cameraStamp + ".jpg");
                    }
                    cropFile = new File(getExternalCacheDir(), "c" + cameraFile.getName());
                    if (cropFile.exists() && cropFile.length() > 0) {
                        handleImageFile(cropFile);
                    }
                } catch (Exception e) {
                }
                break;
            case 4096:
                try {
                    File photoFile = new File(getExternalCacheDir(), "phote_" + photoStamp + ".jpg");
                    if (photoFile.exists() && photoFile.length() > 0) {
                        handleImageFile(photoFile);
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores both stamps so that results delivered to a recreated activity rebuild the
            // same file names.
            cameraStamp = savedInstanceState.getString(IMAGE_STORAGE_KEY, "");
            photoStamp = savedInstanceState.getString("photoStamp", "");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(IMAGE_STORAGE_KEY, cameraStamp);
        outState.putString("photoStamp", photoStamp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CAMERA_PERMISSION == requestCode) {
            // Counts as granted only when exactly one result came back and that result is granted;
            // the sheet then opens as in openCamera.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImageSourceDialog(String.format(Locale.getDefault(), "image_%d", System.currentTimeMillis()));
            } else if (permissions.length > 0) {
                // After a refusal, false here means the system will not show the prompt again. So
                // this dialog offers the app's settings page rather than another request.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), permissions[0])) {
                    new AlertDialog.Builder(getHostActivity())
                            .setTitle("权限申请")
                            .setMessage(String.format("应用需要使用相机权限，以拍摄照片或读取相册数据。应用不会恶意修改、使用、删除设备上的照片数据。\n请在设置-应用-%s-权限中开启相机权限，以便正常使用", getPackageManager().getApplicationLabel(this.getApplicationInfo())))
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        // Opens this app's details screen. If that fails, it falls
                                        // back to the screen that lists all apps.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getApplicationInfo().packageName));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                                        startActivity(intent);
                                    }
                                }
                            })
                            .create()
                            .show();
                } else {
                    new AlertDialog.Builder(getHostActivity())
                            .setTitle("权限申请")
                            .setMessage("应用需要使用相机权限，以拍摄照片或读取相册数据。应用不会恶意修改、使用、删除设备上的照片数据。")
                            .setNegativeButton("拒绝", null)
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions(getHostActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                                }
                            })
                            .create()
                            .show();
                }
            }
        }
    }

    /**
     * Null URI gives null. A file URI, or one with no scheme, gives its path. A content URI gives
     * the MediaStore DATA column. Any other scheme, an empty cursor or a missing column also gives
     * null.
     */
    public static String getPathFromUri(Context context, Uri uri) {

        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Finds the image row whose DATA equals the absolute path and appends its _ID to the external
     * images base, e.g. id 42 gives .../media/42. With no row but an existing file, a row holding
     * that path is inserted and its URI returned; otherwise null. The cursor is closed on every
     * branch.
     */
    public static Uri getMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                           new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                                                           new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else if (file.exists()) {
            if (cursor != null) {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * 调用系统的裁剪功能
     */
    private void cropImage(Uri uri, Uri outputUri, int requestCode) {
        // Sends the source to the system crop action, using twice getOutputWidth and
        // getOutputHeight for both aspect and output size. With return-data false, the JPEG is
        // read from outputUri. If no app handles the action, nothing starts and no callback
        // follows.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", getOutputWidth()*2);
        intent.putExtra("aspectY", getOutputHeight()*2);
        intent.putExtra("outputX", getOutputWidth()*2);
        intent.putExtra("outputY", getOutputHeight()*2);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }
}
