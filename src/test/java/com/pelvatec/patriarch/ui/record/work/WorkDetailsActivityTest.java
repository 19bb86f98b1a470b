package com.pelvatec.patriarch.ui.record.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.record.RecordRecyListFragment;
import com.pelvatec.patriarch.vendor.router.RouterHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A record's detail shows the part of its type: a monthly evaluation its filled-in areas, a
 * class trend its text and link, a work its goals, a sport lesson its content, a morning check
 * its items; performance and life records open through the router.
 */
public class WorkDetailsActivityTest extends AppTest {

    private static WorkDetailsActivity open(int type, long recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailsActivity.class)
                .putExtra("intData", type).putExtra("longData", recordId);
        return Robolectric.buildActivity(WorkDetailsActivity.class, intent).setup().get();
    }

    /** The detail that a tap on the timeline's row opens, once its record is there. */
    private static WorkDetailsActivity fromRow(MainActivity main, RecyclerView list, int position) {
        row(list, position).performClick();
        return loaded(Robolectric.buildActivity(WorkDetailsActivity.class, nextStarted(main)).setup().get());
    }

    private static WorkDetailsActivity loaded(WorkDetailsActivity details) {
        waitFor(() -> details.findViewById(R.id.editcomment).isEnabled());
        idleFor(100);
        return details;
    }

    private static String text(WorkDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static int options(WorkDetailsActivity details) {
        return ((RecyclerView) details.findViewById(R.id.rv_options)).getAdapter().getItemCount();
    }

    @Test
    public void eachTypeShowsItsOwnPart() {
        logIn("13800000001", "123456");

        WorkDetailsActivity month = open(119, 1010);
        RecyclerView rows = month.findViewById(R.id.rv_options);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // the shipped evaluation: 7 filled-in fields and the teacher; "other" is empty
        assertEquals(8, rows.getAdapter().getItemCount());

        WorkDetailsActivity trend = open(118, 1005);
        TextView content = trend.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("今天我们去看了小兔子。", content.getText().toString());
        assertEquals(View.VISIBLE, trend.findViewById(R.id.tv_link).getVisibility());
    }

    @Test
    public void opensFromTheTimelineAndTheRouter() {
        MainActivity main = openMainLoggedIn();
        RecordRecyListFragment tab = openTab(main, R.id.btn_record, 2);
        waitFor(() -> tab.getRecyclerView().getAdapter().getItemCount() > 0);
        RecyclerView list = tab.getRecyclerView();

        // the record names no avatar now; the detail shows the child's own
        server.store().edit(db -> {
            db.getAsJsonArray("students").get(0).getAsJsonObject().addProperty("avatar", "");
            return null;
        });
        WorkDetailsActivity work = fromRow(main, list, 2);
        assertEquals("1.视觉辨别大小\n2.手眼协调", text(work, R.id.tv_main_goal));
        assertEquals("1.专注力", text(work, R.id.tv_minor_goal));
        assertEquals("王小明", text(work, R.id.tv_baby_name));
        Drawable avatar = ((ImageView) work.findViewById(R.id.iv_baby)).getDrawable();
        assertNotEquals(R.drawable.ic_avatar_boy, avatar == null ? 0 : shadowOf(avatar).getCreatedFromResId());
        assertEquals(1, options(fromRow(main, list, 1)));  // the sport lesson's content
        assertEquals(3, options(fromRow(main, list, 3)));  // the morning check's three items

        // a performance and a life record, by their router paths
        RouterHelper.route(main, "/android/record/details?type=101&id=1002");
        WorkDetailsActivity performance = loaded(Robolectric.buildActivity(WorkDetailsActivity.class, nextStarted(main)).setup().get());
        assertTrue(text(performance, R.id.tv_baby_date).endsWith("11:00"));
        RouterHelper.route(main, "/android/record/details?type=104&id=1004");
        WorkDetailsActivity life = loaded(Robolectric.buildActivity(WorkDetailsActivity.class, nextStarted(main)).setup().get());
        assertTrue(text(life, R.id.tv_baby_date).endsWith("16:00"));
    }
}
