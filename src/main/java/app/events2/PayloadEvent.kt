/*
 * Event carrying a caller-supplied nullable id and an untyped key-value payload.
 */
package app.events2

class PayloadEvent(override val id: String?, val payload: Map<*, *>) : Event
