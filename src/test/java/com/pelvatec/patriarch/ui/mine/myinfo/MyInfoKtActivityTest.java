/*
 * Drives the my-info screen end to end against the stub server. It opens the screen from the main
 * activity's mine tab, changes the avatar through the camera-permission prompt, a picker dialog
 * and a content pick of a cached PNG, then changes the nickname through the nickname activity.
 * Each change is checked in several places: the server's stored person record, the activity's view
 * model or binding, and the global user bean. Order matters here. The second avatar tap offers the
 * picture dialog only after the permission result has been delivered, and the nickname result is
 * handed back to the info activity by hand after the editor finishes.
 */
package com.pelvatec.patriarch.ui.mine.myinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.databinding.ActivityMyInfoBinding;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.mine.NicknameChaneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** My info: a new avatar from the phone's pictures, and a new name (jobs 46, 47). */
public class MyInfoKtActivityTest extends AppTest {

    @Test
    public void changesTheAvatarThroughTheUploadAndTheName() throws Exception {
        MainActivity main = openMineTab();
        main.findViewById(R.id.llinfo).performClick();
        MyInfoKtActivity info = Robolectric.buildActivity(MyInfoKtActivity.class, nextStarted(main)).setup().get();
        // The layout uses data binding, so the binding is fetched from the first child of the
        // content frame rather than inflated anew; its views are the ones the activity itself
        // updates.
        ActivityMyInfoBinding binding = DataBindingUtil.getBinding(((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("王芳", binding.nameText.getText().toString());

        // the first tap asks for the camera; once it is granted a tap offers the pictures
        binding.phoneLayout.performClick();
        String[] camera = {Manifest.permission.CAMERA};
        assertArrayEquals(camera, shadowOf(info).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // Granting on the shadow application does not call back into the activity, so the
        // permission result is delivered directly; request code 0 is the value this test passes.
        info.onRequestPermissionsResult(0, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        idleFor(100);
        binding.phoneLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take).performClick();
        File picked = new File(info.getCacheDir(), "me.png");
        // The picked file is written before the picker result arrives, so the activity finds real
        // bytes when it opens the returned file URI.
        Files.copy(Paths.get("stubs/server/data/files/avatar-child.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The upload is asynchronous. waitFor polls until the server's avatar is a PNG URL not
        // containing /files/, which is how the test recognises the uploaded value, and it returns
        // that URL.
        String avatar = waitFor(() -> {
            String a = server.store().person("13800000001").get("avatar").getAsString();
            return a.endsWith(".png") && !a.contains("/files/") ? a : null;
        });
        assertEquals(avatar, waitFor(() -> info.getViewModel().getAvatar().getValue().equals(avatar) ? avatar : null));
        assertEquals(avatar, GlobalInfo.getInstance().getUserBean().getAvatar());
        // Downloading the stored URL and comparing bytes proves the server kept exactly the picked
        // file.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }

        // a new name; an empty one is not sent
        binding.nicknameLayout.performClick();
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        NicknameChaneActivity nickname = Robolectric.buildActivity(NicknameChaneActivity.class, edit).setup().get();
        EditText name = nickname.findViewById(R.id.edtname);
        assertEquals("王芳", name.getText().toString());
        name.setText("");
        nickname.findViewById(R.id.btn_toolbar_next).performClick();
        idleFor(300);
        // After the confirm tap and 300 ms of idling, the editor must still be open, because an
        // empty name is refused.
        assertTrue(!nickname.isFinishing());
        name.setText("王芳芳");
        idleFor(100);
        nickname.findViewById(R.id.btn_toolbar_next).performClick();
        waitFor(nickname::isFinishing);
        assertEquals("王芳芳", server.store().person("13800000001").get("name").getAsString());
        // Under Robolectric the nickname activity's result is not routed to the info activity, so
        // its result code and intent are passed back manually; only then does the name label
        // update.
        shadowOf(info).receiveResult(edit, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        idleFor(100);
        assertEquals("王芳芳", binding.nameText.getText().toString());
    }
}
