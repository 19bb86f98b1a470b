/*
 * Lets the user attach one video to an event's student plan and submit it. A video comes either
 * from the gallery (through onActivityResult) or from the recorder (after the camera and audio
 * check in the permissions dispatcher); both paths build a VideoItem that setVideoItem turns into
 * the plan's attachment, and refreshAttachView then shows it. Saving runs uploadAndSubmit, which
 * uploads a local file first and then calls submitPlan to post the attachment JSON and text. When
 * that post succeeds, loadEventInfo reloads the plan and opens the share dialog, whose details and
 * close actions end the screen with RESULT_OK. The studentPlan field is the state all of these
 * share; it starts from the "obj" intent extra.
 */
package com.pelvatec.patriarch.ui.find.event;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.open.OpenHelper;
import com.smart.android.open.SinglePlatformShare;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.VideoUtils;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.smart.android.videoplayer.ui.DefVideoActivity;
import com.smart.android.videoplayer.ui.SuperBuilder;
import com.smart.android.vrecord.VideoRecordPicker;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.EventBean;
import com.pelvatec.patriarch.net.model.FuJianPmodel;
import com.pelvatec.patriarch.net.model.StudentPlan;
import com.pelvatec.patriarch.net.model.VideoItem;
import com.pelvatec.patriarch.utils.QiniuMultiFile;
import com.pelvatec.patriarch.widget.EventTaskShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.GetFilesUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 上传视频 数据
 */
