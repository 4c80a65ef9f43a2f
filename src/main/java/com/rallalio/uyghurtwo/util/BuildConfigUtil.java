/*
 * Reports whether the current Unix time in seconds is past a fixed threshold.
 */
package com.rallalio.uyghurtwo.util;

public class BuildConfigUtil {

    public static boolean isShowTime() {
        long l = 1704247866L;
        long l2 = System.currentTimeMillis() / 1000;
        return l2 > l;

    }
}
