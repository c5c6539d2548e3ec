package app.identity

import java.util.UUID

/**
 * Wraps an identity string; a random UUID is used when none is given.
 */
class Token private constructor(val value: String) {
    object Factory {
        @JvmStatic
        fun create(): Token = fromString()

        /**
         * Each call without an argument draws a fresh random UUID.
         */
        @JvmStatic
        fun fromString(s: String = UUID.randomUUID().toString()): Token = Token(s)
    }
}
