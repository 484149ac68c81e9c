/*
 * Wires a view wrapper into tracking when one is supplied; with null, nothing happens. c receives
 * the wrapper's L() value and, through k1, two wrappers around the view plus the controller b,
 * each paired with executor a. The controller also gets the view through e(). Two named message
 * handlers then drive b.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class ll1 {
    private final Executor a;
    private final wv0 b;
    private final ic1 c;
    private final ou0 d;

    ll1(Executor executor, wv0 activeViewController, ic1 adTracker, ou0 impressionTracker) {
        this.a = executor;
        this.c = adTracker;
        this.b = activeViewController;
        this.d = impressionTracker;
    }

    public final void a(final tm0 viewWrapper) {
        if (viewWrapper != null) {
            c.p1(viewWrapper.L());
            c.k1(new hl1(viewWrapper), a);
            c.k1(new il1(viewWrapper), a);
            c.k1(b, a);
            this.b.e(viewWrapper);
            no0 adUnit = viewWrapper.K();
            // Only when the bv.Z9 flag reads true and K() returned an ad unit is d attached to it.
            if ((Boolean) q2.i_2.c().a(bv.Z9) && adUnit != null) {
                adUnit.Z(d);
                adUnit.s0(d, null, null);
            }

            // Messages named "/trackActiveViewUnit" call b.b() and "/untrackActiveViewUnit" call
            // b.a(); the view and params arguments are ignored.
            viewWrapper.W0("/trackActiveViewUnit",
                    (view, params) -> {
                        b.b();
                    }
            );


            viewWrapper.W0("/untrackActiveViewUnit",
                    (view, params) -> {
                        b.a();
                    }
            );
        }
    }
}
