/*
 * Pairs a captured value, which may be null, with the TimeCapture taken for it.
 */
package app.network.log

class CapturedValue(val value: Any?, val timeCapture: TimeCapture)
