/*
 * Covers the child's other-contacts list, reached from the mine tab, and its editor
 * EditFamiliesActivity. The main test adds a contact through the editor's row dialogs and hands
 * the editor's result back so the list reloads. It then checks the stored record, renames a
 * contact whose phone is locked, deletes one after a confirm dialog, and shares the app once a
 * package is faked as installed. The other tests cover a contact fetch with the server stopped, a
 * family member who gets no add button, and the editor's checks on name and phone.
 */
package com.pelvatec.patriarch.ui.mine.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.smart.android.dialog.TraditionDialog;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.StubServer;

/** The child's other contacts: list, add, edit, delete and share the app (job 52). */
public class FamiliesActivityTest extends AppTest {

    /** Types into the input dialog of an editor's row and confirms it. */
    private static void enter(Activity editor, int row, String text) {
        // The latest dialog is taken as the one this row opened, so nothing else may open a dialog
        // between the click and this read.
        editor.findViewById(row).performClick();
        TraditionDialog dialog = (TraditionDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(text);
        dialog.getPositiveButton().performClick();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, so the position
     * must be on screen.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void addsEditsDeletesAndSharesContacts() {
        MainActivity main = openMineTab();
        main.findViewById(R.id.tv_other_families).performClick();
        FamiliesActivity families = Robolectric.buildActivity(FamiliesActivity.class, nextStarted(main)).setup().get();
        RecyclerView list = ((FamiliesFragment) families.getSupportFragmentManager().findFragmentById(R.id.fragment)).getRecyclerView();
        // The list starts with three contacts.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // 新增: name, relation and phone
        families.findViewById(R.id.btn_toolbar_next).performClick();
        Intent add = nextStarted(families);
        EditFamiliesActivity editor = Robolectric.buildActivity(EditFamiliesActivity.class, add).setup().get();
        enter(editor, R.id.ll_name, "王爷爷");
        editor.findViewById(R.id.ll_relation).performClick();
        ListView relations = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The relation dialog's bottom button text must be opaque blue in ARGB form.
        assertEquals(0xff0000ff, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom)).getCurrentTextColor());
        // The fifth relation (position 4) is picked; the stored record later shows it as relation
        // 104.
        relations.performItemClick(null, 4, 4);
        enter(editor, R.id.ll_phone, "13800000010");
        editor.findViewById(R.id.tv_save).performClick();
        waitFor(editor::isFinishing);
        // The two activities were built separately, so the editor's result code is handed to the
        // list activity by hand. That makes the list reload to four rows.
        shadowOf(families).receiveResult(add, shadowOf(editor).getResultCode(), null);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The new contact is checked in the server's store, at index 6 of its families list.
        JsonObject added = server.store().list("families").get(6);
        // The three fields are joined with spaces so a single assert compares them all.
        assertEquals("王爷爷 13800000010 104", added.get("personName").getAsString() + " "
                + added.get("personPhone").getAsString() + " " + added.get("relation").getAsInt());

        // a contact with a phone: the name changes, the phone can't
        idleFor(1000);
        // The fourth row is opened, and its phone must come back locked.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        EditFamiliesActivity edit = Robolectric.buildActivity(EditFamiliesActivity.class, nextStarted(families)).setup().get();
        // The wait lasts until the contact has been fetched and its phone filled in; only then is
        // the phone row's state meaningful.
        waitFor(() -> ((TextView) edit.findViewById(R.id.tv_phone)).getText().length() > 0);
        assertFalse(edit.findViewById(R.id.ll_phone).isEnabled());
        enter(edit, R.id.ll_name, "王外公");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);

        // a long press asks, then deletes
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // The confirm message embeds the row's name, which is read before the row is deleted.
        assertEquals("是否删除" + name(list, 1) + "?", dialogMessage());
        ((TraditionDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());

        // A package with this name is registered on the shadow package manager so the share
        // dialog's option can go ahead; the last share then carries the parent download page.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        families.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llweixin).performClick();
        assertEquals("http://127.0.0.1:18080/admin/static/h5/download/parent.html", ShareAction.getLastShare().getWeb().getUrl());
    }

    @Test
    public void aContactThatCannotBeFetchedLeavesTheEditorBlank() {
        // With the server stopped, the fetch for contact 1 fails. No crash may be recorded, and
        // the editor's name stays empty.
        StubServer.stop();
        assertEquals(Collections.emptyList(), crashesDuring(() -> {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), EditFamiliesActivity.class).putExtra("id", 1L);
            EditFamiliesActivity edit = Robolectric.buildActivity(EditFamiliesActivity.class, open).setup().get();
            idleFor(1000);
            assertEquals("", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        }));
    }

    @Test
    public void aFamilyMemberWhoIsNotTheMainGuardianGetsNoAddButton() {
        // Logs in as a different family account and opens the mine tab directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000002", "abc123")).setup().get();
        openTab(main, R.id.btn_mine, 3);
        idleFor(500);
        main.findViewById(R.id.tv_other_families).performClick();
        FamiliesActivity families = Robolectric.buildActivity(FamiliesActivity.class, nextStarted(main)).setup().get();
        assertEquals(View.GONE, families.findViewById(R.id.btn_toolbar_next).getVisibility());
    }

    @Test
    public void theEditorWantsANameOfAtMost16AndAPhoneOf1And10Digits() {
        // Built with no intent, the editor starts empty, so saving at once fails on the missing
        // name.
        EditFamiliesActivity editor = Robolectric.buildActivity(EditFamiliesActivity.class).setup().get();
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals("家长姓名不能为空", ShadowToast.getTextOfLatestToast());
        // Each pair is an input and its expected toast: a blank name, and a 17-character name that
        // is one over the 16 allowed.
        String[][] names = {{" ", "请输入名字"}, {"一二三四五六七八九十一二三四五六七", "最多输入16个字符"}};
        for (String[] name : names) {
            enter(editor, R.id.ll_name, name[0]);
            assertEquals(name[1], ShadowToast.getTextOfLatestToast());
        }
        // Exactly 16 characters are accepted and shown.
        enter(editor, R.id.ll_name, "一二三四五六七八九十一二三四五六");
        assertEquals("一二三四五六七八九十一二三四五六", ((TextView) editor.findViewById(R.id.tv_name)).getText().toString());
        // Only 11 digits beginning with 1 pass: an empty phone, a 10-digit number and an 11-digit
        // number starting with 2 are each refused, and the field stays empty.
        String[][] phones = {{"", "请输入手机号"}, {"1380000001", "请输入正确的手机号"}, {"23800000001", "请输入正确的手机号"}};
        for (String[] phone : phones) {
            // The toast record is cleared before each entry so the assert sees only that entry's
            // toast.
            ShadowToast.reset();
            enter(editor, R.id.ll_phone, phone[0]);
            assertEquals(phone[1], ShadowToast.getTextOfLatestToast());
            assertEquals("", ((TextView) editor.findViewById(R.id.tv_phone)).getText().toString());
        }
        ShadowToast.reset();
        // With a valid name but no phone accepted, saving now reports the phone.
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }
}
