/*
 * Reads an integer as a bitmask of enabled levels, one bit each from error (bit 0) up to verbose
 * (bit 4). For example, 3 (binary 00011) turns on warn and error only.
 */
package app.logging2

class BitmaskLogLevel(private val logLevel: Int) : LogLevel {

    /**
     * Takes the mask from the given value's level().
     */
    constructor(logLevel: EventQueue) : this(logLevel.level())

    /**
     * Constructing one touches Logging2, which runs its object initialization if needed and then
     * recomputes its cached flags.
     */
    init {
        Logging2.updateFlags()
    }

    override fun isVerbose(): Boolean = logLevel and (1 shl 4) > 0

    override fun isDebug(): Boolean = logLevel and (1 shl 3) > 0

    override fun isInfo(): Boolean = logLevel and (1 shl 2) > 0

    override fun isWarn(): Boolean = logLevel and (1 shl 1) > 0

    override fun isError(): Boolean = logLevel and 1 > 0

    override fun toString(): String = "VariableLogLevel(level=$logLevel " +
        "verbose:${isVerbose()} " +
        "debug:${isDebug()} " +
        "info:${isInfo()} " +
        "warn:${isWarn()} " +
        "error:${isError()})"
}
