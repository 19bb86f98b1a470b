package com.pelvatec.patriarch.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.photo.PhotoGalleryActivity;
import com.pelvatec.patriarch.ui.record.work.LifeMenuDetailsActivity;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.videoplayer.ui.DefVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A timeline row's media: photos open the gallery, a video the player, a link the web page; a
 * life row expands, and its menu row opens the day's dishes.
 */
public class RecordMediaTest extends AppTest {

    private static String opened(MainActivity main) {
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void opensPhotosVideoLinksAndDishes() {
        MainActivity main = openMainLoggedIn();
        RecyclerView list = RecordRecyListFragmentTest.openTimeline(main).getRecyclerView();

        // the sport record 1003: its video
        row(list, 1).findViewById(R.id.iv_play).performClick();
        assertEquals(DefVideoActivity.class.getName(), opened(main));

        // the class trend 1005: its link
        row(list, 4).findViewById(R.id.tv_link).performClick();
        assertEquals(WebActivity.class.getName(), opened(main));

        // the life record 1004: four items and the two menus, five shown until opened
        RecyclerView lives = row(list, 0).findViewById(R.id.recyclerview);
        assertEquals(5, lives.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.tv_open).performClick();
        waitFor(() -> ((RecyclerView) row(list, 0).findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_open).getVisibility());
        // the lunch menu row, after 午餐: its dishes
        RecyclerView dishes = row(row(list, 0).findViewById(R.id.recyclerview), 1).findViewById(R.id.rv_menu);
        row(dishes, 0).performClick();
        LifeMenuDetailsActivity menu = Robolectric.buildActivity(LifeMenuDetailsActivity.class, nextStarted(main)).setup().get();
        assertEquals(2, ((RecyclerView) menu.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("营养均衡的午餐", ((TextView) menu.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(((TextView) menu.findViewById(R.id.tv_name)).getText().toString().endsWith("(午餐)"));

        // the work record 1001: its second photo in the gallery (last: the gallery's transition
        // holds the list's layout until the app comes back)
        RecyclerView photos = row(list, 2).findViewById(R.id.recyclerview);
        assertEquals(2, photos.getAdapter().getItemCount());
        row(photos, 1).findViewById(R.id.image_photo).performClick();
        Intent gallery = nextStarted(main);
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("id", -1));
    }
}
