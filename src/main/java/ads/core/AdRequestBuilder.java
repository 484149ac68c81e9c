/*
 * Collects a name, a tag and a zzbyy listener through chained setters, each of which returns the
 * same builder. Package-level static getters read the values back; tag and listener stay null
 * unless set, and so does name.
 */
package ads.core;

import com.google.android.gms.internal.ads.zzbyy;

public final class AdRequestBuilder {
    private String name;
    private String tag = null;
    private zzbyy listener = null;

    public final AdRequestBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public final AdRequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public final AdRequestBuilder setListener(zzbyy listener) {
        this.listener = listener;
        return this;
    }

    static String getNameOf(AdRequestBuilder builder) {
        return builder.name;
    }

    static String getTagOf(AdRequestBuilder builder) {
        return builder.tag;
    }

    static zzbyy getListenerOf(AdRequestBuilder builder) {
        return builder.listener;
    }
}
