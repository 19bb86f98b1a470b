/*
 * Plays one video file given by path with standard media controls, and closes itself when playback
 * ends. start puts the path in the "video_path" extra, and onCreate reads it back and plays it.
 */
package com.smart.android.vrecord.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smart.android.vrecord.R;

public class VideoPlayActivity extends CBaseActivity {

    private VideoView videoView;

    public static void start(Context context, String videoPath){
        Intent intent = new Intent(context,VideoPlayActivity.class);
        intent.putExtra("video_path",videoPath);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = findViewById(R.id.video_view);
        String videoPath = getIntent().getStringExtra("video_path");
        playVideo(videoPath);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    private void playVideo(String videoPath){
        // A null or empty path leaves the view idle.
        if(TextUtils.isEmpty(videoPath)) return;
        MediaController controller = new MediaController(this);
        videoView.setMediaController(controller);
        videoView.setVideoPath(videoPath);
        // Finishing on completion returns to the screen that launched the player.
        videoView.setOnCompletionListener((mediaPlayer) -> finish());
        videoView.start();
    }
}
