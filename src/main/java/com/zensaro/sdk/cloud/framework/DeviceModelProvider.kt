package com.zensaro.sdk.cloud.framework

/**
 * Provides access to the current device model
 */
public interface DeviceModelProvider {
    /**
     * Nullable in the contract, so callers must handle null.
     */
    public val model: String?
}
