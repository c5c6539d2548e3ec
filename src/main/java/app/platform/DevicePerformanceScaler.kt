/*
 * Multiplies Long and Int limits by the performance scale from the helper; Int values are widened
 * to Long, scaled, then narrowed back with toInt.
 */
package app.platform

import app.performance.DevicePerformanceClassHelper

internal class DevicePerformanceScaler(
    private val devicePerformanceClassHelper: DevicePerformanceClassHelper,
) : LimitApplier {

    private fun scaleByPerformance(value: Long): Long {
        val scale = devicePerformanceClassHelper.scale()
        return (value * scale).toLong()
    }
    override fun scaleLong(value: Long): Long = scaleByPerformance(value)
    override fun scaleInt(value: Int): Int = scaleByPerformance(value.toLong()).toInt()
}
