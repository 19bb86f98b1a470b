package com.pelvatec.patriarch.ui.record.switchstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StudentModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * A parent of two children picks the other child: it becomes the current student, the server
 * keeps it as the default child, and the tabs are told (SwitchStudentEvent).
 */
public class SwitchStudentActivityTest extends AppTest {

    public static class Tabs {
        final List<SwitchStudentEvent> events = new ArrayList<>();

        @Subscribe
        public void onSwitch(SwitchStudentEvent event) {
            events.add(event);
        }
    }

    @Test
    public void pickingTheOtherChildMakesItTheCurrentAndDefaultOne() {
        logIn("13800000001", "123456");
        Tabs tabs = new Tabs();
        EventBus.getDefault().register(tabs);
        try {
            SwitchStudentActivity screen = Robolectric.buildActivity(SwitchStudentActivity.class).setup().get();
            ListView list = screen.findViewById(R.id.lv_students);
            assertEquals(2, list.getCount());
            // the current child is checked; the other one is picked
            int other = list.isItemChecked(0) ? 1 : 0;
            assertTrue(list.isItemChecked(1 - other));
            StudentModel picked = GlobalInfo.getInstance().getUserBean().getStudents().get(other);
            list.performItemClick(list.getChildAt(other), other, other);
            step();

            assertEquals(picked.getStudentId(), GlobalInfo.getInstance().getStudentId2());
            assertEquals(picked.getName(), GlobalInfo.getInstance().getStudent().getName());
            assertEquals(1, tabs.events.size());
            assertTrue(screen.isFinishing());
            waitFor(() -> server.store().person("13800000001").has("defaultStudentId"));
            assertEquals(picked.getStudentId(), server.store().person("13800000001").get("defaultStudentId").getAsLong());
        } finally {
            EventBus.getDefault().unregister(tabs);
        }
    }
}
