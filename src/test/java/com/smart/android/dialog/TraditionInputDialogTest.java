/*
 * Builds a TraditionInputDialog on a plain activity through its builder. It checks that the preset
 * text, the placeholder (shown as the title) and the cancel label reach the dialog's views. It
 * also checks that the positive button hands the edited text to its listener without dismissing
 * the dialog.
 */
package com.smart.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TraditionInputDialogTest {

    @Test
    public void positiveClickHandsTheTypedTextToTheListenerAndKeepsTheDialogOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> input = new AtomicReference<>();
        TraditionDialog dialog = new TraditionInputDialog.Builder(activity)
                .setHint("请输入名字")
                .setInputText("小明")
                .setPositiveInputButton("确定", (d, text) -> input.set(text))
                .setCancelText("取消")
                .setPlaceholder("输入名字")
                .create();
        dialog.show();

        EditText edit = dialog.findViewById(R.id.et_dialog_input);
        assertEquals("小明", edit.getText().toString());
        // The title shows the placeholder, not the hint.
        assertEquals("输入名字", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("取消", dialog.getNegativeButton().getText().toString());
        // The text is changed after the preset, so the listener must receive what is in the field
        // at click time, not the preset.
        edit.setText("小红");
        dialog.getPositiveButton().performClick();

        assertEquals("小红", input.get());
        // The dialog is still open after the positive click, so closing it is left to the
        // listener.
        assertTrue(dialog.isShowing());
    }
}
