/*
 * Covers both login modes on LoginActivity. The SMS mode enables its buttons only for eleven-digit
 * mobiles and full-length codes, and logs in with the code the server stored. The password mode,
 * reached through tv_switch, needs six characters. On a wrong password it keeps the screen, shows
 * the server's message as a toast and sets no user.
 */
package com.pelvatec.patriarch.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.storage.AppData;
import com.pelvatec.patriarch.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login by the SMS code that the server sent, and by password, with the checks of the form. */
public class LoginActivityTest extends AppTest {

    @Test
    public void logsInWithTheCodeTheServerSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.et_mobile);
        EditText code = login.findViewById(R.id.et_vcode);
        View retry = login.findViewById(R.id.btn_retry);
        View button = login.findViewById(R.id.btn_login);
        mobile.setText("1380000000");
        // btn_retry stays disabled at ten digits and is enabled once the eleventh digit is
        // appended.
        assertFalse(retry.isEnabled());
        mobile.append("1");
        assertTrue(retry.isEnabled());
        retry.performClick();
        String sms = waitFor(() -> server.store().captcha("13800000001", 101));
        // Once the code has been requested, the retry button is disabled again.
        assertFalse(retry.isEnabled());
        // A code one character short keeps btn_login disabled.
        code.setText(sms.substring(1));
        assertFalse(button.isEnabled());
        code.setText(sms);
        assertTrue(button.isEnabled());

        idleFor(100);
        button.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // A successful login stores the account and sets user id 1 for this number.
        assertEquals("13800000001", AppData.DEFAULT.getUserAccount());
        assertEquals(1, GlobalInfo.getInstance().getUserId());
    }

    @Test
    public void passwordLoginWantsSixCharactersAndAWrongOneShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_switch).performClick();
        EditText password = login.findViewById(R.id.et_password);
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        password.setText("12345");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        password.setText("654321");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        idleFor(100);
        login.findViewById(R.id.btn_login).performClick();
        // The toast text comes from the server's answer, so the test waits for it rather than
        // reading it right after the click.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, GlobalInfo.getInstance().getUserId());
    }
}
