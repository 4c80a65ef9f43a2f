/*
 * Exposes APP_ID as a compile-time string constant, inlined wherever it is referenced.
 */
package com.rallalio.uyghurtwo.util;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
