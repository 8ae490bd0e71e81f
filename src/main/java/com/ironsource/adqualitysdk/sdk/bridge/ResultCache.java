/*
 * Serves only as the namespace of the ResultData callback interface, and its private constructor
 * keeps it from being instantiated.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class ResultCache {

    private ResultCache() {
    }

    /** Receives the reports of a WebView handler. */
    interface ResultData {
        void onScan(JSONObject json, Object view, Object state);

        void onAttach(JSONObject json, Object view, Object state);

        /**
         * Each overload pair differs only by one extra value passed between the view and the
         * state; implementers must handle both forms.
         */
        void onAttach(JSONObject json, Object view, Object extra, Object state);

        void onDetach(JSONObject json, Object view, Object state);

        void onReport(JSONObject json, Object view, Object state);

        void onReport(JSONObject json, Object view, Object extra, Object state);

        void onClear(JSONObject json, Object view, Object state);

        void onClear(JSONObject json, Object view, Object extra, Object state);
    }
}
