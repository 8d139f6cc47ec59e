// Stand-in for Firebase Remote Config's internal callable behind setConfigSettingsAsync.
package ads.net;

import java.util.concurrent.Callable;

public final class x0_2 implements Callable<Void> {
    private final h8.d_2 remoteConfig;
    private final h8.i_2 settings;

    public x0_2(h8.d_2 remoteConfig, h8.i_2 settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.configSettings = settings;
        return null;
    }
}
