/*
 * Keeps the running Application in a static field set in onCreate, so getInstance() returns null
 * until Android has created the application object.
 */
package com.application;

import android.app.Application;

/**
 * The app's Application, named in the manifest. getInstance() gives it to code that has no
 * Context of its own, such as the ad manager.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
