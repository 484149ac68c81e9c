/*
 * Resolves a remote creator by class name through the base class and turns its IBinder into a bz.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class o00 extends a4.c_2 {
    public o00() {
        super("com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
    }

    @Override
    protected final Object a(IBinder remote) {
        if (remote == null) {
            return null;
        }

        // A binder from the same process is cast directly; any other binder is wrapped in a new az
        // proxy.
        IInterface obj = remote.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
        return obj instanceof bz ? (bz)obj : new az(remote);
    }
}
