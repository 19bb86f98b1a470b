package map.android.com.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import map.android.com.lib.share.ShareUtil;

/**
 * Stand-in for the document view around the Tencent X5 (TBS) file reader, an outside renderer that
 * no registry serves. It keeps the reader's place in the viewer: when shown it asks for the file,
 * and for the downloaded file it shows the name and size with a button that opens the file in an
 * app of the device. It renders no document itself.
 */
public class SuperFileView2 extends FrameLayout {
    private OnGetFilePathListener onGetFilePathListener;
    private final TextView infoView;
    private final Button openButton;
    private File file;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperFileView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        infoView = new TextView(context);
        infoView.setGravity(Gravity.CENTER);
        openButton = new Button(context);
        openButton.setText("用其他应用打开");
        openButton.setVisibility(View.GONE);
        openButton.setOnClickListener(v -> openWithOtherApp());
        content.addView(infoView);
        content.addView(openButton);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.onGetFilePathListener = listener;
    }

    /**
     * 请求要显示的文件，监听者取到文件后调用displayFile
     */
    public void show() {
        if (onGetFilePathListener != null) {
            onGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        this.file = file;
        infoView.setText(file.getName() + "\n" + GetFilesUtils.getInstance().getFileSize(file.getAbsolutePath()));
        openButton.setVisibility(View.VISIBLE);
    }

    public void release() {
        file = null;
        infoView.setText("");
        openButton.setVisibility(View.GONE);
    }

    private void openWithOtherApp() {
        if (file == null) {
            return;
        }
        String type = ShareUtil.getContentType(file.getAbsolutePath());
        Uri uri = ShareUtil.getFileUri(getContext(), type, file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 view);
    }
}
