/*
 * Forwards an ak3 outcome to an ed1 listener. On failure only the throwable's message goes to q1;
 * on success the result is cast to SignalData and passed to p1.
 */
package ads.core;

import com.google.android.gms.internal.ads.ak3;
import com.google.android.gms.internal.ads.ed1;

final class CallbackAdapter implements ak3 {
    final ed1 listener;

    CallbackAdapter(final ed1 listener) {
        this.listener = listener;
    }

    @Override
    public final void a(final Throwable throwable) {
        this.listener.q1(throwable.getMessage());
    }

    @Override
    public final void c(final Object result) {
        this.listener.p1((SignalData) result);
    }
}
