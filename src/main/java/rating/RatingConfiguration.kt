package rating

/**
 * The rating dialog detection settings the backend sends.
 */
interface RatingConfiguration {
    val isEnabled: Boolean

    val isCustomStoreRateApiEnabled: Boolean

    /** Milliseconds allowed before the user is sent to the store. */
    val allowedIntervalBeforeRedirection: Long
}
