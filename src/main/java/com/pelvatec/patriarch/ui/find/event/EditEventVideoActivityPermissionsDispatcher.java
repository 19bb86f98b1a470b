/*
 * Gates video recording on the camera and audio permissions. recordVideoWithCheck records at once
 * when both are held; otherwise it either hands the activity a request object through
 * showRationale or asks the system directly under REQUEST_CODE. handlePermissionResult then routes
 * the answer: a grant starts recording, a denial with no rationale still due counts as
 * never-ask-again, and any other denial as a plain denial.
 */
package com.pelvatec.patriarch.ui.find.event;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditEventVideoActivityPermissionsDispatcher {
    /**
     * Matched in handlePermissionResult; results with any other code are ignored.
     */
    private static final int REQUEST_CODE = 1;

    private static final String[] PERMISSIONS =
            new String[]{
                    "android.permission.CAMERA", "android.permission.RECORD_AUDIO"
            };

    private EditEventVideoActivityPermissionsDispatcher() {
    }

    static void recordVideoWithCheck(
            @NonNull EditEventVideoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.recordVideoWithPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.showRationale(new EditEventVideoActivityNeedPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    static void handlePermissionResult(
            @NonNull EditEventVideoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.recordVideoWithPermission();
                } else {
                    // After a refusal, a rationale that is no longer offered means the user chose
                    // not to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                        target.onPermissionNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending request does not keep it alive; proceed and cancel do
     * nothing once it is gone.
     */
    private static final class EditEventVideoActivityNeedPermissionPermissionRequest
            implements PermissionRequest {
        private final WeakReference<EditEventVideoActivity> activityRef;

        private EditEventVideoActivityNeedPermissionPermissionRequest(@NonNull EditEventVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            EditEventVideoActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            EditEventVideoActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            target.onPermissionDenied();
        }
    }
}
