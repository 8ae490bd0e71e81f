/*
 * Hears each view that is attached or detached once registered with ViewObserverRegistry.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

interface ViewAttachCallback {
    void onViewAttached(View view);

    void onViewDetached(View view);
}
