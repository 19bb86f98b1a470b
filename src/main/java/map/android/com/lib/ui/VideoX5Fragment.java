/*
 * Shows one video attachment full width on a black frame that is built in code, with no layout
 * file. newInstance stores the file in the fragment arguments, and onViewCreated reads it back,
 * attaches a MediaController and starts playback. A URL starting with "http" is played as a
 * network URI and anything else as a local path. onPause and onDestroyView act on the VideoView
 * that onCreateView created, so they rely on that call having run first.
 */
package map.android.com.lib.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 播放附件视频：网络地址边下边播，其他按本地路径播放。
 */
public class VideoX5Fragment extends Fragment {
    /**
     * The key newInstance writes and onViewCreated reads; both must use this same key.
     */
    private static final String FILE_KEY = "file_video_ffile";
    private VideoView videoView;

    /**
     * The file travels in the arguments, so FFile must be Serializable for putSerializable.
     */
    public static VideoX5Fragment newInstance(BaseFileActivity.FFile file) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILE_KEY, file);
        VideoX5Fragment fragment = new VideoX5Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(inflater.getContext());
        // WRAP_CONTENT height with CENTER gravity keeps the video vertically centred, with black
        // above and below.
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseFileActivity.FFile file = (BaseFileActivity.FFile) requireArguments().getSerializable(FILE_KEY);
        // With no file or no URL nothing plays and no controller is attached, leaving a black
        // screen.
        if (file == null || file.getUrl() == null) {
            return;
        }
        videoView.setMediaController(new MediaController(requireContext()));
        if (file.getUrl().startsWith("http")) {
            videoView.setVideoURI(Uri.parse(file.getUrl()));
        } else {
            videoView.setVideoPath(file.getUrl());
        }
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing here resumes playback, so the user restarts it with the controller.
        videoView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player; the next onCreateView makes a fresh VideoView.
        videoView.stopPlayback();
    }
}
