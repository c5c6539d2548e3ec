// Stand-in for the bug-reporting SDK's non-fatal error report (its public classes are not served
// by the registry); imported by the code as errorreport.MaskingKeyDefaults.
package errorreport

/**
 * A handled error to report, with its [level].
 */
class MaskingKeyDefaults private constructor(val throwable: Throwable, val level: Level) {

    enum class Level { INFO, WARNING, ERROR, CRITICAL }

    class Builder(private val throwable: Throwable) {
        private var level = Level.ERROR

        fun setLevel(level: Level): Builder = apply { this.level = level }

        fun build(): MaskingKeyDefaults = MaskingKeyDefaults(throwable, level)
    }
}
