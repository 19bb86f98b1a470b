/*
 * Runs ImageGridActivity against a fake MediaStore provider holding three images and checks the
 * selection rules of the ImagePicker singleton. The images load asynchronously, so the test polls
 * the looper until the grid shows all three. Taps on the grid then show the select limit, matching
 * by path and deselecting on a second tap. The OK button returns the selection in the result
 * intent under "extra_result_items".
 */
package com.smart.android.imagepickerlib.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.R;
import com.smart.android.imagepickerlib.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageGridActivityTest {
    /**
     * Three paths in two folders. After the taps below, only C is still selected.
     */
    private static final String A = "/sdcard/DCIM/a.jpg", B = "/sdcard/DCIM/b.jpg", C = "/sdcard/Pictures/c.jpg";

    /** The device's image table, as MediaStore serves it. */
    public static class Images extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection and sort. Each row is the file name, then the full path,
         * placed in the first two projection columns. MatrixCursor requires each row to have as
         * many values as the projection has columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : new String[]{A, B, C}) {
                cursor.addRow(new Object[]{path.substring(path.lastIndexOf('/') + 1), path});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void selectionKeepsToTheLimitTogglesByPathAndIsReturned() throws Exception {
        // Registered under MediaStore.AUTHORITY so that the activity's image query reaches Images.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // READ_MEDIA_IMAGES is the permission that reading images from the media store needs on
        // recent API levels.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImagePicker picker = ImagePicker.getInstance();
        // With the camera cell off, grid position 0 is the first image, which the count of 3 below
        // confirms.
        picker.setShowCamera(false);
        picker.setMultiSelect(true);
        picker.setSelectLimit(2);

        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        // Polls up to 500 rounds of 10 ms, about five seconds, before the count assertion can
        // fail.
        for (int i = 0; i < 500 && grid.getAdapter().getCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 2, 0); // a third one is over the limit
        // Taps on A and B fill the limit of 2, so the tap on C is refused.
        assertEquals(2, picker.getSelectedCount());

        // The final false removes the tapped A, although this is a new ImageItem that carries only
        // the path, so selected items are matched by path.
        picker.selectImage(0, new ImageItem(null, A), false); // another item with the same path
        // Only B is left at this point, so tapping C gives {B, C}, and tapping B again leaves {C}.
        grid.performItemClick(null, 2, 0);
        grid.performItemClick(null, 1, 0); // a second tap removes it
        activity.findViewById(R.id.btn_ok).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(ImageGridActivity.RESULT_CODE_ITEMS, shadow.getResultCode());
        // The extra is read as a Serializable and cast to the list, so the cast is unchecked.
        List<ImageItem> items = (List<ImageItem>) shadow.getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(1, items.size());
        assertEquals(C, items.get(0).path);
    }
}
