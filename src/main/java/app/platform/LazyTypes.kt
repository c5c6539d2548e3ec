package app.platform

/** Marks a lazy value that has not been computed yet (a computed value may be null). */
internal object UNINITIALIZED

/** A lazy value computed from the argument of its first successful read. */
internal interface ParameterizedLazy<in A, out T> {
    operator fun get(argument: A): T
}
