package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

final class ResultDispatcher {

    private ResultDispatcher() {
    }

    /** Forwards the reports of a WebView session to a handler's hooks. */
    interface Callbacks extends ResultData<WebView, Activity> {
    }
}
