/*
 * Hosts a single SuperVideoFragment as a full-screen activity. start puts a SuperBuilder into the
 * intent. onCreate reads it back, uses an empty builder if none arrived, forces the back button on
 * and installs the fragment. Back presses go to the fragment so it can leave full screen before
 * finishing. The activity stays registered with ActivityStackManager from onCreate until
 * onDestroy.
 */
package com.smart.android.videoplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.android.utils.ActivityStackManager;
import com.smart.android.videoplayer.R;

public class DefVideoActivity extends AppCompatActivity {
    private SuperVideoFragment fragment;

    public static void start(Context context, SuperBuilder builder) {
        Intent intent = new Intent(context, DefVideoActivity.class);
        // The extra key must match the one read back in onCreate; the builder travels as a
        // Serializable.
        intent.putExtra("superBuilder", builder);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (fragment != null){
            fragment.handleBackPress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_def_video);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        ActivityStackManager.getInstance().pushActivity(this);
        SuperBuilder builder = (SuperBuilder) getIntent().getSerializableExtra("superBuilder");
        if (builder == null){
            builder = new SuperBuilder();
        }
        // This is set on every launch, so the player's back button is shown whatever the caller
        // passed.
        builder.setShowBack(true);
        fragment = SuperVideoFragment.newInstanceWithBuilder(builder);
        // The fragment is placed into the R.id.fragment container of activity_def_video, replacing
        // whatever is there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment, "").commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
    }
}
