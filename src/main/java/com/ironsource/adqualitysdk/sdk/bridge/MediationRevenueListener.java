/*
 * Reacts only to the app going to the background; every other lifecycle callback is empty. On
 * background it wraps itself in a ResetRevenueTask and runs that on the shared thread pool's
 * executor. The task gets the reporter only through this listener's owner field.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.os.Bundle;

/**
 * When the app goes to the background, sends the owner's notice if revenue was reported since.
 */
final class MediationRevenueListener implements ActivityListener {
    final MediationRevenueReporter owner;

    MediationRevenueListener(MediationRevenueReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onBackground(Activity activity) {
        // The executor overload skips the main looper and runs the task's guarded runnable on the
        // pool; the activity is not passed on.
        MainThreadExecutor.execute(new ResetRevenueTask(this), ThreadPools.getInstance().getExecutor());
    }

    @Override
    public void onForeground(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