@RuntimePermissions
public class EditEventVideoActivity extends BaseActivity {
    /**
     * These views are filled in by the generated binding class, so the fields cannot be private.
     */
    @BindView(R.id.ib_add)
    ImageButton mAddIv;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.llfile)
    RelativeLayout mllFile;
    @BindView(R.id.iv_file_logo)
    ImageView mFileLogoIv;
    @BindView(R.id.tv_file_name)
    TextView mFileNameText;
    @BindView(R.id.tv_file_intro)
    TextView mFileIntroText;



    /**
     * Holds the current attachment; after a successful submit it is replaced by the plan returned
     * from the server.
     */
    private StudentPlan studentPlan;
    private long eventId;

    private String videoPath;     //视频文件的路径

    /**
     * Fetches the event for the current student. The plan is replaced only when the call succeeds
     * with data, but the share dialog opens in every case.
     */
    private void loadEventInfo() {
        showLoading();
        NetApi.getActivityInfo(getHostActivity(), GlobalInfo.getInstance().getStudentId2(), eventId, new INetStdCallback<StdResponse<EventBean>>() {
            @Override
            public void onResponse(@NonNull StdResponse<EventBean> stdResponse) {
                dismissLoading();
                if (stdResponse.isSuccess() && stdResponse.getData() != null) {
                    EventBean eventBean = stdResponse.getData();
                    studentPlan = eventBean.getStudentPlanning();
                }
                showShareDialog();
            }
        });
    }


    /**
     * The callback is registered before the recorder starts so the finished path is caught;
     * onDestroy releases the picker.
     */
    private void startVideoCapture() {
        VideoRecordPicker.getInstance().setCallback(new VideoRecordPicker.VideoCallback() {
            @Override
            public void onRecordFinish(String path) {
                videoPath = path;
                File videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    VideoItem videoItem = new VideoItem(videoFile.getName(), videoFile.getAbsolutePath(), null, (int) (VideoUtils.getDuration(videoPath) / 1000 / 1000), videoFile.length());
                    // 通知媒体库扫描新录制的视频文件
                    try {
                        // Adds the new recording to the media store. Any failure here is swallowed
                        // so the video is still attached.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(videoFile));
                        getHostActivity().sendBroadcast(intent);
                    } catch (Exception e) {
                    }

                    setVideoItem(videoItem);
                }
            }
        });
        VideoRecordPicker.start(getHostActivity());
    }


    /**
     * One handler serves four views and dispatches on the view id.
     */
    @OnClick({R.id.ib_add, R.id.iv_file_del, R.id.llfile,R.id.btnsave})
    public void onmclick(View view) {
        switch (view.getId()) {
            case R.id.btnsave:
                uploadAndSubmit();
                break;
            case R.id.ib_add:
                showVideoSourceDialog();
                break;
            case R.id.llfile: {
                if (studentPlan != null && studentPlan.getAttach() != null) {
                    FuJianPmodel model = studentPlan.getAttach();
                    String path = model.getUrl();
                    if (!TextUtils.isEmpty(path)) {
                        if (!path.startsWith("http") && !path.startsWith("https")) {
                            path = "file://" + path;
                        }
                        DefVideoActivity.start(getHostActivity(), new SuperBuilder().setUrl(path).setAutoPlay(true));
                    }
                }
            }
            break;

            // Shows the add button again and clears the attachment but keeps the plan object, so a
            // later save asks for a video.
            case R.id.iv_file_del: {
                mAddIv.setVisibility(View.VISIBLE);
                mllFile.setVisibility(View.GONE);
                if (studentPlan != null) {
                    studentPlan.setAttach(null);
                }
            }
            break;
            default:
                break;
        }
    }

    public final static String VIDEO_DIR = "zhihan/patrarch/video";

    /**
     * Plain suffix test that is case-sensitive: "clip.MP4" is rejected, and a null path returns
     * false.
     */
    final boolean isVideoFile(String videoPath) {
        if (null == videoPath) {
            return false;
        }
        return videoPath.endsWith(".mp4")
                || videoPath.endsWith(".mov")
                || videoPath.endsWith("3gp");
    }

    private String pendingPath;

    /**
     * Item 0 opens the gallery; item 1 records through the permission dispatcher, which calls
     * recordVideoWithPermission only once both permissions are held.
     */
    void showVideoSourceDialog() {
        new AlertDialog.Builder(getHostActivity())
                .setItems(new String[]{"选取视频", "拍摄视频"}, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            pickVideoFromGallery();
                            break;
                        case 1:
                            EditEventVideoActivityPermissionsDispatcher.recordVideoWithCheck(this);
                            break;
                    }
                }).create().show();
    }

    /**
     * 从图库选择视频
     */
    private void pickVideoFromGallery() {
        Intent intent = new Intent();
        // Two device brands get an explicit video/mp4 type, one of them through
        // ACTION_GET_CONTENT; every other device gets a plain ACTION_PICK over the external video
        // collection.
        if ("meizu".equalsIgnoreCase(Build.BRAND)) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        } else if ("OnePlus".equalsIgnoreCase(Build.BRAND)) {
            intent.setAction(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        } else {
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        // The request code must match the branch in onActivityResult that reads the picked URI.
        startActivityForResult(intent, 4098);
    }

    /**
     * Reached only through the dispatcher, either directly when both permissions are held or after
     * the system grants them.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void recordVideoWithPermission() {
        startVideoCapture();
    }

    /**
     * Continues straight to the system permission request without showing any explanation first.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showRationale(final PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onPermissionDenied() {
    }

    /**
     * 拒绝且勾选了 `Don't ask again`
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onPermissionNeverAskAgain() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_event_video;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("上传视频");
        // Defaults to 0 when the launcher passes no "id".
        eventId = getIntent().getLongExtra("id", 0);
        // Optional; a null plan is replaced with an empty one in refreshAttachView.
        studentPlan = (StudentPlan) getIntent().getSerializableExtra("obj");
        refreshAttachView();
    }

    /**
     * With no plan, shows the add button and creates an empty plan so that setVideoItem and
     * uploadAndSubmit have one to use. With a plan, shows the file row and fills its icon,
     * size/time and name only when an attachment exists.
     */
    private void refreshAttachView() {
        if (studentPlan == null) {
            mAddIv.setVisibility(View.VISIBLE);
            mllFile.setVisibility(View.GONE);
            studentPlan = new StudentPlan();
        } else {
            mAddIv.setVisibility(View.GONE);
            mllFile.setVisibility(View.VISIBLE);
            FuJianPmodel attach = studentPlan.getAttach();
            if (attach != null) {
                mFileLogoIv.setImageResource(ExplorUtils.getFileIconRes(attach.getUrl()));
                mFileIntroText.setText(attach.getFileSizeFormat() + " " + DateTime.formatDateTime(attach.getUploadTime()));
                mFileNameText.setText(attach.getName());
            }
        }
    }

    /**
     * Wraps the video in a new attachment holding its title, local path, file size and the current
     * time. This replaces any earlier attachment, so the plan carries at most one video.
     */
    private void setVideoItem(VideoItem item) {
        if (item == null) {
            showToast("获取视频失败，请重新尝试");
            return;
        }
        videoPath = item.getPath();
        if (studentPlan == null) {
            studentPlan = new StudentPlan();
        }
        FuJianPmodel fileModel = new FuJianPmodel(item.getTitle(), videoPath, GetFilesUtils.getInstance().getFileSize(videoPath), System.currentTimeMillis());
        studentPlan.setAttach(fileModel);
        refreshAttachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 4098) {
            if (data == null) {
                showToast("获取失败，请重新尝试");
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                showToast("获取失败，请重新尝试");
                return;
            }

            int duration = 0;
            // The picked row is read in full; the cursor is closed right after VideoItem is built
            // from it.
            Cursor cursor = getHostActivity().getContentResolver().query(uri, null, null,
                    null, null);
            VideoItem videoItem = VideoItem.fromCursor(cursor);
            if (cursor != null) {
                cursor.close();
            }

            // The pick is rejected when no item could be read, the item has no image path, or its
            // path lacks a .mp4/.mov/3gp ending.
            if (videoItem == null || TextUtils.isEmpty(videoItem.getImagePath()) ||
                    !isVideoFile(videoItem.getPath())) {
                showToast("选取无效，请选择mp4视频");
                return;
            }

            // Only a zero duration from the media store is recomputed from the file itself.
            if (videoItem != null && videoItem.getDuration() == 0) {
                duration = (int) (VideoUtils.getDuration(videoItem.getPath()) / 1000 / 1000);
                videoItem.setDuration(duration);
            }
            setVideoItem(videoItem);

        } else if (requestCode == 4099) {
            // Builds the item from the file at videoPath, the same way onRecordFinish does.
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                VideoItem videoItem = new VideoItem(videoFile.getName(), videoFile.getAbsolutePath(), null, (int) (VideoUtils.getDuration(videoPath) / 1000 / 1000), videoFile.length());
                // 通知媒体库扫描新录制的视频文件
                try {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(videoPath)));
                    getHostActivity().sendBroadcast(intent);
                } catch (Exception e) {
                }

                setVideoItem(videoItem);
            }
        }
    }

    /**
     * Sends the trimmed text (empty if the box is blank) and the attachment as JSON, or "" when
     * there is none. Only a successful post triggers the reload and the share dialog.
     */
    void submitPlan() {
        String msg = "";
        if (!TextUtils.isEmpty(mEdtContent.getText())) {
            msg = mEdtContent.getText().toString().trim();
        }
        String attachJson = "";
        if (studentPlan != null && studentPlan.getAttach() != null) {
            FuJianPmodel fuJianPmodel = studentPlan.getAttach();
            attachJson = new Gson().toJson(fuJianPmodel);
        }
        showLoading();
        NetApi.attendActivity(getHostActivity(), eventId, GlobalInfo.getInstance().getStudentId2(), attachJson, msg, new INetStdCallback<StdResponse<Void>>() {
            @Override
            public void onResponse(@NonNull StdResponse<Void> stdResponse) {
                dismissLoading();
                if (stdResponse.isSuccess()) {
                    loadEventInfo();
                }
            }
        });
    }

    private void showShareDialog() {
        EventTaskShareDialog dialog = EventTaskShareDialog.create(new EventTaskShareDialog.Builder(getHostActivity())
                .setListener(new EventTaskShareDialog.OnClickShreListener() {
                    @Override
                    public void onShare(Dialog dialog, int shareType) {
                        // Sharing does nothing unless the plan has a share link; dialog type 0
                        // maps to 257 and any other type maps to 258.
                        if (studentPlan != null && !TextUtils.isEmpty(studentPlan.getShareLink())) {

                            if (shareType == 0) {
                                shareType = 257;
                            } else {
                                shareType = 258;
                            }
                            SinglePlatformShare.Resource resource = new SinglePlatformShare.Resource(shareType).setUrl(studentPlan.getShareLink()).setContentType(2);
                            SinglePlatformShare.share(getHostActivity(), resource);
                        }
                    }

                    @Override
                    public void onDetails(Dialog dialog) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        getHostActivity().finish();

                    }

                    @Override
                    public void onClose(Dialog dialog) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        getHostActivity().finish();
                    }
                }));
        dialog.show();
    }

    /**
     * Needs an attachment with a URL, otherwise the user is asked for a video. An http(s) URL is
     * submitted as is. A local path is uploaded first and then replaced with the uploaded URL, so
     * the posted JSON carries the remote address and a retry skips the upload.
     */
    void uploadAndSubmit() {
        if (studentPlan == null) {
            return;
        }
        FuJianPmodel fuJianPmodel = studentPlan.getAttach();
        if (fuJianPmodel == null || TextUtils.isEmpty(fuJianPmodel.getUrl())) {
            showToast("请上传宝宝视频");
            return;
        }
        String fujianPath = fuJianPmodel.getUrl();
        if (fujianPath.startsWith("http") || fujianPath.startsWith("https")) {
            submitPlan();
        } else {
            List<String> attachs = new ArrayList<>();
            attachs.add(fujianPath);
            QiniuMultiFile.uploadFiles(getHostActivity(), "event_vido", attachs, (files, fileInfo) -> {
                studentPlan.getAttach().setUrl(fileInfo.url);
                submitPlan();
            });
        }
    }

    /**
     * Cancels any running upload and frees the share and recorder hooks so their callbacks cannot
     * reach a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        QiniuUploader.defaultUploader.cancel();
        OpenHelper.releaseShare(this);
        VideoRecordPicker.getInstance().release();
    }

    /**
     * Forwards the result so the dispatcher can start recording or report the denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EditEventVideoActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }
}
