package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GalleryPick (com.yancy.gallerypick, served by no registry), written from this
 * project's callers: open() asks the system picker for images (ACTION_GET_CONTENT, image/*, several
 * at once where the config's multiSelect asks, at most its maxSize taken) and hands the chosen
 * files' paths to the config's IHandlerCallBack: onStart, then onSuccess(paths) or onCancel or
 * onError, then onFinish.
 *
 * The result comes back to a small fragment without a view that open() adds to the activity (a
 * FragmentActivity), so neither the caller's onActivityResult nor the manifest is involved. A file://
 * answer gives its own path; a content:// answer is copied into the config's filePath folder (the
 * cache folder when unset) and gives the copy's path. Under Robolectric a test answers the picker
 * with shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK, data).
 */
public class GalleryPick {

    static final int REQUEST_PICK = 0x6a11;
    private static final String FRAGMENT_TAG = "com.yancy.gallerypick.pick";
    private static final GalleryPick INSTANCE = new GalleryPick();

    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return config;
    }

    public void open(Activity activity) {
        IHandlerCallBack callBack = config == null ? null : config.getIHandlerCallBack();
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            callBack.onError();
            finish(config);
            return;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(new PickFragment(), FRAGMENT_TAG)
                .commitNowAllowingStateLoss();
    }

    static void finish(GalleryConfig config) {
        config.getIHandlerCallBack().onFinish();
        if (config.getImageLoader() != null) {
            config.getImageLoader().clearMemoryCache();
        }
    }

    /**
     * Starts the system picker and takes its answer.
     */
    public static class PickFragment extends Fragment {

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                return;
            }
            GalleryConfig config = INSTANCE.config;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMultiSelect());
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            GalleryConfig config = INSTANCE.config;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (config == null || config.getIHandlerCallBack() == null) {
                return;
            }
            IHandlerCallBack callBack = config.getIHandlerCallBack();
            if (resultCode != Activity.RESULT_OK || data == null) {
                callBack.onCancel();
                finish(config);
                return;
            }
            try {
                callBack.onSuccess(paths(requireContext(), config, data));
            } catch (IOException | RuntimeException e) {
                callBack.onError();
            }
            finish(config);
        }
    }

    private static ArrayList<String> paths(Context context, GalleryConfig config, Intent data) throws IOException {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = config.isMultiSelect() ? config.getMaxSize() : 1;
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= max) {
                break;
            }
            paths.add(ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : copy(context, config, uri));
        }
        return paths;
    }

    private static String copy(Context context, GalleryConfig config, Uri uri) throws IOException {
        File dir = TextUtils.isEmpty(config.getFilePath()) ? context.getCacheDir() : new File(config.getFilePath());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = File.createTempFile("pick_", "." + (extension == null ? "jpg" : extension), dir);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("can't read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
