/*
 * Copies the app's lifecycle into a static foreground flag on FunartyApplication: ON_START sets it
 * to true and ON_STOP sets it to false.
 */
package com.syrevel.funarty.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.syrevel.funarty.FunartyApplication;

public class AppLifecycleListener implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        FunartyApplication.setForeground(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        FunartyApplication.setForeground(false);
    }
}
