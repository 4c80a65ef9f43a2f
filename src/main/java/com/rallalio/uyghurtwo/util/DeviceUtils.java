/*
 * Converts dp to pixels with the app's display density, rounding half up: 20 dp at density 1.5
 * gives 30.
 */
package com.rallalio.uyghurtwo.util;

import com.rallalio.uyghurtwo.App;

public class DeviceUtils {

    public static int dip2px(final int dpValue) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
