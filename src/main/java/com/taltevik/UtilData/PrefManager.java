/*
 * Static read and write helpers for one private SharedPreferences file named by
 * ConstData.PREF_FILE. Each method first calls openPref to load the file into the shared static
 * field, performs a single get, put or remove, and then sets the field back to null, so no handle
 * is kept between calls. Writes use commit(), which saves to disk before returning and blocks the
 * caller until then.
 */
package com.taltevik.UtilData;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    /**
     * Valid only inside one method call, between openPref and the line that clears it.
     */
    private static SharedPreferences sharedPreferences;

    private static void openPref(Context mContext) {
        sharedPreferences = mContext.getSharedPreferences(ConstData.PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context mContext, String key, String defValue) {
        openPref(mContext);
        // A missing key returns defValue. A key stored as another type makes getString throw.
        String strPrefValue = sharedPreferences.getString(key, defValue);
        sharedPreferences = null;
        return strPrefValue;
    }

    public static void setStringValue(Context mContext, String key, String value) {
        openPref(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit returns whether the write succeeded, and that result is discarded.
        editor.commit();
        sharedPreferences = null;

    }

    /**
     * The return type is Integer, but the method returns null every time.
     */
    public static Integer setIntValue(Context mContext, String key, int value) {
        openPref(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
        sharedPreferences = null;
        return null;
    }

    public static int getIntValue(Context mContext, String key, int defValue) {
        openPref(mContext);
        int intPrefValue = sharedPreferences.getInt(key, defValue);
        sharedPreferences = null;
        return intPrefValue;
    }

    public static boolean getBooleanValue(Context mContext, String key, boolean defValue) {
        openPref(mContext);
        boolean boolPrefValue = sharedPreferences.getBoolean(key, defValue);
        sharedPreferences = null;
        return boolPrefValue;
    }

    public static void setBooleanValue(Context mContext, String key, boolean value) {
        openPref(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
        sharedPreferences = null;
    }

    public static void removeValue(Context ctx, String key) {
        openPref(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removing a key that does not exist changes nothing, but the commit still runs.
        editor.remove(key);
        editor.commit();
        sharedPreferences = null;
    }
}
