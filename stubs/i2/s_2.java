// Stands in for the ads SDK's request configuration (i2.s_2) and its builder, as
// ads/InterstitialAdManager builds them.
package i2;

import java.util.List;

public class s_2 {
    final List<String> testDeviceIds;

    s_2(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class a_2 {
        private List<String> testDeviceIds;

        /** Sets the test device ids. */
        public a_2 b(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public s_2 a() {
            return new s_2(testDeviceIds);
        }
    }
}
