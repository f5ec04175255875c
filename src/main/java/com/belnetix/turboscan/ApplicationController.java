/*
 * Keeps the one Application object in a static field, set when onCreate runs, so code that has no
 * Context of its own can still reach app-wide services.
 */
package com.belnetix.turboscan;

import android.app.Application;

/**
 * The app's Application, created by the host from the manifest; the cloud clients reach their
 * SharedPreferences through getInstance.
 */
public class ApplicationController extends Application {
    private static ApplicationController instance;

    /**
     * Gives null until the host has called onCreate.
     */
    public static ApplicationController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
