/*
 * Stores and reads the file manager's sort type as an int in the sp_settings preferences, giving 1
 * when no context is passed or nothing has been saved.
 */
package com.elvalio.filemanager.main.storage.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SortSettings {

    private static final String keyFmSortType = "sp_settings_file_manager_sort_type";

    public static int getSortType(Context context) {
        if (context == null) {
            return 1;
        }

        SharedPreferences preferences = context.getSharedPreferences("sp_settings", Context.MODE_PRIVATE);

        return preferences.getInt(keyFmSortType, 1);
    }

    public static void setSortType(Context context, int sort) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but a later getSortType in the same process already
        // sees the new value.
        preferences.edit().putInt(keyFmSortType, sort).apply();
    }
}
