/*
 * Keeps the image picker's shared state in one lazily created singleton that the picker screens
 * read and write. That state covers selection options and sizes, the scanned image folders with
 * the current folder index, and the selected ImageItem list, whose listeners hear of every change.
 * A separate set of preselected path strings is also kept. It also starts the camera and opens the
 * grid and preview activities. The camera runs either as an intent whose output file is remembered
 * for the result handler, or as a headless fragment.
 */
package com.smart.android.imagepickerlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.smart.android.imagepickerlib.bean.ImageFolder;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.camera.CameraFragment;
import com.smart.android.imagepickerlib.loader.ImageLoader;
import com.smart.android.imagepickerlib.loader.OnPickerListener;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.imagepickerlib.ui.ImagePreviewActivity;
import com.smart.android.imagepickerlib.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImagePicker {

    public static final String TAG = "ImagePicker";
    // 拍照的requestCode
    public static final int REQUEST_CODE_TAKE = 1001;
    // 裁剪的requestCode
    public static final int REQUEST_CODE_CROP = 1002;
    // 选择的requestCode
    public static final int REQUEST_CODE_SELECT = 1003;
    // 预览的requestCode
    public static final int REQUEST_CODE_PREVIEW = 1004;
    // 拍照的requestCode
    public static final int REQUEST_CODE_CAMERA = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    private static ImagePicker instance;
    private boolean multiSelect;
    /**
     * Set by takePicture just before the camera starts, so the activity's result handler can read
     * the photo location back through getOutputFile.
     */
    private File outputFile;
    public Bitmap bitmap;
    private int selectLimit;
    private boolean showCamera;
    private boolean cropEnabled;
    private boolean showPreview;
    private int outputWidth = 800;
    private int outputHeight = 800;
    private int cropWidth = 280;
    private int cropHeight = 280;
    private File cropCacheDir;
    private boolean unlimitedSelect;
    private List<ImageFolder> imageFolders;                             //所有的图片文件夹
    private int currentFolderIndex = 0;                                    //当前选中的文件夹位置
    /**
     * Null until a set or add call; kept apart from selectedImages, which holds ImageItem objects
     * rather than path strings.
     */
    private Set<String> selectedPaths;
    private OnPickerListener pickerListener;
    private CropImageView.Style cropStyle;
    private ArrayList<ImageItem> selectedImages;                        //当前选中的所有图片
    private List<OnImageSelectedListener> imageSelectedListeners;       //图片选中的监听回调
    private com.smart.android.imagepickerlib.loader.ImageLoader imageLoader;           //图片加载器

    /**
     * Defaults: multi-select on with a limit of 9, camera shown, crop on, preview off, rectangle
     * crop. selectedImages is created here and afterwards only cleared, never replaced or nulled,
     * so isSelected and selectImage always find a list.
     */
    private ImagePicker() {
        multiSelect = true;
        unlimitedSelect = false;
        showCamera = true;
        cropEnabled = true;
        showPreview = false;
        selectLimit = 9;
        cropStyle = CropImageView.Style.RECTANGLE;
        selectedImages = new ArrayList<>();
    }

    /**
     * The null check is repeated inside the lock so that two threads passing the outer check
     * together still construct only one instance.
     */
    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public List<ImageFolder> getImageFolders() {
        return imageFolders;
    }

    public com.smart.android.imagepickerlib.loader.ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Returns the immutable empty set while no paths were given, otherwise the live stored set, so
     * changes made by the caller reach the picker.
     */
    public Set<String> getSelectedPaths() {
        if (selectedPaths == null) {
            return Collections.emptySet();
        }
        return selectedPaths;
    }

    public OnPickerListener getPickerListener() {
        return pickerListener;
    }

    //拍照的输出图片的 宽
    public int getOutputWidth() {
        return outputWidth;
    }

    //拍照的输出图片的 高
    public int getOutputHeight() {
        return outputHeight;
    }

    public int getSelectedCount() {
        if (selectedImages == null) {
            return 0;
        }
        return selectedImages.size();
    }

    /**
     * unlimitedSelect overrides selectLimit: with limit 9 and unlimited on, this returns
     * Integer.MAX_VALUE, 2147483647.
     */
    public int getMaxSelectLimit() {
        return unlimitedSelect ? Integer.MAX_VALUE : selectLimit;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public CropImageView.Style getCropStyle() {
        return cropStyle;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isShowPreview() {
        return showPreview;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public boolean isUnlimitedSelect() {
        return unlimitedSelect;
    }

    /**
     * Built on first call from that context's cache directory plus ImagePicker/cropTemp and reused
     * afterwards, whatever context later callers pass; setCropCacheDir replaces it. The directory
     * itself is not created here.
     */
    public File getCropCacheDir(Context context) {
        if (cropCacheDir == null) {
            cropCacheDir = new File(context.getCacheDir() + "/ImagePicker/cropTemp/");
        }
        return cropCacheDir;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setUnlimitedSelect(boolean unlimitedSelect) {
        this.unlimitedSelect = unlimitedSelect;
    }

    /**
     * Needs setImageFolders first and a currentFolderIndex inside that list; after reset the
     * folder list is null and this throws NullPointerException.
     */
    public ArrayList<ImageItem> getCurrentImages() {
        return imageFolders.get(currentFolderIndex).images;
    }

    public int getCurrentFolderIndex() {
        return currentFolderIndex;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    /**
     * A null argument keeps the current set. The given set is stored as is, so later adds write
     * into the caller's set, and an immutable set makes addSelectedPaths throw.
     * setSelectedPathCollection copies into a new HashSet instead.
     */
    public void setSelectedPaths(Set<String> selectedPaths_) {
        if (selectedPaths_ == null) {
            return;
        }
        selectedPaths = selectedPaths_;
    }

    public void setCropCacheDir(File cropCacheDir) {
        this.cropCacheDir = cropCacheDir;
    }

    public void setSelectedPathCollection(Collection<String> selectedPaths) {
        if (selectedPaths == null) {
            return;
        }
        this.selectedPaths = new HashSet<>(selectedPaths);
    }

    public void setImageLoader(com.smart.android.imagepickerlib.loader.ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void clearSelectedImages() {
        if (selectedImages != null) selectedImages.clear();
    }

    public void setCropStyle(CropImageView.Style cropStyle) {
        this.cropStyle = cropStyle;
    }

    public void removeOnImageSelectedListener(OnImageSelectedListener l) {
        if (null == imageSelectedListeners) {
            return;
        }
        imageSelectedListeners.remove(l);
    }

    public void setImageFolders(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
    }

    /**
     * Calls listeners in the order they were added while iterating the list directly, so a
     * listener must not add or remove listeners from within onImageSelected.
     */
    private void notifyImageSelected(int position, ImageItem item, boolean isAdd) {
        if (null == imageSelectedListeners) {
            return;
        }
        for (OnImageSelectedListener listener : imageSelectedListeners) {
            listener.onImageSelected(position, item, isAdd);
        }
    }

    public void setCurrentFolderIndex(int currentFolderIndex) {
        this.currentFolderIndex = currentFolderIndex;
    }

    /**
     * Membership follows ImageItem's equals, since contains compares with it.
     */
    public boolean isSelected(ImageItem item) {
        return selectedImages.contains(item);
    }

    public void setPickerListener(OnPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    /**
     * Merges into the existing set, creating a HashSet on first use; duplicates collapse because
     * it is a set.
     */
    public void addSelectedPaths(Set<String> selectedPaths_) {
        if (selectedPaths_ == null) {
            return;
        }
        if (selectedPaths == null) {
            selectedPaths = new HashSet<>();
        }
        selectedPaths.addAll(selectedPaths_);
    }

    public void openImageGrid(Context context) {
        ImageGridActivity.start(context);
    }

    public void addSelectedPathCollection(Collection<String> selectedPaths_) {
        if (selectedPaths_ == null) {
            return;
        }
        addSelectedPaths(new HashSet<>(selectedPaths_));
    }

    public void addSelectedPath(String selectedPath_) {
        addSelectedPaths(Collections.singleton(selectedPath_));
    }

    /**
     * 清空监听、文件夹列表和已选图片
     */
    public void reset() {
        // Listeners and folders are cleared and then set to null, but selectedImages is only
        // emptied. Options, selectedPaths, pickerListener, imageLoader and outputFile survive, and
        // the folder index goes back to 0.
        if (imageSelectedListeners != null) {
            imageSelectedListeners.clear();
            imageSelectedListeners = null;
        }
        if (imageFolders != null) {
            imageFolders.clear();
            imageFolders = null;
        }
        if (selectedImages != null) {
            selectedImages.clear();
        }
        currentFolderIndex = 0;
    }

    /**
     * Only an AppCompatActivity can host the fragment; any other activity is ignored. The fragment
     * has no container and is tagged camera, and commit only schedules the transaction, so it is
     * not attached yet when this returns.
     */
    public void showCameraFragment(Activity context) {
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        FragmentActivity fragmentActivity = (AppCompatActivity) context;
        CameraFragment fragment = CameraFragment.newInstance();
        fragmentActivity.getSupportFragmentManager().beginTransaction()
                .add(fragment, "camera")
                .commit();

    }

    /**
     * Does nothing unless some app can handle the capture intent. The target file goes under
     * DCIM/camera on mounted external storage, otherwise under the data directory, and is
     * remembered in the singleton before launch. The result arrives in the activity's
     * onActivityResult with requestCode.
     */
    public void takePicture(Activity context, int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File pictureFile;
            if (Utils.isSdCardMounted()) {
                pictureFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
            } else {
                pictureFile = Environment.getDataDirectory();
            }
            ImagePicker.getInstance().setOutputFile( Utils.createImageFile(pictureFile, "IMG_", ".jpg"));

            // From API 24 the platform can reject file URIs sent to other apps, so a content URI
            // from the FileProvider with authority packageName + .fileprovider is used, and that
            // provider must be declared or getUriForFile throws. Older versions get a plain file
            // URI.
            Uri pictureUri = Build.VERSION.SDK_INT >= 24 ?
                    FileProvider.getUriForFile(context,
                            context.getPackageName() + ".fileprovider",
                            ImagePicker.getInstance().getOutputFile()) :
                    Uri.parse("file://" + ImagePicker.getInstance().getOutputFile().getAbsolutePath());
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
            context.startActivityForResult(takePictureIntent, requestCode);
        }
    }

    public static void scanFile(Context context, File file) {
        //通知系统相册刷新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.parse("file://" + file.getAbsolutePath());
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    //图片选中的监听回调
    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd);
    }

    //添加图片选中的监听
    public void addOnImageSelectedListener(OnImageSelectedListener l) {
        if (null == imageSelectedListeners) {
            imageSelectedListeners = new ArrayList<>();
        }
        imageSelectedListeners.add(l);
    }

    //设置选中状态
    public void selectImage(int position, ImageItem item, boolean selected) {
        // Adds without checking duplicates or the selection limit, so selecting the same item
        // twice stores it twice; deselecting removes the first equal entry. Listeners are told in
        // either case, with isAdd equal to selected.
        if (selected) {
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
        notifyImageSelected(position, item, selected);
    }

    public static void previewImage(Context context, String path) {
        ImagePreviewActivity.start(context, path);
    }

    public static void previewImages(Context context, List<String> imagePaths) {
        ImagePreviewActivity.start(context, imagePaths);
    }

    public static void previewImagesAt(Context context, List<String> imagePaths, int idx) {
        ImagePreviewActivity.start(context, imagePaths, idx);
    }

}
