/*
 * Switches token mapping on or off from the config's token_mapping flag, treating a null config as
 * false.
 */
package sdk;

import org.json.JSONObject;

import app.device.info.FeatureFlagProvider;

public final class TokenMappingConfigListener implements ConfigListener {
    @Override
    public void onConfigReceived(JSONObject config) {
        boolean enabled = FeatureFlagProvider.getInstance().isEnabled("INSTABUG");
        boolean tokenMappingEnabled = (config != null ? config.optBoolean("token_mapping", false) : false);
        boolean isSdkEnabled = SdkFactory.getStorage().isEnabled();
        // Starting needs the global feature flag, token_mapping true and storage not yet enabled;
        // stopping also clears the token. Example: flag off, token_mapping true and storage
        // enabled changes nothing.
        if (enabled && tokenMappingEnabled && !isSdkEnabled) {
            SdkFactory.getStorage().setEnabled(true);
            SdkFactory.createProvider().start();
        } else if (!tokenMappingEnabled && isSdkEnabled) {
            SdkFactory.getStorage().setEnabled(false);
            SdkFactory.getStorage().setToken("");
        }
    }
}
