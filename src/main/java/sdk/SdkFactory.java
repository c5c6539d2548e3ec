/*
 * Hands out the shared token settings holder and builds fresh token-mapping providers and network
 * managers; each createProvider call wraps the same SettingsHolder instance.
 */
package sdk;

import com.instabug.library.networkv2.NetworkManager;

import app.device.info.BackgroundTask;

public final class SdkFactory {
    public static final SdkFactory instance = new SdkFactory();

    private SdkFactory() {
    }

    public static final TokenSettings getStorage() {
        return SettingsHolder.instance;
    }

    public static final BackgroundTask createProvider() {
        return new TokenMappingProvider(getStorage());
    }

    public final NetworkManager createNetworkManager() {
        return new NetworkManager();
    }
}
