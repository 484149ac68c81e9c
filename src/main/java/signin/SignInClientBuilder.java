/*
 * Builds the client for the public sign-in API, passing the context, looper, callbacks, settings
 * and a value derived from the settings to the constructor of
 * com.google.android.gms.signin.internal.a_2.
 */
package signin;

import android.content.Context;
import android.os.Looper;

final class SignInClientBuilder extends k3.a_2.a_3 {
    @Override
    public final k3.a_2.f_2 a(Context context, Looper looper, n3.c_2 clientSettings,
                               Object options, k3.f_2.a_2 connectedListener,
                               k3.f_2.b_2 connectionFailedListener) {
        // The cast throws ClassCastException for options of another type; its value is not passed
        // on.
        SignInOptions apiOptions = (SignInOptions) options;
        return new com.google.android.gms.signin.internal.a_2(context, looper, true,
                clientSettings,
                com.google.android.gms.signin.internal.a_2.m0(clientSettings),
                connectedListener, connectionFailedListener);
    }
}
