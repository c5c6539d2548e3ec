/*
 * Single shared BaseFeature instance; the private constructor blocks other instances.
 */
package sdk;

import core.extension.BaseFeature;

public final class ConfigRefresher extends BaseFeature {
    public static final ConfigRefresher instance = new ConfigRefresher();

    private ConfigRefresher() {
    }
}
