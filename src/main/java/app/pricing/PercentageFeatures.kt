/*
 * A BidPrice counts as enabled only when both values are non-zero, and applyValue sets beValue
 * after enabling it.
 */
package app.pricing

import app.platform.NumberFactory

internal fun BidPrice.isEnabled() = (sdkValue != 0.0) && (beValue != 0.0)

internal fun BidPrice.applyValue(value: Double) {
    if (!isEnabled()) {
        enable()
    }
    beValue = value
}

private fun BidPrice.enable() {
    sdkValue = NumberFactory.fromDouble(1.0)
}
