/*
 * Exercises the baby album opened from the mine tab. The stub store is first seeded with 19 extra
 * photos of one day and a photo of the other child whose file is missing, so that paging, day
 * grouping and a failed download can be observed. The test then goes through select mode, sharing
 * selected photos to WeChat, select-all toggling, downloading one photo, switching child, and
 * finally the gallery's share and save. Selections, toasts and saved files carry over from step to
 * step, so toasts are reset before checks that need a fresh message.
 */
package com.pelvatec.patriarch.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.smart.android.download.widget.DownLoaderProgressDialogFragment;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** My baby's photos: by child and day, page by page, selected to share and download (job 53). */
public class AlbumManagerActivityTest extends AppTest {

    /**
     * Counts the photos of one day row by reading the adapter of its nested grid.
     */
    private static int photosOf(View day) {
        return ((RecyclerView) day.findViewById(R.id.sonlistview)).getAdapter().getItemCount();
    }

    @Test
    public void browsesSelectsSharesAndDownloadsPhotos() {
        // 19 more of yesterday: page 1 ends and page 2 starts on that day
        server.store().edit(db -> {
            JsonArray photos = db.getAsJsonArray("photos");
            // Each copy clones the third seeded photo with a new id from 100 upward and a shoot
            // time i milliseconds earlier, so all copies fall on the same day.
            JsonObject third = photos.get(2).getAsJsonObject();
            for (int i = 0; i < 19; i++) {
                JsonObject p = third.deepCopy();
                p.addProperty("photoId", 100 + i);
                p.addProperty("photoShootTime", third.get("photoShootTime").getAsLong() - i);
                photos.add(p);
            }
            // and one of the other child whose file is gone
            JsonObject gone = photos.get(4).getAsJsonObject().deepCopy();
            gone.addProperty("photoId", 6);
            gone.addProperty("photoShootTime", gone.get("photoShootTime").getAsLong() - 1);
            gone.addProperty("photoUrl", "http://127.0.0.1:18080/files/gone.png");
            photos.add(gone);
            return null;
        });
        MainActivity main = openMineTab();
        main.findViewById(R.id.tv_babys).performClick();
        AlbumManagerActivity album = Robolectric.buildActivity(AlbumManagerActivity.class, nextStarted(main)).setup().get();
        AlbumListFragment photos = (AlbumListFragment) album.getSupportFragmentManager().findFragmentByTag("album");
        RecyclerView days = waitFor(photos::getRecyclerView);
        // The first page covers only two day rows; onLoadMore is called directly to fetch the
        // second page.
        waitFor(() -> days.getAdapter().getItemCount() == 2);
        photos.getRecyclerListView().onLoadMore(photos.getRecyclerListView());
        // today 2, yesterday 18 + 2 as one day, three days ago 1
        waitFor(() -> days.getAdapter().getItemCount() == 3);
        assertEquals(2, photosOf(row(days, 0)));
        // A day split across two pages must be merged into one row rather than shown twice.
        assertEquals(20, photosOf(row(days, 1)));
        assertEquals(1, photosOf(row(days, 2)));

        // select mode: nothing to download yet; today's photos shared
        album.findViewById(R.id.btn_toolbar_next).performClick();
        assertEquals(View.VISIBLE, album.findViewById(R.id.llbottom).getVisibility());
        album.findViewById(R.id.tv_down).performClick();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        row(days, 0).findViewById(R.id.ll_all).performClick();
        // WeChat is registered as installed before the share tap, so the share dialog has a WeChat
        // entry to click.
        installWeChat();
        album.findViewById(R.id.tv_share).performClick();
        View weixin = waitFor(() -> ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.llweixin));
        weixin.performClick();
        JsonObject share = server.store().photoShares().get(0);
        // Selecting today's row shares its two photos, ids 2 and 1, in display order; the shared
        // web URL ends in the share id the server assigned.
        assertEquals("[2,1]", share.get("photoIds").toString());
        assertEquals("http://127.0.0.1:18080/share/photos/" + share.get("shareId").getAsLong(), ShareAction.getLastShare().getWeb().getUrl());

        // all, then none, then the photo of three days ago (tapped), downloaded
        album.findViewById(R.id.tv_all).performClick();
        // Two taps on select-all first select every photo and then clear them, so the download
        // again finds nothing selected.
        album.findViewById(R.id.tv_all).performClick();
        ShadowToast.reset();
        album.findViewById(R.id.tv_down).performClick();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        row(row(days, 2).findViewById(R.id.sonlistview), 0).performClick();
        album.findViewById(R.id.tv_down).performClick();
        // Executing pending transactions makes the progress dialog fragment findable immediately.
        album.getSupportFragmentManager().executePendingTransactions();
        assertTrue(album.getSupportFragmentManager().findFragmentByTag("dialog") instanceof DownLoaderProgressDialogFragment);
        String toast = waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("图片保存在:") ? ShadowToast.getTextOfLatestToast() : null);
        // The text after the toast's six-character prefix is the save directory, and it must hold
        // only the one tapped photo.
        File[] saved = new File(toast.substring(6)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("_4.jpg"));

        // the other child's photos
        album.findViewById(R.id.tv_cancel).performClick();
        ((RecyclerView) album.findViewById(R.id.rv_babys)).smoothScrollToPosition(1);
        // Scrolling the child strip to position 1 switches the album to the other child: one day
        // with two photos, one of them the photo with the missing file.
        waitFor(() -> days.getAdapter().getItemCount() == 1 && photosOf(row(days, 0)) == 2);
        // its photo whose file is gone, downloaded: nothing is saved
        ShadowToast.reset();
        album.findViewById(R.id.btn_toolbar_next).performClick();
        row(row(days, 0).findViewById(R.id.sonlistview), 1).performClick();
        album.findViewById(R.id.tv_down).performClick();
        // Downloading the photo whose file is missing produces the save-failed toast instead of a
        // file.
        assertEquals("图片保存失败", waitFor(ShadowToast::getTextOfLatestToast));
        album.findViewById(R.id.tv_cancel).performClick();

        // its photo in the gallery: shared and saved with the watermark
        row(row(days, 0).findViewById(R.id.sonlistview), 0).performClick();
        // With select mode cancelled, tapping a photo opens the gallery activity instead of
        // selecting it.
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, nextStarted(album)).setup().get();
        assertEquals("画画", ((TextView) gallery.findViewById(R.id.tvname)).getText().toString());
        gallery.findViewById(R.id.llshare).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().<View>findViewById(R.id.llweixin)).performClick();
        // The shared image URL adds a watermark query to the photo's file URL.
        assertTrue(ShareAction.getLastShare().getImage().getImageUrl().startsWith("http://127.0.0.1:18080/files/photo-2.png?watermark/"));
        gallery.findViewById(R.id.llsave).performClick();
        // Gallery saves go to a folder under DCIM on external storage; exactly one file ending in
        // _5.jpg must appear there.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/aixintuo");
        assertTrue(waitFor(() -> dir.list() != null && dir.list().length == 1 && dir.list()[0].endsWith("_5.jpg")));
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the gallery is the photo with the missing file, so saving it fails.
        gallery.findViewById(R.id.llsave).performClick();
        waitFor(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
