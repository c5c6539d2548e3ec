/*
 * Immutable value pairing a string key with an integer count.
 */
package app.events

data class SdkEvent(
    val key: String,
    val count: Int,
)
