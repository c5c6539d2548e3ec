/*
 * Returns a copy keeping the same TimeCapture, or null when the wrapped value is null.
 */
package app.network.log

fun CapturedValue.withNonNullValue() =
    value?.let { CapturedValue(it, timeCapture) }
