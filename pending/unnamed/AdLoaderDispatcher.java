/*
 * Hands ad loading and ad reporting out to a fixed list of providers and sends each provider's
 * result to DeviceActivateManager.updateEcpm, tagged with that provider's type. Each provider call
 * is wrapped in its own TaskRunner.run task, so one call per provider is dispatched in list order.
 * The single instance is built lazily through a holder class. Its constructor fills the provider
 * list once, and nothing shown adds to or removes from it later.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderDispatcher implements AdLoadListener {

    private final List<AdProvider> providers = new ArrayList<>();

    @Override
    public void loadAll(AdLoader loader) {
        // A null loader dispatches nothing, so no provider is asked to load.
        if (loader == null) {
            return;
        }
        for (AdProvider provider : providers) {
            // The lambda captures the loop's provider, so each task works on its own provider even
            // though all tasks share one loader.
            TaskRunner.run(() -> {
                loadFrom(provider, loader);
            });
        }
    }

    @Override
    public void reportAll() {
        for (AdProvider provider : providers) {
            TaskRunner.run(() -> {
                reportFrom(provider);
            });
        }
    }

    private AdLoaderDispatcher() {
        providers.add(ArpuCenter.getInstance());
        providers.add(new DailyArpuCenter());
        providers.add(new SdkProvider());
        providers.add(new VideoEcpmReporter());
        providers.add(new TimerProvider());
        providers.add(new FallbackProvider());
    }

    private void loadFrom(AdProvider provider, AdLoader loader) {
        // The callback pairs the provider's own type with the reported string. Results from
        // different providers therefore reach updateEcpm under different first arguments.
        provider.load(loader, new AdProvider.EcpmCallback() {
            @Override
            public void onResult(String type) {
                DeviceActivateManager.getInstance().updateEcpm(provider.getType(), type);
            }
        });
    }

    private void reportFrom(AdProvider provider) {
        provider.report(new AdProvider.EcpmCallback() {
            @Override
            public void onResult(String type) {
                DeviceActivateManager.getInstance().updateEcpm(provider.getType(), type);
            }
        });
    }

    /**
     * The JVM initialises this holder class only when getInstance first touches it, and only once.
     * The constructor therefore runs a single time, even if several threads call first at once.
     */
    private static class InstanceHolder {
        private static final AdLoaderDispatcher INSTANCE = new AdLoaderDispatcher();
    }

    public static AdLoaderDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
