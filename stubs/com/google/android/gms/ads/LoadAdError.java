// Stands in for the ads SDK's load error (com.google.android.gms.ads.LoadAdError) that
// ads/LoadCallback logs.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** What the load answered, for the log. */
    public String getResponseInfo() {
        // A String, not the SDK's ResponseInfo.
        return "{Code: " + code + ", Message: " + message + "}";
    }
}
