/*
 * Drives the drip screen from the main page: each card click on MainActivity starts
 * BabyDripActivity, which the test builds from the intent main started and then reads once its
 * list holds the expected rows. The first test takes the door card through today, a day picked on
 * the 7-day strip and a day picked in the calendar popup, then checks two more cards. The second
 * follows a disinfection row to its details, and a photo there to the gallery with its photo list.
 */
package com.pelvatec.patriarch.ui.drip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ext.CommonExtKt;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.ui.drip.disinfect.GardenDisinfectionDetailsActivity;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.photo.PhotoGalleryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The drip tab's cards open the day's lists of the current child (door, wristband, morning check,
 * disinfection), for the day picked on the 7-day strip or the calendar.
 */
public class BabyDripActivityTest extends AppTest {

    /**
     * Idles 100 ms, clicks the card, builds the activity that click started and waits until the
     * list's adapter is set and holds exactly rows items. The null check matters because the
     * adapter may not be attached yet when waiting starts.
     */
    private static RecyclerView open(MainActivity main, int card, int rows) {
        idleFor(100);
        main.findViewById(card).performClick();
        BabyDripActivity drip = Robolectric.buildActivity(BabyDripActivity.class, nextStarted(main)).setup().get();
        RecyclerView list = drip.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /**
     * Reads a row's TextView by id; an id that is missing or not a TextView fails with an
     * exception instead of a false result.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCardListsTheDayPicked() {
        MainActivity main = openMainLoggedIn();
        // today: the morning-check machine at 08:10 and the gate at 08:02
        RecyclerView doors = open(main, R.id.cv_inout, 2);
        assertEquals("晨检机入园", text(row(doors, 0), R.id.tv_status));
        // A view's context is the activity holding it, so this cast gives back the
        // BabyDripActivity that open built.
        BabyDripActivity drip = (BabyDripActivity) doors.getContext();
        RecyclerView strip = drip.findViewById(R.id.dateListView);
        assertEquals(7, strip.getAdapter().getItemCount());
        // yesterday on the strip: out at 17:30, in at 08:00
        row(strip, 2).performClick();
        // Index 2 on the strip is the day picked here; the status is waited for rather than read
        // once, since the list reloads after the click.
        waitFor(() -> "出园".equals(text(row(doors, 0), R.id.tv_status)));
        // two days ago on the calendar: nothing
        drip.findViewById(R.id.dateShowLayout).performClick();
        // The calendar sits in a popup window, so it is found through the application's latest
        // popup and not among the activity's own views.
        ViewGroup calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.simple_calendar);
        // Day cells are tagged with their start-of-day millis. For example, two days back is
        // currentDayStart minus 172,800,000 ms.
        long day = CommonExtKt.currentDayStart() - 2 * 24 * 3600_000L;
        // If no cell carries that tag in the shown view, the calendar's first child's first child
        // is clicked, so that the second lookup can find the cell.
        if (calendar.findViewWithTag(day) == null) {
            ((ViewGroup) calendar.getChildAt(0)).getChildAt(0).performClick();
        }
        calendar.findViewWithTag(day).performClick();
        // An empty day leaves the adapter at zero rows and shows the message view instead.
        waitFor(() -> doors.getAdapter().getItemCount() == 0);
        assertEquals("暂无宝宝出入园数据", ((TextView) drip.findViewById(R.id.textViewMessage)).getText().toString());

        // Each open call clicks another card on main and builds a fresh BabyDripActivity with its
        // own list.
        assertEquals("98次/分", text(row(open(main, R.id.cv_sport, 1), 0), R.id.tv_heart));
        RecyclerView checks = open(main, R.id.cv_health, 1);
        assertEquals("08:10", text(row(checks, 0), R.id.tvtime));
    }

    @Test
    public void aDisinfectionRowOpensItsDetailsWithPhotos() {
        MainActivity main = openMainLoggedIn();
        RecyclerView days = open(main, R.id.tv_disinfect, 1);
        row(days, 0).performClick();
        Intent next = nextStarted((BabyDripActivity) days.getContext());
        GardenDisinfectionDetailsActivity details =
                Robolectric.buildActivity(GardenDisinfectionDetailsActivity.class, next).setup().get();
        RecyclerView times = details.findViewById(R.id.rvlistview);
        assertEquals(2, times.getAdapter().getItemCount());
        // earliest first: the classroom at 07:30 with its photo, then the toys at 12:30
        View first = row(times, 0);
        assertEquals("第1次消毒", text(first, R.id.tv_index));
        assertEquals("教室紫外线消毒", text(first, R.id.tv_mark));
        row(first.findViewById(R.id.rv_pics), 0).findViewById(R.id.image_photo).performClick();
        Intent gallery = nextStarted(details);
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<StuPhotoModel> photos = (ArrayList<StuPhotoModel>) gallery.getSerializableExtra("listData");
        assertTrue(photos.get(0).getPhotoUrl().endsWith("/files/photo-3.png"));
    }
}
