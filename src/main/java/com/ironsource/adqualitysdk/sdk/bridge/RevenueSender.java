package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONObject;

/**
 * Sends revenue reports; the caller of MediationRevenueReporter supplies it.
 */
public interface RevenueSender {
    void sendRevenues(String name, List<JSONObject> revenues);

    void sendNotice(String name);
}
