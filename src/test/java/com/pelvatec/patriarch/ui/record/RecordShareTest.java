package com.pelvatec.patriarch.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.record.work.WorkDetailsActivity;
import com.smart.android.open.ActionSharePopupDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A record with a share link is shared from its timeline row or its detail with its link, title
 * and cover; one without a link offers nothing.
 */
public class RecordShareTest extends AppTest {

    @Test
    public void sharesTheLinkTitleAndCover() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MainActivity main = openMainLoggedIn();
        RecyclerView list = RecordRecyListFragmentTest.openTimeline(main).getRecyclerView();

        // the sport record 1003 has no share link
        row(list, 1).findViewById(R.id.iv_share).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ActionSharePopupDialog);

        // the work record 1001 to a WeChat friend, its first photo as the cover
        row(list, 2).findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llweixin).performClick();
        ShareAction shared = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertTrue(shared.getWeb().getUrl().endsWith("/share/record/1001"));
        assertEquals("粉红塔", shared.getWeb().getTitle());
        assertTrue(shared.getWeb().getThumbImage().getImageUrl().contains("/files/photo-1.png"));

        // from its detail, to Moments
        ShareAction.clearLastShare();
        row(list, 2).performClick();
        WorkDetailsActivity details = Robolectric.buildActivity(WorkDetailsActivity.class, nextStarted(main)).setup().get();
        waitFor(() -> details.findViewById(R.id.editcomment).isEnabled());
        details.findViewById(R.id.btn_toolbar_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llcircle).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastShare().getPlatform());
        assertTrue(ShareAction.getLastShare().getWeb().getUrl().endsWith("/share/record/1001"));
    }
}
