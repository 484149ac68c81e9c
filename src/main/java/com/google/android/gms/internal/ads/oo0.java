/*
 * Wraps a context whose target can be swapped at any time. Each swap records three things: the
 * Activity when the new context is one, its application context, and the raw context. The
 * wrapper's own base is set to the application context. System services come from the raw context.
 * Launches go through the Activity when one is held, otherwise through the application context
 * with FLAG_ACTIVITY_NEW_TASK.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

/**
 * A {@link MutableContextWrapper} that gives access to the current Activity context.
 */
public final class oo0 extends MutableContextWrapper {

    private Activity a;
    private Context b;
    private Context c;

    /**
     * super(base) runs first, then the overridden setBaseContext fills a, b and c so every getter
     * is usable right after construction.
     */
    public oo0(Context base) {
        super(base);
        setBaseContext(base);
    }

    public final Activity a() {
        return a;
    }

    public final Context b() {
        return c;
    }

    public final void c(Intent intent, int requestCode) {
        if(a != null) {
            t2.n1_2.k("Starting activity for result with intent: " + intent.getData()
                    + " and requestCode: " + requestCode);
            a.startActivityForResult(intent, requestCode);
        } else {
            // Launching from a non-Activity context needs a new task; setFlags replaces any flags
            // the intent already carried rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            b.startActivity(intent);
        }
    }

    @Override
    public final Object getSystemService(String name) {
        return c.getSystemService(name);
    }

    @Override
    public final void setBaseContext(Context context) {
        b = context.getApplicationContext();
        // a becomes null when the new context is not an Activity, which sends later launches down
        // the application-context path.
        a = context instanceof Activity ? (Activity) context: null;
        c = context;
        super.setBaseContext(b);
    }

    @Override
    public final void startActivity(Intent intent) {
        if(a != null) {
            a.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            b.startActivity(intent);
        }
    }
}
