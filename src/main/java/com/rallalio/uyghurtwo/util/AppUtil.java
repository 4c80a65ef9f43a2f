/*
 * Holds two static helpers: one copies plain text to the system clipboard, skipping the copy when
 * no clipboard service is returned, and one formats a timestamp in seconds as year-month-day.
 */
package com.rallalio.uyghurtwo.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtil {

    public static void copyTxt(Context context, String txt) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", txt);
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }
    }

    public static String formatTime(long time) {
        // Seconds become milliseconds, e.g. 86400 becomes 86400000.
        Date date = new Date(time * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }
}
