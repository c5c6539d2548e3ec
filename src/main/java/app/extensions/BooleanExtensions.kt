package app.extensions

/**
 * -1 keeps "unset" distinct from false (0).
 */
fun Boolean?.toTriStateInt() = when (this) {
    true -> 1
    false -> 0
    null -> -1
}

/** 1 is true; any other value is false (as SQLite stores booleans). */
fun Int.intToBoolean() = this == 1
