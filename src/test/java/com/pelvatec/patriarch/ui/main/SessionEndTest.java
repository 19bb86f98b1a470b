/*
 * Ends the session in two ways and checks that both lead to LoginActivity with user id 0. The
 * first confirms the logout dialog on the mine tab, which also clears the stored session id. The
 * second restarts the server, so the next request finds no session.
 */
package com.pelvatec.patriarch.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.login.LoginActivity;
import com.smart.android.dialog.TraditionDialog;

import org.junit.Test;

import java.nio.file.Paths;

import stubserver.StubServer;

/** Logging out from the mine tab, and the forced login again when the server has lost the session. */
public class SessionEndTest extends AppTest {

    @Test
    public void logsOutFromTheMineTab() {
        MainActivity main = openMineTab();
        main.findViewById(R.id.btnlogout).performClick();
        TraditionDialog confirm = shownDialog(TraditionDialog.class);
        assertEquals(main.getString(R.string.logout_content), dialogMessage());
        confirm.getPositiveButton().performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(0, GlobalInfo.getInstance().getUserId());
        assertTrue(TextUtils.isEmpty(GlobalInfo.getInstance().getUserData().getSessionId()));
    }

    @Test
    public void aLostSessionSendsTheParentBackToLogin() throws Exception {
        MainActivity main = openMainLoggedIn();
        idleFor(300);
        // the server forgets its sessions, as after a restart; the next call answers 40001
        server = StubServer.start(18080, Paths.get(StubServer.DEFAULT_DATA));
        main.findViewById(R.id.btn_find).performClick();
        TraditionDialog relogin = shownDialog(TraditionDialog.class);
        assertEquals(main.getString(R.string.relogin), dialogMessage());
        // The relogin dialog can't be cancelled, and the user id is already 0 before it is
        // confirmed.
        assertTrue(!shadowOf(relogin).isCancelable());
        assertEquals(0, GlobalInfo.getInstance().getUserId());
        relogin.getPositiveButton().performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
