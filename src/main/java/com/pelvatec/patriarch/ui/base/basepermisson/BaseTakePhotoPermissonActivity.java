/*
 * Gates photo picking on the camera permission through the dispatcher class.
 * requestCameraPermission either confirms the grant at once, shows the rationale, which goes
 * straight on to the system request, or asks the system. The answer comes back through
 * onRequestPermissionsResult. A grant sets cameraPermitted, which selectPhoto checks before
 * opening the pick dialog; denial and never-ask-again leave it unchanged.
 */
package com.pelvatec.patriarch.ui.base.basepermisson;

import android.Manifest;

import androidx.annotation.NonNull;

import com.pelvatec.patriarch.ui.base.BaseTakePhotoActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class BaseTakePhotoPermissonActivity extends BaseTakePhotoActivity {
    protected void initGalleryConfig() {
        // Only sets the flag; nothing here sets it back to false.
        cameraPermitted = true;
    }

    protected void requestCameraPermission() {
        BaseTakePhotoPermissonActivityPermissionsDispatcher.checkCameraPermission(this);
    }

    /**
     * Picks one image once the camera permission is held; without it the permission is asked
     * first and the next call opens the picker.
     */
    protected void selectPhoto() {
        requestCameraPermission();
        if (cameraPermitted) {
            showPickDialog(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the super call; the dispatcher reacts only to its own request code.
        BaseTakePhotoPermissonActivityPermissionsDispatcher.onCameraPermissionResult(this, requestCode, grantResults);
    }



    @NeedsPermission(Manifest.permission.CAMERA)
    void onCameraPermissionGranted() {
        initGalleryConfig();
    }
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
    }
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
    }

    // No explanation is shown; the permission request goes ahead directly
    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(PermissionRequest request) {
        request.proceed();
    }


}
