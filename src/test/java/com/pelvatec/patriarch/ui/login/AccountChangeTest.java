/*
 * Walks three multi-screen account flows through the UI and proves each one by logging in with the
 * changed value afterwards. The next helper checks that the intent a screen started names the
 * expected class, then builds that screen from it, so each step runs on the activity the app
 * itself chose. The click helper calls idleFor(100) before every tap. SMS codes come from the
 * server's own store through captcha, looked up by phone and by a number that differs per flow.
 */
package com.pelvatec.patriarch.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.main.SplashActivity;
import com.pelvatec.patriarch.ui.mine.AccountManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The forgotten password in three steps, and from the account screen the change of password and
 * of mobile; each changes the account on the server, so that the new value logs in.
 */
public class AccountChangeTest extends AppTest {

    /** Opens the screen that the activity started next. */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = nextStarted(from);
        // A wrong screen fails here with both class names, instead of with a later missing-view
        // error.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void click(Activity on, int id) {
        idleFor(100);
        on.findViewById(id).performClick();
    }

    private static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
    }

    private static void assertLogsIn(String phone, String password) {
        assertEquals(MainActivity.class.getName(), logIn(phone, password).getComponent().getClassName());
    }

    @Test
    public void resetsAForgottenPasswordBySmsInThreeSteps() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_switch);
        click(login, R.id.tv_forget_password);
        Activity first = next(login, ForgetPwdFirstActivity.class);
        // Ten digits are refused with the hint_mobile toast; the eleven-digit number entered two
        // lines on passes.
        type(first, R.id.et_mobile, "1380000000");
        click(first, R.id.btnnext);
        assertEquals(first.getString(R.string.hint_mobile), ShadowToast.getTextOfLatestToast());
        type(first, R.id.et_mobile, "13800000002");
        click(first, R.id.btnnext);

        Activity two = next(first, ForgetPwdTwoActivity.class);
        type(two, R.id.edtvcode, server.store().captcha("13800000002", 102));
        click(two, R.id.btnnext);
        Activity three = next(two, ForgetPwdThreeActivity.class);
        type(three, R.id.edtPwd, "newpw9");
        click(three, R.id.btnnext);
        // Finishing the last step must also have finished the two screens before it.
        waitFor(three::isFinishing);
        assertTrue(two.isFinishing() && first.isFinishing());

        assertLogsIn("13800000002", "newpw9");
    }

    @Test
    public void changesThePasswordFromTheAccountScreen() {
        logIn("13800000001", "123456");
        Activity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        click(account, R.id.tvpwd);
        Activity first = next(account, ChangePwdFirstActivity.class);
        type(first, R.id.edtpwd, "123456");
        click(first, R.id.btndo);
        Activity two = next(first, ChangePwdTwoActivity.class);
        type(two, R.id.edtone, "secret7");
        type(two, R.id.edttwo, "secret8");
        click(two, R.id.btndo);
        // Different entries in edtone and edttwo stop at the two_pwd_error toast; making them
        // match goes on to the success screen.
        assertEquals(two.getString(R.string.two_pwd_error), ShadowToast.getTextOfLatestToast());
        type(two, R.id.edttwo, "secret7");
        click(two, R.id.btndo);
        Activity done = next(two, ChangeMobileSuccessActivity.class);
        click(done, R.id.btnlogin);
        // The success button closes the whole chain, from the success screen back to the account
        // screen.
        assertTrue(done.isFinishing() && first.isFinishing() && account.isFinishing());

        assertLogsIn("13800000001", "secret7");
    }

    @Test
    public void changesTheMobileFromTheAccountScreenAndLogsOut() {
        logIn("13800000003", "123456");
        Activity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // The mobile is shown masked: its first three and last four digits, with four asterisks
        // between them.
        assertEquals("138****0003", ((TextView) account.findViewById(R.id.tvphone)).getText().toString());
        click(account, R.id.llphone);
        Activity first = next(account, ChangeMobileFirstActivity.class);
        type(first, R.id.et_mobile, "13700000003");
        click(first, R.id.btnnext);
        Activity second = next(first, ChangeMobileSecondActivity.class);
        type(second, R.id.et_vcode, server.store().captcha("13700000003", 103));
        click(second, R.id.btnnext);
        Activity done = next(second, ChangeMobileSuccessActivity.class);
        click(done, R.id.btnlogin);
        // After a mobile change the success button logs out: the app restarts at the splash screen
        // with user id 0, and the old password still works with the new number.
        assertEquals(SplashActivity.class.getName(), nextStarted(done).getComponent().getClassName());
        assertEquals(0, GlobalInfo.getInstance().getUserId());

        assertLogsIn("13700000003", "123456");
    }
}
