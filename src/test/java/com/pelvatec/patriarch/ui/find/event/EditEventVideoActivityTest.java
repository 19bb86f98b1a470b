/*
 * Walks the task-video editor in two tests. The first opens activity 3's details on the task tab,
 * picks a video, saves, and checks the upload and the attend record in the store. It then shares
 * from the dialog, hands the result back to details and edits only the text. The second checks the
 * editor's toasts for no video, an empty pick and a refused file, accepts a 3gp file, and takes a
 * recorded video once camera and microphone are granted. The helpers answer the gallery request
 * with a cursor and write 2048-byte files to the cache.
 */
package com.pelvatec.patriarch.ui.find.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.smart.android.vrecord.VideoRecordPicker;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Job 5: the parent-child task video. The child has signed up for activity 3; the parent picks a
 * video, uploads it, shares the task, and edits it later; then the checks on what is picked.
 */
public class EditEventVideoActivityTest extends AppTest {

    @Test
    public void uploadsThePickedVideoSharesTheTaskAndEditsIt() throws Exception {
        MainActivity main = openMainLoggedIn();
        EventDetailsActivity.start(main, 3);
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, nextStarted(main)).setup().get();
        ((ViewPager) details.findViewById(R.id.viewpager)).setCurrentItem(2);
        Button action = details.findViewById(R.id.btn_share);
        // Pager index 2 is the task tab. Its button label is waited for because it changes once
        // the details have loaded.
        waitFor(() -> "上传视频".equals(action.getText().toString()));
        action.performClick();
        EditEventVideoActivity edit = openEditor(details);

        pick(edit, video("task.mp4"));
        assertEquals("task.mp4", ((TextView) edit.findViewById(R.id.tv_file_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_content)).setText("一起做了纸船");
        step();
        edit.findViewById(R.id.btnsave).performClick();
        // uploaded, attended, then the share dialog
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvwx) != null);
        JsonObject plan = attend3().getAsJsonObject("studentPlanning");
        String url = plan.get("url").getAsString();
        // The stored file's key is the url's last path segment. Its 2048 bytes match what video()
        // wrote, so the whole file went up.
        assertEquals(2048, server.store().uploaded(url.substring(url.lastIndexOf('/') + 1)).length);
        assertEquals("一起做了纸船", plan.get("mamContent").getAsString());
        // installWeChat() runs before the tvwx click. ShareAction.getLastShare() then holds the
        // shared web link, which must equal the shareLink the store recorded.
        installWeChat();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvwx).performClick();
        assertEquals(plan.get("shareLink").getAsString(), ShareAction.getLastShare().getWeb().getUrl());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        // Closing the share dialog finishes the editor with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The two activities are built apart, so the editor's result is handed to details by hand.
        // This works because openEditor only peeked at the started-for-result intent, leaving it
        // queued to be taken here.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> "分享给朋友".equals(action.getText().toString()));
        details.findViewById(R.id.btn_edit).performClick();
        EditEventVideoActivity again = openEditor(details);
        assertEquals("task.mp4", ((TextView) again.findViewById(R.id.tv_file_name)).getText().toString());
        ((EditText) again.findViewById(R.id.edt_content)).setText("换了一段话");
        step();
        again.findViewById(R.id.btnsave).performClick();
        waitFor(() -> "换了一段话".equals(attend3().getAsJsonObject("studentPlanning").get("mamContent").getAsString()));
        // Saving again with only new text keeps the first upload: the url is unchanged.
        assertEquals(url, attend3().getAsJsonObject("studentPlanning").get("url").getAsString());
    }

    @Test
    public void takesOnlyVideosAndSaysWhatIsMissing() throws Exception {
        openMainLoggedIn();
        // The editor is built straight from an intent with id 3 as a long, so nothing is picked
        // and save gives the missing-video toast.
        EditEventVideoActivity edit = Robolectric.buildActivity(EditEventVideoActivity.class,
                new Intent().putExtra("id", 3L)).setup().get();
        edit.findViewById(R.id.btnsave).performClick();
        assertEquals("请上传宝宝视频", ShadowToast.getTextOfLatestToast());
        idleFor(100);
        // A null file hands back a result intent with no data, which the editor reports with the
        // failed-fetch toast.
        pick(edit, null);
        assertEquals("获取失败，请重新尝试", ShadowToast.getTextOfLatestToast());
        idleFor(100);
        // An avi file is refused with the choose-mp4 toast, while the 3gp file below is accepted
        // and its name is shown.
        pick(edit, video("clip.avi"));
        assertEquals("选取无效，请选择mp4视频", ShadowToast.getTextOfLatestToast());
        idleFor(100);
        pick(edit, video("clip.3gp"));
        assertEquals("clip.3gp", ((TextView) edit.findViewById(R.id.tv_file_name)).getText().toString());

        // or recorded, once the camera and the microphone are allowed
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        idleFor(100);
        edit.findViewById(R.id.ib_add).performClick();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the source dialog starts the vrecord library's RecordVideoActivity once both
        // permissions are granted.
        shadowOf(sources.getListView()).performItemClick(1);
        assertEquals("com.smart.android.vrecord.ui.RecordVideoActivity",
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // The picker singleton's callback is called directly with the file's path, and the editor
        // then shows that file's name.
        VideoRecordPicker.getInstance().getCallback().onRecordFinish(video("rec.mp4").getPath());
        assertEquals("rec.mp4", ((TextView) edit.findViewById(R.id.tv_file_name)).getText().toString());
    }

    /**
     * Peeks rather than takes the started-for-result intent, so it stays queued for a later
     * receiveResult on details.
     */
    private static EditEventVideoActivity openEditor(EventDetailsActivity details) {
        Intent intent = shadowOf(details).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(EditEventVideoActivity.class, intent).setup().get();
    }

    /** Picks the file through the add button as a gallery hands it over; null: it hands over nothing. */
    private static void pick(EditEventVideoActivity edit, File file) {
        edit.findViewById(R.id.ib_add).performClick();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the source dialog starts the picker. Taking its intent lets receiveResult
        // answer that exact request.
        shadowOf(sources.getListView()).performItemClick(0);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        if (file == null) {
            shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent());
            return;
        }
        // the gallery's row of the file
        Uri uri = Uri.parse("content://gallery/video/" + file.getName());
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE));
        row.setResults(new Object[][]{{file.getName(), file.getPath(), file.length()}});
        shadowOf(edit.getContentResolver()).setCursor(uri, row);
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Writes 2048 zero bytes to a cache file of that name, overwriting any earlier one. The name's
     * extension decides whether the editor takes it.
     */
    private static File video(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[2048]);
        return file;
    }

    /**
     * Finds the attend record of activity 3 for student 101. get() throws if there is none, which
     * fails the test.
     */
    private JsonObject attend3() {
        return server.store().list("attends").stream().filter(a -> a.get("activityId").getAsLong() == 3
                && a.get("studentId").getAsLong() == 101).findFirst().get();
    }
}
