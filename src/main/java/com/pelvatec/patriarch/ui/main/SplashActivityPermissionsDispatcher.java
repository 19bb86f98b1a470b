/*
 * Routes the splash screen's request for write access to external storage. The check-and-request
 * entry does one of three things: it runs the granted callback at once, hands a rationale request
 * to the activity, or asks the system. The activity passes its permission results back to
 * onRequestPermissionsResult, which picks the granted, never-ask-again or denied callback. The
 * rationale request holds the activity weakly and, when proceeded, sends the same system request,
 * so its answer also comes back through the result method.
 */
package com.pelvatec.patriarch.ui.main;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {

    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * This code goes with the system request and is matched in the result switch, so the activity
     * must forward its results with this code unchanged.
     */
    private static final int REQUEST_CODE_STORAGE = 2;

    private SplashActivityPermissionsDispatcher() {
    }

    /**
     * Call this instead of onStoragePermissionGranted so that the grant is checked first; the
     * activity's callbacks are reached only through this class.
     */
    static void onStoragePermissionGrantedWithPermissionCheck(@NonNull SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                // Provide an additional rationale to the user. This would happen if the user denied the
                // request previously, but didn't check the "Never ask again" checkbox.
                target.onStorageShowRationale(new SplashActivityStoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
            }
        }
    }

    /**
     * Granted wins only when every entry in grantResults is granted. Otherwise, if the system no
     * longer asks for a rationale, the user has blocked further prompts and the never-ask-again
     * callback runs; if it still asks for one, it is a plain denial.
     */
    static void onRequestPermissionsResult(@NonNull SplashActivity target,
                                              int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // Received permission result for storage permission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            // Other request codes are ignored, so the activity can forward every result here.
            default:
                break;
        }
    }

    private static final class SplashActivityStoragePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<SplashActivity> weakTarget;

        private SplashActivityStoragePermissionRequest(@NonNull SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat
                    .requestPermissions(target, STORAGE_PERMISSIONS,
                            REQUEST_CODE_STORAGE);
        }

        @Override
        public void cancel() {
            SplashActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onStoragePermissionDenied();
        }
    }
}
