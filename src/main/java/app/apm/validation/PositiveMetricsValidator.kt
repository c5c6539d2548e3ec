/*
 * Passes a layout node only when its metrics map is non-empty and each of six fixed keys holds a
 * positive value.
 */
package app.apm.validation

import tracing.LayoutNode
import validation.Validator

/**
 * Passes only when every tracked metric is present and positive.
 */
class PositiveMetricsValidator : Validator<LayoutNode> {

    private val metricKeys = arrayOf(
        "ac_on_c_mus",
        "ac_on_st_mus",
        "ac_on_r_mus",
        "ac_on_c_mus_st",
        "ac_on_st_mus_st",
        "ac_on_r_mus_st",
    )

    override fun validate(item: LayoutNode): Boolean {
        val metrics = item.metrics
        // A null or empty map fails at once, and a missing key or a value of zero or less fails in
        // all.
        val keys = if (metrics.isNullOrEmpty()) null else metricKeys
        return keys != null && keys.all {
            val value = item.metrics?.get(it)
            value != null && value > 0
        }
    }
}
