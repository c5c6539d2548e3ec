/*
 * Defines a closed set of events tagged by string; grouped families share one tag across variants,
 * so a tag alone does not tell variants apart.
 */
package app.dorvatra

sealed class Event(
    val tag: String?
) {
    /**
     * Subclasses of UntaggedEvent always carry a null tag, and the protected constructor lets only
     * subclasses create instances.
     */
    abstract class UntaggedEvent protected constructor(): Event(null)

    object AppTokenEvent: Event("app_token")
    object CacheDumpEvent: Event("cache_dump")
    object CrossPlatformCrashedEvent: Event("cross_platform_crashed")

    /**
     * Both nested objects report "features", and the private constructor limits the family to
     * them.
     */
    sealed class FeaturesEvent private constructor(): Event("features") {
        object FeaturesAEvent: FeaturesEvent()
        object FeaturesBEvent: FeaturesEvent()
    }

    class FeaturesFetchedEvent(val response: String): Event("featuresFetched")

    object ForegroundStatusEvent: Event("foreground_status")

    object NetworkEvent: Event("network")

    object OsVersionEvent: Event("os_version")
    class ReproStateEvent(val modesMap: Map<*, *>): Event("repro_state")
    object SdkVersionEvent: Event("sdk_version")
    object EncryptionStateEvent: Event("encryption_state")

    sealed class SessionEvent private constructor(): Event("session") {
        object SessionAEvent: SessionEvent()
        object SessionBEvent: SessionEvent()
    }

    sealed class UserEvent private constructor(): Event("user") {
        object UserAEvent: UserEvent()
        object UserBEvent: UserEvent()
    }

    sealed class V3SessionEvent private constructor(): Event("v3_session") {
        object V3SessionAEvent: V3SessionEvent()
        object V3SessionBEvent: V3SessionEvent()

        /**
         * Unlike its sibling objects, each instance carries its own timestamp, uuid and index
         * while still sharing the "v3_session" tag.
         */
        class V3SessionDataEvent(val timestamp: Long, val uuid: String, val index: Int): V3SessionEvent()
    }
}
