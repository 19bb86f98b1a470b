/*
 * Starts DefVideoActivity through DefVideoActivity.start with a SuperBuilder and checks the resume
 * tip and the "next" button. ShadowMediaPlayer is told that the url's media lasts 120000 ms, so
 * advancing the main looper carries playback from the saved 65000 ms to the end.
 */
package com.smart.android.videoplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.smart.android.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefVideoActivityTest {

    @Test
    public void playsFromTheSavedPositionAndOffersTheNextOneAtTheEnd() {
        String url = "http://files.example/record.mp4";
        // MediaInfo(120000, 0) sets a 120 s duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefVideoActivity.start(host, new SuperBuilder().setUrl(url).setAutoPlay(true).setStartTime(65000).setNextId(9));
        // start only fires an intent from host, so the test builds the activity from that intent
        // itself.
        Intent intent = shadowOf(host).getNextStartedActivity();

        DefVideoActivity activity = Robolectric.buildActivity(DefVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llrecordtime).getVisibility());
        // The saved 65000 ms is shown as 01:05 in the tip.
        assertEquals("记忆你上次看到01:05", ((TextView) activity.findViewById(R.id.tvtimeinfo)).getText().toString());
        // "next" stays hidden while playback runs, even though a next id of 9 was given.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_next).getVisibility());

        // 125 s covers the 55 s left between 65 s and the 120 s end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_next).getVisibility());
    }
}
