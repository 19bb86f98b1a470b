package com.pelvatec.patriarch.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.smart.android.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The mine tab: the parent's header, the unread notices and the health clock-in, and account management (jobs 42, 43, 48). */
public class MineFragmentTest extends AppTest {

    /** The title the notice cell shows last (Robolectric's switcher always fills its second view). */
    private static String noticeTitle(TextSwitcher switcher) {
        return ((TextView) switcher.getChildAt(1)).getText().toString();
    }

    @Test
    public void headerShowsTheParentUnreadNoticesAndHealthClockIn() {
        server.store().edit(db -> {
            db.getAsJsonArray("persons").get(0).getAsJsonObject().addProperty("avatar", "");
            return null;
        });
        MainActivity main = openMineTab();
        assertEquals("王芳", ((TextView) main.findViewById(R.id.tvname)).getText().toString());
        // no avatar: one drawn from the name
        assertTrue(((ImageView) main.findViewById(R.id.ivlogo)).getDrawable() instanceof BitmapDrawable);
        TextView health = main.findViewById(R.id.tv_health_content);
        waitFor(() -> health.getText().toString().endsWith("打卡成功"));
        assertTrue(health.getText().toString().startsWith("正常，07:50"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_red).getVisibility());

        // back on the tab after another one, the two unread notices (2, a sport one, and 1) take
        // turns in the cell every three seconds
        main.findViewById(R.id.btn_drip).performClick();
        idleFor(200);
        main.findViewById(R.id.btn_mine).performClick();
        TextSwitcher switcher = waitFor(() -> main.findViewById(R.id.textSwitcher));
        waitFor(() -> noticeTitle(switcher).equals("本周运动挑战"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("端午节放假通知", noticeTitle(switcher));

        // notice 1 opens its page with the session and the school
        switcher.performClick();
        Robolectric.buildActivity(WebActivity.class, nextStarted(main)).setup();
        assertEquals("accesstoken=" + GlobalInfo.getInstance().getSessionId() + "; root=11",
                CookieManager.getInstance().getCookie("http://127.0.0.1:18080/files/notice.html"));

        // account management shows the phone masked (job 48)
        main.findViewById(R.id.tvaccount).performClick();
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class, nextStarted(main)).setup().get();
        assertEquals("138****0001", ((TextView) account.findViewById(R.id.tvphone)).getText().toString());
    }

    @Test
    public void headerWithoutATodaysClockInNorUnreadNotices() {
        server.store().edit(db -> {
            db.getAsJsonArray("healthClocks").remove(0);
            db.getAsJsonArray("notices").forEach(n -> n.getAsJsonObject().getAsJsonArray("readBy").add(1));
            return null;
        });
        MainActivity main = openMineTab();
        TextView health = main.findViewById(R.id.tv_health_content);
        waitFor(() -> health.getText().toString().equals("未健康打卡"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_red).getVisibility());
    }
}
