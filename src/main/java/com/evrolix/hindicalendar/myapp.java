/*
 * Application class that sets up multidex when the base context is attached, before any activity
 * starts.
 */
package com.evrolix.hindicalendar;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class myapp extends MultiDexApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
