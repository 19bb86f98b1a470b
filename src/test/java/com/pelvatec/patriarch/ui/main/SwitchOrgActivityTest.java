/*
 * Drives the organisation-account path under Robolectric. Logging in with the organisation's
 * credentials leads to the centre picker, which lists the organisation row followed by its two
 * centres. Choosing a centre updates the GlobalInfo singleton to that centre's parent session, so
 * the main screen shows a child. The first test then reopens the picker from the mine tab and
 * switches to the other centre, and the existing main activity's drip tab must follow. The second
 * test checks that a long-pressed centre disappears and stays gone when the organisation row is
 * collapsed and expanded again.
 */
package com.pelvatec.patriarch.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** An organisation account chooses a centre and sees the app as one of the centre's parents. */
public class SwitchOrgActivityTest extends AppTest {

    @Test
    public void theOrganisationChoosesACentreAndSeesItAsOneOfItsParents() {
        Intent next = logIn("13900000000", "admin888");
        // The login intent is checked before it is reused to build the picker, so a wrong route
        // fails here rather than somewhere inside the picker's setup.
        assertEquals(SwitchOrgActivity.class.getName(), next.getComponent().getClassName());
        SwitchOrgActivity pick = Robolectric.buildActivity(SwitchOrgActivity.class, next).setup().get();
        RecyclerView list = pick.findViewById(R.id.recyclerview);
        // the organisation comes open with its two centres under it
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Next is pressed before any centre is chosen, so the picker must refuse with a toast and
        // go no further.
        pick.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择一个中心进行查看", ShadowToast.getTextOfLatestToast());

        // RecyclerView creates no child views until it is measured and laid out, so the list gets
        // an exact 720-pixel width and a 1000-pixel frame before getChildAt is used. Position 0 is
        // the organisation row and position 1 is its first centre.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 1000);
        View centre = list.getChildAt(1);
        assertEquals("晨星幼儿园东城中心", ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
        centre.performClick();
        pick.findViewById(R.id.btn_next).performClick();

        // The choice is checked on the process-wide GlobalInfo singleton before MainActivity is
        // built from the started intent.
        Intent main = nextStarted(pick);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(11, GlobalInfo.getInstance().getSuperOrgId());
        assertEquals(1, GlobalInfo.getInstance().getUserId());
        assertTrue(GlobalInfo.getInstance().isLoggedIn());
        MainActivity parentView = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The student-name view may not exist until the tab's content is inflated, so the wait
        // checks for null before reading its text.
        waitFor(() -> parentView.findViewById(R.id.tv_stuname) != null
                && "王小明".equals(((TextView) parentView.findViewById(R.id.tv_stuname)).getText().toString()));

        // from the mine tab, in the parent's session: the centres again, and the other one
        openTab(parentView, R.id.btn_mine, 3);
        idleFor(100);
        parentView.findViewById(R.id.btnswitch).performClick();
        // This time the picker is built from the intent the main activity started, not from a
        // login.
        SwitchOrgActivity again = Robolectric.buildActivity(SwitchOrgActivity.class, nextStarted(parentView)).setup().get();
        RecyclerView centres = again.findViewById(R.id.recyclerview);
        waitFor(() -> centres.getAdapter().getItemCount() == 3);
        centres.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        centres.layout(0, 0, 720, 1000);
        // Position 2 is the second centre, the one not chosen the first time.
        centres.getChildAt(2).performClick();
        again.findViewById(R.id.btn_next).performClick();
        // The picker is expected to finish itself after the second choice, and the test keeps the
        // same MainActivity. Its drip tab must then refresh to the other centre's child.
        waitFor(again::isFinishing);
        openTab(parentView, R.id.btn_drip, 0);
        waitFor(() -> "赵乐乐".equals(((TextView) parentView.findViewById(R.id.tv_stuname)).getText().toString()));
    }

    @Test
    public void aLongPressedCentreAlsoLeavesItsOrganisationsBranch() {
        SwitchOrgActivity pick = Robolectric.buildActivity(SwitchOrgActivity.class, logIn("13900000000", "admin888")).setup().get();
        RecyclerView list = pick.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Each click changes the row count, so the rows are laid out again before every
        // getChildAt; otherwise it would still see the old children.
        Runnable layOut = () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 720, 1000);
        };
        layOut.run();
        // A long press on the centre at position 1 removes it, so 3 rows become 2.
        list.getChildAt(1).performLongClick();
        assertEquals(2, list.getAdapter().getItemCount());
        // the organisation closes and opens again with the one centre left
        layOut.run();
        // Tapping the organisation row at position 0 collapses it, leaving 1 row.
        list.getChildAt(0).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        layOut.run();
        // A second tap expands it to 2 rows rather than 3, so the removal holds in the
        // organisation's data and not only in the displayed rows.
        list.getChildAt(0).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        layOut.run();
        // findViewHolderForAdapterPosition reads the bound row at position 1, which must now be
        // the remaining centre.
        assertEquals("晨星幼儿园西城中心", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
