/*
 * Builds a new SignalGenerator on each b() call from five providers: a context, a Long unboxed to
 * long, a PackageInfo, SignalSettings and a scheduler, passed in constructor order.
 */
package ads.core;

import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.dp0;
import com.google.android.gms.internal.ads.fd4;
import com.google.android.gms.internal.ads.oc4;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalGeneratorFactory implements oc4 {
    private final fd4 contextProvider;
    private final fd4 packageInfoProvider;
    private final fd4 schedulerProvider;
    private final fd4 settingsProvider;
    private final fd4 timeoutProvider;

    public SignalGeneratorFactory(fd4 contextProvider, fd4 timeoutProvider, fd4 packageInfoProvider, fd4 settingsProvider, fd4 schedulerProvider) {
        this.contextProvider = contextProvider;
        this.timeoutProvider = timeoutProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.settingsProvider = settingsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object b() {
        // The context provider must itself be a dp0, since it is cast and not read through b(). A
        // null Long from the timeout provider throws NullPointerException when it is unboxed.
        return new SignalGenerator(((dp0) this.contextProvider).a(), ((Long) this.timeoutProvider.b()).longValue(), (PackageInfo) this.packageInfoProvider.b(), (SignalSettings) this.settingsProvider.b(), (ScheduledExecutorService) this.schedulerProvider.b());
    }
}
