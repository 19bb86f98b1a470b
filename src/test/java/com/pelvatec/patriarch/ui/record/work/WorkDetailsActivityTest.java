package com.pelvatec.patriarch.ui.record.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A record's detail shows the part of its type: a monthly evaluation its filled-in areas, a
 * class trend its text and link.
 */
public class WorkDetailsActivityTest extends AppTest {

    private static WorkDetailsActivity open(int type, long recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailsActivity.class)
                .putExtra("intData", type).putExtra("longData", recordId);
        return Robolectric.buildActivity(WorkDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void eachTypeShowsItsOwnPart() {
        logIn("13800000001", "123456");

        WorkDetailsActivity month = open(119, 1010);
        RecyclerView rows = month.findViewById(R.id.rv_options);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // the shipped evaluation: 7 filled-in fields and the teacher; "other" is empty
        assertEquals(8, rows.getAdapter().getItemCount());

        WorkDetailsActivity trend = open(118, 1005);
        TextView content = trend.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("今天我们去看了小兔子。", content.getText().toString());
        assertEquals(View.VISIBLE, trend.findViewById(R.id.tv_link).getVisibility());
    }
}
