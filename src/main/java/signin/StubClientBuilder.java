/*
 * Client builder registered for the internal sign-in API; it never returns a client.
 */
package signin;

import android.content.Context;
import android.os.Looper;

final class StubClientBuilder extends k3.a_2.a_3 {
    @Override
    public final k3.a_2.f_2 a(Context context, Looper looper, n3.c_2 clientSettings,
                               Object options, k3.f_2.a_2 connectedListener,
                               k3.f_2.b_2 connectionFailedListener) {
        e.c_2.a(options);
        // Reading the static field forces the client class to initialize.
        int ignored = com.google.android.gms.signin.internal.a_2.M;
        // Throwing null raises a NullPointerException, so every call ends here.
        throw null;
    }
}
