package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A task made from a script callback.
 */
public abstract class ScriptTask extends Task {
}
