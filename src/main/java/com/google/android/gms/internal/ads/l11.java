/*
 * Forwards two callbacks to k: a() passes the event name m with the current j.b() reading to k.e,
 * and t() passes the config field l.f, m and that reading to k.d.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.common.util.f_2;

public final class l11 implements aa1, w51 {
    private final f_2 j;
    private final n11 k;
    private final lt2 l;
    private final String m;

    l11(f_2 clock, n11 tracker, lt2 config, String eventName) {
        this.j = clock;
        this.k = tracker;
        this.l = config;
        this.m = eventName;
    }

    @Override
    public final void a() {
        k.e(m, j.b());
    }

    @Override
    public final void t() {
        k.d(l.f, m, j.b());
    }
}
