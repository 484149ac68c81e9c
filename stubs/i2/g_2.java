// Stands in for the ads SDK's ad request (i2.g_2) and its builder, as ads/InterstitialAdManager
// builds them.
package i2;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    final Map<Class<?>, Bundle> networkExtras;

    g_2(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class a_2 {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        /** Adds extras for one mediation adapter. */
        public a_2 b(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public g_2 g() {
            return new g_2(networkExtras);
        }
    }
}
