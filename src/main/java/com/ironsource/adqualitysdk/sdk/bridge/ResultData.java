package com.ironsource.adqualitysdk.sdk.bridge;

/** Result data for views of type A hosted by B. */
interface ResultData<A, B> extends ResultCache.ResultData {
}
