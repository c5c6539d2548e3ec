/*
 * Supplies the configuration sources as a new two-element array on each invoke: first the WebView
 * session data source, which may be null, then the feature configuration source.
 */
package app.di;

import features.FeatureServiceLocator;
import prefs.ApmConfigurationSource;

public final class ArrayProvider implements Provider {
    private final ApmConfigurationSource[] buildProviders() {
        return new ApmConfigurationSource[]{ServiceLocator.createSessionDataProvider(), FeatureServiceLocator.INSTANCE.getConfigurationSource()};
    }

    @Override
    public ApmConfigurationSource[] invoke() {
        return buildProviders();
    }
}
