/*
 * Names each controller fault as its own subclass of one sealed type, so callers branch on the
 * class. The only data any of them holds is a report time, which may be null. None overrides
 * equals, so two reports of the same fault are distinct objects.
 */
package com.syrerex.connect.models.device

/**
 * A fault the grill's controller reports. Each carries the time it was reported, when known.
 */
sealed class HardwareError(val timestampMs: Long?) {
    /**
     * The subclasses differ only in type; none adds fields or behaviour.
     */
    class AugerJam(timestampMs: Long?) : HardwareError(timestampMs)
    class UnclearableAugerJam(timestampMs: Long?) : HardwareError(timestampMs)
    class FanError(timestampMs: Long?) : HardwareError(timestampMs)
    class GrillFlameOut(timestampMs: Long?) : HardwareError(timestampMs)
    class CommunicationFailure(timestampMs: Long?) : HardwareError(timestampMs)
    class GrillTooHot(timestampMs: Long?) : HardwareError(timestampMs)
    class StartupFailure(timestampMs: Long?) : HardwareError(timestampMs)
    class MotorFailure(timestampMs: Long?) : HardwareError(timestampMs)
    class ThermocoupleError(timestampMs: Long?) : HardwareError(timestampMs)
    class LowFuelSensorFailure(timestampMs: Long?) : HardwareError(timestampMs)
    class ImproperShutdown(timestampMs: Long?) : HardwareError(timestampMs)
    class FlameNotStarted(timestampMs: Long?) : HardwareError(timestampMs)
    class GrillTemperatureDrop(timestampMs: Long?) : HardwareError(timestampMs)
    class GFCIError(timestampMs: Long?) : HardwareError(timestampMs)
    class OverCurrentError(timestampMs: Long?) : HardwareError(timestampMs)
    class MCUSelfCheckError(timestampMs: Long?) : HardwareError(timestampMs)
    class TriacError(timestampMs: Long?) : HardwareError(timestampMs)
    class GrillIdentificationError(timestampMs: Long?) : HardwareError(timestampMs)
    class SystemDataUnavailable(timestampMs: Long?) : HardwareError(timestampMs)

    /**
     * Prints only the class name, for example "FanError". The timestamp is left out, so text built
     * from this loses when the fault was reported.
     */
    override fun toString(): String = javaClass.simpleName
}
