package app.termination

import app.termination.config.TerminationConfigProvider

/**
 * Checks whether the time elapsed between two timestamps is positive and doesn't exceed the
 * configured termination threshold.
 */
internal class SessionTimeValidator(private val configProvider: TerminationConfigProvider) : TerminationIntervalChecker {

    object Factory {
        fun create(configProvider: TerminationConfigProvider): SessionTimeValidator =
            SessionTimeValidator(configProvider)
    }

    /**
     * The gap must be strictly positive and at most the threshold. With a threshold of 5000, 8000
     * and 3000 pass, but equal times fail.
     */
    override fun isWithinThreshold(checkedTime: Long, endingTime: Long): Boolean =
        (checkedTime - endingTime).let {
            it > 0 && it <= configProvider.terminationThreshold
        }
}
