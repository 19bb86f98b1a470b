/*
 * List fragment that lets the user pick images. showPickDialog checks cameraPermitted and
 * selectLimit, sets the limit to 1 or MAX_COUNT, rebuilds the GalleryPick config with a fresh
 * callback, and then offers GalleryPick or the ImagePicker grid in an action sheet. Both routes
 * end in onImagesSelected with file paths: GalleryPick through its callback, and the grid through
 * onActivityResult under request code 4114. The limit here is 15.
 */
package com.pelvatec.patriarch.ui.base;

import android.content.Intent;
import android.util.Log;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.FileUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.pelvatec.patriarch.utils.loader.GlideImageLoader;
import com.pelvatec.patriarch.widget.ActionSheetPopupDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择的封装 传图用
 */

public abstract class BaseTakePhotoFragment extends BaseRecyclerListFragment {
    private String TAG = "BaseTakePhotoFragment";

    private GalleryConfig galleryConfig;

    private IHandlerCallBack callback;

    /**
     * Subclasses set this once camera permission is granted; while it is false, showPickDialog
     * only shows a toast.
     */
    protected boolean cameraPermitted;

    /**
     * A value of zero or less blocks showPickDialog, and otherwise each call replaces it with 1 or
     * 15.
     */
    protected int selectLimit = 15;

    /**
     * Static and not final, so all instances of this class share it.
     */
    protected static int MAX_COUNT = 15;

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

        // Rebuilt on every showPickDialog call so that it always holds the callback created just
        // above.
        galleryConfig = new GalleryConfig.Builder().imageLoader( new GlideImageLoader() ).iHandlerCallBack( callback )
                .provider( "com.altanix.patriarch.fileprovider" ).pathList( new ArrayList<>() ).crop( false )    // 裁剪功能, 默认不裁剪
                .crop( false, 1, 1, 500, 500 )
                .isShowCamera( false )                       // 是否现实相机按钮， 默认：false
                .filePath( FileUtils.getDirPath( "takephoto" ) )    // 图片存放路径
                .build();
    }

    /**
     * Applies the selection mode to the config's builder with an empty list of preselected paths;
     * galleryConfig stays null until initGalleryConfig has run.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the fragment's reference to the callback when it is destroyed.
        callback = null;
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
        // A non-single call restores MAX_COUNT, so a pick after a single one allows the full 15
        // again.
        if (single) {
            selectLimit = 1;
        } else {
            selectLimit = MAX_COUNT;
        }
        initGalleryConfig();
        buildGalleryConfig( single );
        // The sheet is built on getActivity(), so the fragment must be attached when this is
        // called.
        ActionSheetPopupDialog actionSheetPopupDialog = new ActionSheetPopupDialog( getActivity() );
        actionSheetPopupDialog.setOnQuickOptionClickListener( (v, pos) -> {
            switch (pos) {
                case 0:
                    GalleryPick.getInstance().setGalleryConfig( galleryConfig ).open( getActivity() );
                    break;
                case 1:
                    // ImagePicker is a shared instance, so the limit is set just before the grid
                    // is launched.
                    ImagePicker.getInstance().setSelectLimit( selectLimit );
                    // Started from the fragment, so the result returns to this fragment's
                    // onActivityResult.
                    startActivityForResult( new Intent( getActivity(), ImageGridActivity.class ), 4114 );
                    break;
            }
        } );
        actionSheetPopupDialog.show();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4114 must match the request code passed to startActivityForResult above.
        if (requestCode == 4114 && resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra( ImagePicker.EXTRA_RESULT_ITEMS );
            ArrayList<String> paths = new ArrayList<>();
            for (ImageItem item : images) paths.add( item.path );
            onImagesSelected( paths );
        }
        // super runs for every result, so other request codes still reach the base class.
        super.onActivityResult( requestCode, resultCode, data );
    }
}
