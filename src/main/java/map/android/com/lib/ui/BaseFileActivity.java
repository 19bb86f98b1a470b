/*
 * Base screen for viewing a file: a caller configures a Factory, whose start() serializes an
 * FStyle into the launch Intent, and onCreate reads it back to style the top bar, show or hide the
 * load and share buttons, and take the FFile to display. Subclasses supply the layout and override
 * loadContent and loadFile, and share() depends on loadFile to fetch remote files. Downloaded
 * copies live in the cache directory under a name built from the MD5 of the url plus the name's
 * extension. filePath remembers the last local file shared or loaded.
 */
package map.android.com.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.FileLoader;
import map.android.com.lib.R;
import map.android.com.lib.SBarUtil;
import map.android.com.lib.share.Share2;
import map.android.com.lib.share.ShareContentType;
import map.android.com.lib.share.ShareUtil;

/**
 * @see FileLookTXActivity
 */
public abstract class BaseFileActivity extends AppCompatActivity {
    /**
     * Intent extra key under which Factory.start puts the FStyle and applyStyle reads it back.
     */
    public static final String EXTRA_FILE_STYLE = "Filelooktx_extra";
    /**
     * Set from the FStyle in applyStyle; share() reads its url directly, so the share button
     * relies on a file having been passed.
     */
    protected FFile file;
    protected TextView titleView;
    protected RelativeLayout topLayout;
    protected ImageView backView;
    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    protected TextView loadView;
    protected ImageView shareView;


    /**
     * Absolute path of the last local file shared, or one a subclass stores after loading; while
     * empty, share() first resolves the file from the url.
     */
    protected String filePath;

    /**
     * Handler of the load button: it passes no listener, so the subclass's loadFile decides how to
     * report the result.
     */
    private void reloadFile() {
        loadFile(null);
    }

    /**
     * Builds the content Uri through ShareUtil with the catch-all type; the concrete MIME type is
     * set separately in shareLocalFile.
     */
    private Uri getShareUri(File mFile) {
        return ShareUtil.getFileUri(this, ShareContentType.ALL_TYPE, mFile);

    }

    /**
     * Does nothing for a null or missing file; on success it also records the path so the next
     * share() skips the lookup.
     */
    private void shareLocalFile(File mFile) {
        if (mFile == null || !mFile.exists()) {
            return;
        }
        filePath = mFile.getAbsolutePath();
        new Share2.Builder(this)
                .setContentType(ShareUtil.getContentType(filePath))
                .setShareFileUri(getShareUri(mFile))
                .setTitle("分享到")
                .build()
                .share();
    }

    /**
     * A url containing neither "http" nor "https" is treated as local and shared from its cache
     * copy; otherwise loadFile is asked to fetch it and sharing happens in the callback, which
     * runs only if the subclass override calls it.
     */
    protected void share() {
        if (TextUtils.isEmpty(filePath)) {

            if (!file.url.contains("http") && !file.url.contains("https")) {
                shareLocalFile(getCacheFile(file));
            } else {
                loadFile(mFile -> shareLocalFile(mFile));
            }
        } else {
            shareLocalFile(new File(filePath));
        }
    }

    /**
     * Serializable carrier of the launch options, filled by Factory.build or the color
     * constructor; a zero int or false flag keeps the layout default.
     */
    @Keep
    public static class FStyle implements Serializable {
        int resId;
        int textSize;
        int textColor;
        int backGroundColor;
        FFile mFFile;
        boolean showLoadBtn;
        String loadBtnText;
        int loadBtnRids;
        boolean showShareBtn;
        Class mClass;

        public FStyle(int backGroundColor) {
            this.backGroundColor = backGroundColor;
        }

        public FStyle() {

        }

    }

    /**
     * The name becomes the title and supplies the cache file's extension; the url is either a
     * local path or an http(s) address.
     */
    @Keep
    public static class FFile implements Serializable {

        String name;
        String url;

