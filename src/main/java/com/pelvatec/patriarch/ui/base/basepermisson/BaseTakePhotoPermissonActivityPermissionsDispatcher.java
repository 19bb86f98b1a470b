/*
 * Routes the camera permission check and its result to the activity's annotated handlers. If the
 * permission is already held, the check calls the grant handler at once. Otherwise it shows the
 * rationale with a request object or asks the system with request code 0. The result is matched on
 * that code and sorted into granted, refused for good, or denied.
 */
package com.pelvatec.patriarch.ui.base.basepermisson;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseTakePhotoPermissonActivityPermissionsDispatcher {
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};
    private static final int REQUEST_CAMERA = 0;

    private BaseTakePhotoPermissonActivityPermissionsDispatcher() {
    }

    static void checkCameraPermission(@NonNull BaseTakePhotoPermissonActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraRationale(new BaseTakePhotoPermissonActivityNeedPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    static void onCameraPermissionResult(@NonNull BaseTakePhotoPermissonActivity target, int requestCode, int[] grantResults) {
        // Other request codes are ignored, so the activity's other permission requests pass
        // through.
        if (requestCode == REQUEST_CAMERA) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onCameraPermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                target.onCameraNeverAskAgain();
            } else {
                target.onCameraPermissionDenied();
            }
        }
    }

    private static final class BaseTakePhotoPermissonActivityNeedPermissionPermissionRequest implements PermissionRequest {
        /**
         * Weak so a pending rationale request does not keep a finished activity alive; both
         * methods do nothing once it is collected.
         */
        private final WeakReference<BaseTakePhotoPermissonActivity> weakTarget;

        private BaseTakePhotoPermissonActivityNeedPermissionPermissionRequest(@NonNull BaseTakePhotoPermissonActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BaseTakePhotoPermissonActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            BaseTakePhotoPermissonActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraPermissionDenied();
        }
    }
}
