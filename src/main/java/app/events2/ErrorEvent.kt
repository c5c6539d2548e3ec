/*
 * Wraps a Throwable as an Event whose id is always null.
 */
package app.events2

class ErrorEvent(val cause: Throwable) : Event {
    override val id: String? = null
}
