// Stands in for the ads SDK's request configuration (com.google.android.gms.ads.RequestConfiguration)
// and its builder, as ads/InterstitialAdManager builds them.
package com.google.android.gms.ads;

import java.util.List;

/**
 * Holds only test device ids, with no getter, unlike the SDK.
 */
public class RequestConfiguration {
    final List<String> testDeviceIds;

    RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        private List<String> testDeviceIds;

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
