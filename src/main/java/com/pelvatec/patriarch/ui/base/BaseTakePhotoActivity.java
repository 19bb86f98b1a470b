/*
 * Base activity that lets the user pick images through GalleryPick or through the ImagePicker grid
 * activity and hands the chosen file paths to onImagesSelected. Every entry point first checks
 * cameraPermitted and selectLimit, then sets selectLimit to 1 or MAX_COUNT and rebuilds the
 * gallery config with a fresh callback. GalleryPick reports through that callback, while the grid
 * reports through onActivityResult under request code 4114. showPickDialog lets the user choose
 * between the two in an action sheet.
 */
package com.pelvatec.patriarch.ui.base;

import android.content.Intent;
import android.util.Log;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.FileUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.pelvatec.patriarch.utils.loader.GlideImageLoader;
import com.pelvatec.patriarch.widget.ActionSheetPopupDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTakePhotoActivity extends BaseActivity {
    private String TAG = "BaseTakePhotoActivity";

    private GalleryConfig galleryConfig;

    private IHandlerCallBack callback;

    /**
     * Subclasses set this once camera permission is granted; while it is false, every pick entry
     * point shows a toast and stops.
     */
    protected boolean cameraPermitted;

    /**
     * Checked before each pick: a value of zero or less blocks it with a toast, and any other
     * value is then overwritten with 1 or MAX_COUNT.
     */
    protected int selectLimit = 9;

    /**
     * Static and not final, so all instances of this class share it.
     */
    protected static int MAX_COUNT = 9;

    public abstract void onImagesSelected(ArrayList<String> photos);

    private void initGalleryConfig() {
        callback = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Raw cast, so the list GalleryPick passes must be an ArrayList or a
                // ClassCastException is thrown.
                onImagesSelected( (ArrayList) photoList );
            }


            @Override
            public void onCancel() {
                Log.i( TAG, "onCancel: 取消" );
            }

            @Override
            public void onError() {
                Log.i( TAG, "onError: 出错" );
            }

            @Override
            public void onFinish() {
                Log.i( TAG, "onFinish: 结束" );
            }
        };

        // Rebuilt on every pick so that the config always carries the callback created just above.
        galleryConfig = new GalleryConfig.Builder().imageLoader( new GlideImageLoader() ).iHandlerCallBack( callback )
                .provider( "com.altanix.patriarch.fileprovider" ).pathList( new ArrayList<>() ).crop( false )    // 裁剪功能, 默认不裁剪
                .crop( false, 1, 1, 500, 500 )
                .isShowCamera( false )                       // 是否现实相机按钮， 默认：false
                .filePath( FileUtils.getDirPath( "takephoto" ) )    // 图片存放路径
                .build();
    }

    /**
     * Returns false with a toast when camera permission is missing or the limit is used up, and
     * otherwise fixes the limit and rebuilds the config; for example single=false sets selectLimit
     * to MAX_COUNT, which is 9.
     */
    private boolean preparePick(boolean single) {
        if (!cameraPermitted) {
            showToast( "未授权相机权限" );
            return false;
        }
        if (selectLimit <= 0) {
            showToast( "最多上传" + MAX_COUNT + "张图片" );
            return false;
        }
        if (single)
            selectLimit = 1;
        else
            selectLimit = BaseTakePhotoActivity.MAX_COUNT;
        initGalleryConfig();
        buildGalleryConfig( single );
        return true;
    }

    /**
     * Rebuilds from the config's builder with an empty list of preselected paths, either single
     * select or multi select capped at selectLimit; initGalleryConfig must have run first.
     */
    private void buildGalleryConfig(boolean single) {
        if (single) {
            galleryConfig.getBuilder().pathList( new ArrayList<>() )
                    .multiSelect( false ).build();
        } else {
            galleryConfig.getBuilder().pathList( new ArrayList<>() )
                    .multiSelect( true, selectLimit ).build();
        }
    }

    public void openGallery() {
        // Always picks a single image because it passes single=true.
        if (preparePick( true )) GalleryPick.getInstance().setGalleryConfig( galleryConfig ).open( getHostActivity() );
    }

    public void openImageGrid(boolean single) {
        if (preparePick( single )) {
            // ImagePicker is a shared instance, so the limit is set just before the grid is
            // launched.
            ImagePicker.getInstance().setSelectLimit( selectLimit );
            startActivityForResult( new Intent( getHostActivity(), ImageGridActivity.class ), 4114 );
        }
    }

    public void showPickDialog(boolean single) {
        if (!cameraPermitted) {
            showToast( "未授权相机权限" );
            return;
        }
        if (selectLimit <= 0) {
            showToast( "最多上传" + MAX_COUNT + "张图片" );
            return;
        }
        // As in preparePick, a non-single call here restores MAX_COUNT. After
        // showPickDialog(true), a later showPickDialog(false) allows the full 9 again.
        if (single) {
            selectLimit = 1;
        } else {
            selectLimit = BaseTakePhotoActivity.MAX_COUNT;
        }
        initGalleryConfig();
        buildGalleryConfig( single );
        ActionSheetPopupDialog actionSheetPopupDialog = new ActionSheetPopupDialog( this );
        // Position 0 opens GalleryPick and position 1 opens the ImagePicker grid; any other
        // position does nothing.
        actionSheetPopupDialog.setOnQuickOptionClickListener( (v, pos) -> {
            switch (pos) {
                case 0:
                    GalleryPick.getInstance().setGalleryConfig( galleryConfig ).open( getHostActivity() );
                    break;
                case 1:
                    ImagePicker.getInstance().setSelectLimit( selectLimit );
                    startActivityForResult( new Intent( getHostActivity(), ImageGridActivity.class ), 4114 );
                    break;
            }
        } );
        actionSheetPopupDialog.show();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4114 must match the request code used when starting ImageGridActivity.
        if (requestCode == 4114 && resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra( ImagePicker.EXTRA_RESULT_ITEMS );
            ArrayList<String> paths = new ArrayList<>();
            // Collects each item's path in the order the picker returned them.
            for (ImageItem item : images) paths.add( item.path );
            onImagesSelected( paths );
        }
        // super runs for every result, so other request codes still reach the base class.
        super.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears this activity's reference to the callback when it is destroyed.
        callback = null;
    }
}
