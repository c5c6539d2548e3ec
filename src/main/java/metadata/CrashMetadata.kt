package metadata

/**
 * What the backend answered for one sent crash: the crash's id there and the id it was cached
 * under, with the crash's error name and message.
 */
data class CrashMetadata(
    val crashId: String?,
    val localId: String?,
    val errorName: String?,
    val errorMessage: String?,
)
