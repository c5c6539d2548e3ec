package app.platform

/** A piece of work run with the value it was scheduled with. */
fun interface Job {
    fun invoke(value: Any?)
}
