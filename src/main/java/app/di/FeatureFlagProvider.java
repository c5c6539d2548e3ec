/*
 * Reports on each invoke whether custom settings mode is active, as a boxed Boolean.
 */
package app.di;

import app.util.SettingsUtilsKt;

public final class FeatureFlagProvider implements Provider {
    @Override
    public Boolean invoke() {
        return SettingsUtilsKt.isCustomSettingsMode();
    }
}
