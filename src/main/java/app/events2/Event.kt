package app.events2

/**
 * An event with an optional id.
 */
interface Event {
    val id: String?
}
