/*
 * Grid screen over the device's images, backed by the ImagePicker singleton, which holds the
 * folders, the current folder, the selection and the settings. onCreate resets the selection on a
 * fresh launch, subscribes to selection changes and loads images once read permission is held. The
 * load runs on a worker thread and hands its folders to the picker on the UI thread. A tap toggles
 * an image, or finishes at once in single-select mode, and an optional camera cell in front shifts
 * every image position by one. returnResult both sets the activity result and calls the picker
 * listener.
 */
package com.smart.android.imagepickerlib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.R;
import com.smart.android.imagepickerlib.Utils;
import com.smart.android.imagepickerlib.bean.ImageFolder;
import com.smart.android.imagepickerlib.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 设备图片（MediaStore）的网格。点选图片加入或移出ImagePicker的选择，数量受ImagePicker的上限限制；
 * 长按预览。"完成"以结果码{@link #RESULT_CODE_ITEMS}返回，选中的图片在extra_result_items里。
 */
public class ImageGridActivity extends AppCompatActivity implements ImagePicker.OnImageSelectedListener {
    /**
     * This is a custom code, so callers must compare against it rather than RESULT_OK.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    /**
     * onRequestPermissionsResult matches this code.
     */
    private static final int REQUEST_PERMISSION = 1;

    private ImagePicker picker;
    private GridAdapter adapter;
    private TextView okView;
    /**
     * Cell side in pixels, used for the grid column width, for each square cell and as the
     * loader's target size.
     */
    private int columnWidth;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImageGridActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_image_grid);
        picker = ImagePicker.getInstance();
        // 每次打开都是一次新的选择
        if (savedInstanceState == null) picker.clearSelectedImages();
        // The listener is removed in onDestroy, so the singleton stops calling a destroyed
        // activity.
        picker.addOnImageSelectedListener(this);

        okView = findViewById(R.id.btn_ok);
        okView.setOnClickListener(v -> returnResult());
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        columnWidth = Utils.getColumnWidth(this);
        GridView gridView = findViewById(R.id.gridview);
        gridView.setColumnWidth(columnWidth);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        gridView.setOnItemLongClickListener((parent, view, position, id) -> onItemLongClick(position));
        // Called by hand with no item, to set the OK button's text and enabled state from the
        // current selection before any change arrives.
        onImageSelected(0, null, false);

        // API 33 and later use the image-only media permission; older versions use external
        // storage read.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // An empty result array, as when the request is interrupted, counts as denied and
            // closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "权限被禁止，无法选择本地图片", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void loadImages() {
        // The MediaStore query runs off the UI thread; only the picker update and the adapter
        // refresh run on it.
        new Thread(() -> {
            List<ImageFolder> folders = queryImageFolders();
            runOnUiThread(() -> {
                picker.setImageFolders(folders);
                // After each load the grid shows the all-images folder, which is always first.
                picker.setCurrentFolderIndex(0);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    /**
     * 第一个文件夹是全部图片（新的在前），其后按所在目录分组。
     */
    private List<ImageFolder> queryImageFolders() {
        ImageFolder all = new ImageFolder("全部图片", "/");
        // LinkedHashMap keeps folders in the order their first image appears, and rows arrive
        // newest first, so the folder with the newest image comes first.
        Map<String, ImageFolder> byDir = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor. A null cursor skips the loop and yields only an
        // empty all-images folder.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // Rows without a file path are skipped.
                if (path == null) continue;
                ImageItem item = new ImageItem(cursor.getString(
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)), path);
                // The same ImageItem object goes into both the all-images folder and its
                // directory's folder.
                all.images.add(item);
                File dir = new File(path).getParentFile();
                // A path with no parent, such as a bare file name, is grouped under /.
                String dirPath = dir == null ? "/" : dir.getAbsolutePath();
                ImageFolder folder = byDir.get(dirPath);
                if (folder == null) {
                    folder = new ImageFolder(dir == null ? "/" : dir.getName(), dirPath);
                    byDir.put(dirPath, folder);
                }
                folder.images.add(item);
            }
        }
        List<ImageFolder> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(byDir.values());
        return folders;
    }

    private List<ImageItem> currentImages() {
        // Before the load finishes there are no folders, so the grid shows only the camera cell,
        // if that is enabled.
        if (picker.getImageFolders() == null || picker.getImageFolders().isEmpty()) {
            return new ArrayList<>();
        }
        return picker.getCurrentImages();
    }

    private void onItemClick(int position) {
        // With the camera cell shown, position 0 opens the camera and images move up by one: grid
        // position 3 is image 2.
        if (picker.isShowCamera()) {
            if (position == 0) {
                // onActivityResult checks for REQUEST_CODE_TAKE.
                picker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
                return;
            }
            position--;
        }
        ImageItem item = currentImages().get(position);
        // In single-select mode the tap replaces the selection and returns immediately.
        if (!picker.isMultiSelect()) {
            picker.clearSelectedImages();
            picker.selectImage(position, item, true);
            returnResult();
            return;
        }
        boolean selected = picker.isSelected(item);
        // Only adding is blocked at the limit; deselecting always works. With a limit of 9 and 9
        // selected, tapping a new image shows the toast and changes nothing.
        if (!selected && picker.getSelectedCount() >= picker.getMaxSelectLimit()) {
            Toast.makeText(this, String.format(Locale.getDefault(), "最多选择%d张图片",
                    picker.getMaxSelectLimit()), Toast.LENGTH_SHORT).show();
            return;
        }
        // This flips the item: it is added if unselected and removed if selected.
        picker.selectImage(position, item, !selected);
    }

    private boolean onItemLongClick(int position) {
        if (picker.isShowCamera()) {
            // Returning false means the long press is not handled: on the camera cell, or when
            // preview is off.
            if (position == 0) return false;
            position--;
        }
        if (!picker.isShowPreview()) return false;
        List<String> paths = new ArrayList<>();
        for (ImageItem item : currentImages()) paths.add(item.path);
        // The preview gets every path in the current folder and opens at the pressed image's
        // index.
        ImagePreviewActivity.start(this, paths, position);
        return true;
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        // For example, 2 selected with a limit of 9 reads 完成(2/9); single-select mode always reads
        // 完成.
        int count = picker.getSelectedCount();
        // OK stays disabled while nothing is selected.
        okView.setEnabled(count > 0);
        okView.setText(count > 0 && picker.isMultiSelect()
                ? String.format(Locale.getDefault(), "完成(%d/%d)", count, picker.getMaxSelectLimit())
                : "完成");
        adapter.notifyDataSetChanged();
    }

    private void returnResult() {
        // The copy is an ArrayList, so it can go into the intent as a Serializable extra.
        ArrayList<ImageItem> items = new ArrayList<>(picker.getSelectedImages());
        setResult(RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        if (picker.getPickerListener() != null) {
            picker.getPickerListener().onPicked(items);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo's location comes from the picker's output file, not from the returned intent.
        if (requestCode == ImagePicker.REQUEST_CODE_TAKE && resultCode == Activity.RESULT_OK
                && picker.getOutputFile() != null) {
            File photo = picker.getOutputFile();
            ImagePicker.scanFile(this, photo);
            // The photo is added only while the selection is under the limit, but the screen
            // returns the result either way.
            if (picker.getSelectedCount() < picker.getMaxSelectLimit()) {
                picker.selectImage(0, new ImageItem(photo.getName(), photo.getAbsolutePath()), true);
            }
            returnResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        picker.removeOnImageSelectedListener(this);
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell is counted for the camera when it is shown.
            return currentImages().size() + (picker.isShowCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // getView looks items up by position itself, so getItem only returns the position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.ip_item_image, parent, false);
            // Cells are square at the column width.
            view.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
            ImageView imageView = view.findViewById(R.id.iv_thumb);
            CheckBox checkBox = view.findViewById(R.id.cb_check);
            TextView cameraView = view.findViewById(R.id.tv_camera);
            // A recycled view may have been any earlier cell, so visibility is set on every bind.
            boolean camera = picker.isShowCamera() && position == 0;
            cameraView.setVisibility(camera ? View.VISIBLE : View.GONE);
            // The checkbox is hidden on the camera cell and in single-select mode.
            checkBox.setVisibility(camera || !picker.isMultiSelect() ? View.GONE : View.VISIBLE);
            if (camera) {
                // This clears any thumbnail left over from a recycled image cell.
                imageView.setImageDrawable(null);
                return view;
            }
            // Subtracting one skips the camera cell.
            ImageItem item = currentImages().get(picker.isShowCamera() ? position - 1 : position);
            checkBox.setChecked(picker.isSelected(item));
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, imageView,
                        columnWidth, columnWidth);
            }
            return view;
        }
    }
}
