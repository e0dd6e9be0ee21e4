/*
 * Stores the application context in a static field when the Application is created, before any
 * activity runs; getContext returns null until then.
 */
package com.ixrevel.bmicalculator;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context, so code without a Context of its own (PrefFile_calculation, the
 * fragments) can reach resources and preferences through getContext().
 */
public class Myapplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
