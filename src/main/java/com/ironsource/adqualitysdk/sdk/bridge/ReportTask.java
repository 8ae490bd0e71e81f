package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A task that can also be posted to a Handler as a plain Runnable.
 */
public abstract class ReportTask extends Task implements Runnable {
    @Override
    public abstract void run();
}
