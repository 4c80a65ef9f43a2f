package com.rallalio.mylibrary;

import android.app.Application;

/**
 * Keeps the host application, for library code that needs a context outside any screen.
 */
public class MyLibraryApp {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * Null until init has run, and ToastUtils relies on it being set.
     */
    public static Application getApplication() {
        return application;
    }
}
