// Stands in for the ads SDK's ad error (com.google.android.gms.ads.AdError): a code and a message.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's getCode and getDomain.
 */
public class AdError {
    final int code;
    final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
