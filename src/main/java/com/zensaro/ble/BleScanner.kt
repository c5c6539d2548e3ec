package com.zensaro.ble

import kotlinx.coroutines.flow.Flow

/**
 * Interface for all classes capable of performing a BLE scan
 */
public interface BleScanner {

    /**
     * Result of scan that is either an error or a list of devices
     */
    public sealed class Result {
        /**
         * Holds every device from one scan emission; each emission is a separate Result.
         */
        public data class Success(val devices: List<DiscoveredBleDevice>) : Result()
        /**
         * A singleton that carries no cause, so callers cannot tell one failure from another.
         */
        public object Error : Result()
    }

    /**
     * Triggers scanner and returns results as [Flow]
     */
    public fun scanResults(): Flow<Result>
}
