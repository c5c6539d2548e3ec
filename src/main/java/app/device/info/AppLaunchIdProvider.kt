package app.device.info

/** Gives the id of the app's current launch. */
interface AppLaunchIdProvider {
    fun getId(): String
}
