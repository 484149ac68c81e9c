/*
 * Builds an AdServiceImpl from twelve stored providers plus one value taken from lw2.c(). The
 * constructor only stores the providers, and its parameter order matches the order in which b()
 * passes values to AdServiceImpl, with lw2.c() filling the fifth slot. Each call to b() asks every
 * provider again and returns a new AdServiceImpl, so this factory never caches an instance.
 */
package ads.core;

import com.google.android.gms.internal.ads.dk;
import com.google.android.gms.internal.ads.dp0;
import com.google.android.gms.internal.ads.fd4;
import com.google.android.gms.internal.ads.i03;
import com.google.android.gms.internal.ads.iw;
import com.google.android.gms.internal.ads.lu2;
import com.google.android.gms.internal.ads.lw2;
import com.google.android.gms.internal.ads.mr1;
import com.google.android.gms.internal.ads.oc4;
import com.google.android.gms.internal.ads.pt2;
import com.google.android.gms.internal.ads.rp0;
import com.google.android.gms.internal.ads.vo0;

import java.util.concurrent.ScheduledExecutorService;

public final class AdServiceFactory implements oc4 {
    private final fd4 adsProvider;
    private final fd4 clockProvider;
    private final fd4 contextProvider;
    private final fd4 configProvider;
    private final fd4 executorProvider;
    private final fd4 holderProvider;
    private final fd4 mobileAdsProvider;
    private final fd4 requestProvider;
    private final fd4 schedulerProvider;
    private final fd4 settingsProvider;
    private final fd4 dataProvider;
    private final fd4 versionProvider;

    // The fifth provider is not kept; b() takes that value from lw2.c() instead.
    public AdServiceFactory(fd4 adsProvider, fd4 contextProvider, fd4 requestProvider, fd4 executorProvider, fd4 unusedProvider, fd4 schedulerProvider, fd4 mobileAdsProvider, fd4 dataProvider, fd4 versionProvider, fd4 settingsProvider, fd4 clockProvider, fd4 configProvider, fd4 holderProvider) {
        this.adsProvider = adsProvider;
        this.contextProvider = contextProvider;
        this.requestProvider = requestProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
        this.mobileAdsProvider = mobileAdsProvider;
        this.dataProvider = dataProvider;
        this.versionProvider = versionProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.holderProvider = holderProvider;
    }

    @Override
    public final Object b() {
        // Each result is cast to the type AdServiceImpl expects, so a provider yielding another
        // type throws ClassCastException here. The context, version and settings providers are
        // themselves cast to dp0, rp0 and iw rather than read through b(), so any other fd4 passed
        // in those positions fails the same way.
        AdServiceImpl adServiceImpl = new AdServiceImpl((vo0) this.adsProvider.b(), ((dp0) this.contextProvider).a(), (dk) this.requestProvider.b(), (lu2) this.executorProvider.b(), lw2.c(), (ScheduledExecutorService) this.schedulerProvider.b(), (mr1) this.mobileAdsProvider.b(), (i03) this.dataProvider.b(), ((rp0) this.versionProvider).a(), ((iw) this.settingsProvider).b(), (pt2) this.clockProvider.b(), (ConfigProvider) this.configProvider.b(), (HolderProvider) this.holderProvider.b());
        return adServiceImpl;
    }
}
