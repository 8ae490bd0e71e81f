package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/** Decides whether the scanner looks at a view. */
interface ScanSettings {
    boolean accepts(View view);
}
