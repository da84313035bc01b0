/*
 * Runs under Robolectric, which supplies a working application Context, so PrefManager reads and
 * writes real SharedPreferences and ConstData's checks read text from real EditText views. One
 * test stores a string, an int and a boolean, reads each back, checks the stored file and key
 * directly, then removes the string. The other test feeds null, padded, blank and malformed input
 * to the mobile, empty and email checks.
 */
package com.taltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.taltevik.UtilData.ConstData;
import com.taltevik.UtilData.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PrefManager's stored values and ConstData's input checks. */
@RunWith(RobolectricTestRunner.class)
public class UtilDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefManagerKeepsEachValueUntilRemoved() {
        // The default comes back only while the key is absent, so this also confirms the test
        // starts with no stored category.
        assertEquals("none", PrefManager.getStringValue(context, ConstData.Category_Id, "none"));
        PrefManager.setStringValue(context, ConstData.Category_Id, "2");
        PrefManager.setIntValue(context, "count", 5);
        PrefManager.setBooleanValue(context, "flag", true);
        assertEquals("2", PrefManager.getStringValue(context, ConstData.Category_Id, "none"));
        assertEquals(5, PrefManager.getIntValue(context, "count", 0));
        assertTrue(PrefManager.getBooleanValue(context, "flag", false));
        // Reads SharedPreferences directly, bypassing PrefManager, to pin the file name
        // "Shayari!_pref" and the key "Category_Id" that PrefManager writes to; renaming either
        // would fail here.
        assertEquals("2", context.getSharedPreferences("Shayari!_pref", Context.MODE_PRIVATE)
                .getString("Category_Id", null));

        PrefManager.removeValue(context, ConstData.Category_Id);
        assertEquals("none", PrefManager.getStringValue(context, ConstData.Category_Id, "none"));
    }

    @Test
    public void constDataChecksMobileEmptyAndEmail() {
        EditText field = new EditText(context);
        // Records the current mobile rule: a null field passes, nine digits with surrounding
        // spaces pass, and ten digits fail.
        assertTrue(ConstData.isValidMobile(null));
        field.setText("  123456789 ");
        assertTrue(ConstData.isValidMobile(field));
        field.setText("1234567890");
        assertFalse(ConstData.isValidMobile(field));

        // Both null and whitespace-only text count as empty.
        assertTrue(ConstData.isEmpty(null));
        field.setText("   ");
        assertTrue(ConstData.isEmpty(field));
        field.setText("a");
        assertFalse(ConstData.isEmpty(field));

        // isValidEmail takes a String rather than a field; null, empty and a missing domain all
        // fail.
        assertFalse(ConstData.isValidEmail(null));
        assertFalse(ConstData.isValidEmail(""));
        assertFalse(ConstData.isValidEmail("name@"));
        assertTrue(ConstData.isValidEmail("name@example.com"));
    }
}
