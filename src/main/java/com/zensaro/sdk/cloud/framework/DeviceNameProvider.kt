package com.zensaro.sdk.cloud.framework

/**
 * Provides access to the current device name
 */
public interface DeviceNameProvider {
    /**
     * Null when no source yields a name.
     */
    public val name: String?
}
