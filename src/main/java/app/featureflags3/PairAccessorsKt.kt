package app.featureflags3

import session.CrashAttachmentHelper
import z20.r_2

/**
 * Accessor function for the first element of a pair
 *
 * @param pair object of type [r_2]
 * @return [String] the first element of the pair
 */
internal fun getFirstString(pair: r_2<*, *>): String {
    // The cast throws if the first element is null or not a String.
    return pair.e() as String
}

/**
 * Accessor function for the second element of a pair
 *
 * @param pair object of type [r_2]
 * @return [CrashAttachmentHelper] the second element of the pair
 */
internal fun getSecondValue(pair: r_2<*, *>): CrashAttachmentHelper {
    // The cast throws if the second element is null or not a CrashAttachmentHelper.
    return pair.f() as CrashAttachmentHelper
}
