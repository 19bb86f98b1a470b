/*
 * Checks DataStorageSystem's key-value stores. Values written through one instance are read back
 * with their own type from a fresh getDefault or getByName instance, and each name keeps separate
 * data. clear on the default store empties it, while the "config" store keeps its entries.
 */
package com.smart.android.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataStorageSystemTest {

    @Test
    public void valuesKeepTheirTypeAcrossInstancesAndFilesStayApart() {
        Context app = RuntimeEnvironment.getApplication();
        // Writes and reads go through different instances, so the values must live in the store
        // rather than in an instance.
        DataStorageSystem.getDefault(app).put("_user.id", 7L);
        DataStorageSystem.getDefault(app).put("_studentId", 3);
        DataStorageSystem.getByName(app, "config").put("_skip", "1.2.0");
        DataStorageSystem.getByName(app, "config").put("_first", true);

        IDataSystem user = DataStorageSystem.getDefault(app);
        assertEquals(7L, user.getLong("_user.id"));
        assertEquals(3, user.getInt("_studentId"));
        // "_skip" was written to the "config" store only, so the default store returns null for
        // it.
        assertNull(user.getString("_skip"));
        assertEquals("1.2.0", DataStorageSystem.getByName(app, "config").getString("_skip"));
        assertTrue(DataStorageSystem.getByName(app, "config").getBoolean("_first", false));

        user.clear();
        // After clear, a missing long reads back as 0, and contains is false for every earlier
        // key.
        assertEquals(0L, DataStorageSystem.getDefault(app).getLong("_user.id"));
        assertFalse(DataStorageSystem.getDefault(app).contains("_studentId"));
        // Clearing the default store leaves "config" untouched.
        assertTrue(DataStorageSystem.getByName(app, "config").contains("_skip"));
    }
}
