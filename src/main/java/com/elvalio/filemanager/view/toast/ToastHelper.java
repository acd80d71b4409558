/*
 * Shows a Toast with the given text and duration on the given context.
 */
package com.elvalio.filemanager.view.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