        public FFile(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Builder that collects style options and launches the given activity class with them.
     */
    @Keep
    public static class Factory {
        int resId;
        int textSize;
        int textColor;
        int backGroundColor;
        FFile mFFile;
        Class mClass;
        boolean showLoadBtn;
        String loadBtnText;
        int loadBtnRids;
        boolean showShareBtn;
        /**
         * Held weakly so a pending Factory does not keep the caller alive; start() does nothing
         * once it is cleared.
         */
        private WeakReference<Context> activityWeakReference;

        /**
         * Copies every option into a fresh FStyle so the builder can be reused after start().
         */
        private FStyle build() {
            FStyle style = new FStyle();
            style.backGroundColor = backGroundColor;
            style.textColor = textColor;
            style.resId = resId;
            style.mFFile = mFFile;
            style.textSize = textSize;
            style.mClass = mClass;
            style.showLoadBtn = showLoadBtn;
            style.loadBtnRids = loadBtnRids;
            style.loadBtnText = loadBtnText;
            style.showShareBtn = showShareBtn;
            return style;
        }

        public Factory(Context activity, Class mClass) {
            this.activityWeakReference = new WeakReference<>(activity);
            this.mClass = mClass;
        }

        public Factory setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public Factory setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Factory setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Factory setBackGroundColor(int backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }

        public Factory setClass(Class mClass) {
            this.mClass = mClass;
            return this;
        }

        public Factory setFFile(FFile mFFile) {
            this.mFFile = mFFile;
            return this;
        }

        public Factory setShowLoadBtn(boolean showLoadBtn) {
            this.showLoadBtn = showLoadBtn;
            return this;
        }

        public Factory setLoadBtnText(String loadBtnText) {
            this.loadBtnText = loadBtnText;
            return this;
        }

        public Factory setLoadBtnRids(int loadBtnRids) {
            this.loadBtnRids = loadBtnRids;
            return this;
        }

        public Factory setShowShareBtn(boolean showShareBtn) {
            this.showShareBtn = showShareBtn;
            return this;
        }


        /**
         * Returns without launching if the context has been collected or no target class is set;
         * the launched activity reads the style back in applyStyle.
         */
        public void start() {
            Context mContext = activityWeakReference.get();
            if (mContext == null) {
                return;
            }
            if (mClass == null) {
                return;
            }
            Intent intent = new Intent(mContext, mClass);

            intent.putExtra(BaseFileActivity.EXTRA_FILE_STYLE, build());
            mContext.startActivity(intent);

        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass returning zero or less gets no view and none of the setup steps. The order
        // matters: findViews fills the view fields applyStyle writes to, and applyStyle sets file,
        // which loadContent reads.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            findViews();
            applyStyle();
            loadContent();
        }
    }

    /**
     * Empty hook run last in onCreate; FileLookTXActivity uses it to choose the viewer.
     */
    public void loadContent() {

    }

    /**
     * s设置参数
     * <p>
     * 继承的时候 调用super，将自定义属性添加，
     */
    protected void applyStyle() {
        // Without the extra every default stays and file remains null.
        FStyle style = (FStyle) getIntent().getSerializableExtra(EXTRA_FILE_STYLE);
        if (style != null) {
            if (style.resId > 0) {
                backView.setImageResource(style.resId);
            }
            if (style.textSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
                loadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
            }
            // textColor and backGroundColor hold color resource ids, resolved through
            // getResources(), not raw color values.
            if (style.textColor > 0) {
                titleView.setTextColor(getResources().getColor(style.textColor));
                loadView.setTextColor(getResources().getColor(style.textColor));
            }
            if (style.backGroundColor > 0) {
                topLayout.setBackgroundColor(getResources().getColor(style.backGroundColor));
                SBarUtil.setStatusBarColor(this, getResources().getColor(style.backGroundColor));
            }

            // A load icon alone is enough to show the button, even when showLoadBtn is false.
            if (style.showLoadBtn || style.loadBtnRids > 0) {
                loadView.setVisibility(View.VISIBLE);
                loadView.setOnClickListener(v -> reloadFile());
                // Falls back to an empty label, which setTextWithIcon turns into cleared text.
                String mText = "";
                if (!TextUtils.isEmpty(style.loadBtnText)) {
                    mText = style.loadBtnText;
                }
                setTextWithIcon(BaseFileActivity.this, loadView, mText, style.loadBtnRids);
            } else {
                loadView.setVisibility(View.GONE);
                loadView.setOnClickListener(null);
            }

            if (style.showShareBtn) {
                shareView.setVisibility(View.VISIBLE);
                shareView.setOnClickListener(v -> share());
            } else {
                shareView.setVisibility(View.GONE);
                shareView.setOnClickListener(null);
            }

            // Replaces any earlier file, possibly with null; the title keeps its layout text when
            // the name is empty.
            file = style.mFFile;
            if (file != null && !TextUtils.isEmpty(file.name)) {
                titleView.setText(file.name);
            }

        }

    }

    protected void setTitleText(String titleText) {
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    /**
     * Layout resource id; zero or less skips the setup in onCreate.
     */
    protected abstract int getLayoutId();

    /**
     * Fields stay null when the layout lacks an id; the back button gets its listener only if
     * present.
     */
    protected void findViews() {
        topLayout = findViewById(R.id.lltop);
        titleView = findViewById(R.id.tvtitle);
        backView = findViewById(R.id.ivback);
        loadView = findViewById(R.id.tvfile_load);
        shareView = findViewById(R.id.iv_share);

        if (backView != null) {
            backView.setOnClickListener(backClickListener);
        }
    }

    /**
     * Places the drawable on the left at its minimum size, since setCompoundDrawables needs
     * explicit bounds; the 10-pixel gap is set only when there is text, and empty text clears the
     * label. An id of zero leaves any earlier drawable in place.
     */
    public static void setTextWithIcon(Context mContext, TextView mTextView, String text, int id) {
        if (id > 0) {
            Drawable drawable = mContext.getResources().getDrawable(id);

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTextView.setCompoundDrawables(drawable, null, null, null);
        }
        if (!TextUtils.isEmpty(text)) {
            mTextView.setText(text);
            mTextView.setCompoundDrawablePadding(10);
        } else {
            mTextView.setText("");
        }
    }

    /**
     * For name "report.pdf" the result is the MD5 hex of the url followed by ".pdf"; a name
     * without a dot gives a trailing ".". BaseFileFragment builds the same name, so both find the
     * same cached file.
     */
    public static String getCacheFileName(FFile mFFile) {

        return md5(mFFile.url) +
                "." +
                getFileExtension(mFFile.name);
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            // Uses the platform default charset; if MD5 is unavailable it falls back to the
            // decimal String.hashCode, which is still deterministic but shorter.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            return toHex(hash);
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(string.hashCode());
        }
    }

    /**
     * Joins the cache directory from ExplorInit with getCacheFileName.
     */
    protected File getCacheFile(FFile mFFile) {
        return new File(ExplorInit.getCachePath() + "/" + getCacheFileName(mFFile));
    }

    /**
     * Empty default; a subclass fetches the file and hands it to the listener, which share()
     * relies on.
     */
    protected void loadFile(@Nullable FileLoader.OnFileLoaderFinishListener listener) {
    }

    protected static String toHex(byte[] bytes) {

        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255, so -1 becomes "ff".
            String s = Integer.toHexString(
                    0xFF & bytes[i]
            );
            // Pads single digits so each byte gives two characters: 10 becomes "0a", and a 16-byte
            // MD5 gives 32 characters.
            if (s.length() == 1) {
                hex.append('0');
            }
            hex.append(s);
        }
        return hex.toString();
    }

    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return "";

        // The last dot wins: "a.tar.gz" yields "gz", and "notes." yields an empty extension.
        int point = fileName.lastIndexOf('.');

        return point == -1 ? "" : fileName.substring(point + 1);
    }
}
