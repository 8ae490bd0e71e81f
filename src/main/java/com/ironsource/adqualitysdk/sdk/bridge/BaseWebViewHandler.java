/*
 * Routes WebView events to hooks that forward them to a result object. Each handle method maps one
 * event to one hook: init to onAttach, message and result to onReport, update to onScan, and error
 * to onClear. Every hook checks resultData first, so events arriving before it is set, or after
 * reset clears it, are dropped silently.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Turns WebView events into hooks; each hook hands the report on to the result data, if there is one.
 */
abstract class BaseWebViewHandler {

    /**
     * The receiver of every hook; while it is null, events are discarded. Within this class only
     * reset writes it.
     */
    ResultCache.ResultData resultData;

    protected abstract String getName(Object target);

    void handleInit(JSONObject json, Object view, Object state) {
        onAttach(json, view, state);
    }

    void handleMessage(JSONObject json, Object view, Object state) {
        onReport(json, view, state);
    }

    /**
     * The data argument travels as the extra value of the four-argument onReport; it does not
     * replace the resultData field that receives the call.
     */
    final void handleResult(JSONObject json, WebView view, ResultCache.ResultData data, Object state) {
        onReport(json, view, data, state);
    }

    final void handleUpdate(JSONObject json, WebView view, Object state) {
        onScan(json, view, state);
    }

    /**
     * The listener is passed on as the extra value of onClear and is not itself notified here.
     */
    final void handleError(JSONObject json, WebView view, WebViewEventListener listener, Object state) {
        onClear(json, view, listener, state);
    }

    void onScan(JSONObject json, Object view, Object state) {
        if (resultData != null) {
            resultData.onScan(json, view, state);
        }
    }

    void onAttach(JSONObject json, Object view, Object state) {
        if (resultData != null) {
            resultData.onAttach(json, view, state);
        }
    }

    void onAttach(JSONObject json, Object view, Object extra, Object state) {
        if (resultData != null) {
            resultData.onAttach(json, view, extra, state);
        }
    }

    void onDetach(JSONObject json, Object view, Object state) {
        if (resultData != null) {
            resultData.onDetach(json, view, state);
        }
    }

    void onReport(JSONObject json, Object view, Object state) {
        if (resultData != null) {
            resultData.onReport(json, view, state);
        }
    }

    void onReport(JSONObject json, Object view, Object extra, Object state) {
        if (resultData != null) {
            resultData.onReport(json, view, extra, state);
        }
    }

    void onClear(JSONObject json, Object view, Object state) {
        if (resultData != null) {
            resultData.onClear(json, view, state);
        }
    }

    void onClear(JSONObject json, Object view, Object extra, Object state) {
        if (resultData != null) {
            resultData.onClear(json, view, extra, state);
        }
    }

    /**
     * The target argument is ignored; reset only detaches the result data, so later events go
     * nowhere until the field is assigned again.
     */
    void reset(Object target) {
        resultData = null;
    }
}
