/*
 * Holds an immutable snapshot of one session and turns it into a flat map of short keys.
 * Factory.create builds the first snapshot from an in-memory session and a device data provider.
 * withEvent, withStartTime and withSrEnabled each return an updated copy and leave the receiver
 * unchanged. addFields lets the nested user, app, start-time and usage objects write their keys
 * first, then adds the session-level keys.
 */
package session

import app.di.ServiceLocator
import app.sessions3.DeviceInfoProvider
import java.util.concurrent.TimeUnit

/**
 * Represents a single session object.
 */
data class IBGSession(
    val serial: Long = -1L,
    val id: String,
    val randomID: UInt,
    val userData: UserData,
    val appData: SessionAppData,
    val stitchingState: Composer,
    val isV2SessionSent: Boolean,
    val startTime: SessionStartTime,
    val productionUsage: TraceSessionRepository?,
    val durationInMicro: Long = 0,
    val syncStatus: CrashAttachmentHelper = CrashAttachmentHelper.RUNNING,
    val srEnabled: Boolean,
    val isSrEvaluated: Boolean,
    val ratingDialogDetection: String? = null
) {

    /**
     * Plain difference of the two values, for example event 3_500_000 minus start 1_000_000 gives
     * 2_500_000; it is negative if the event predates the start.
     */
    private fun durationSince(event: SessionEvent): Long {
        return event.timestamp - startTime.startTimeMicro
    }

    private fun formatTime(event: SessionEvent, ratingDialogDetection: String?): String? {
        // Microseconds are truncated to milliseconds, so 1_234_567 becomes 1_234, before the
        // detector sees them.
        val timeInMillis = TimeUnit.MICROSECONDS.toMillis(event.timestamp)
        return ServiceLocator.getRatingDialogDetector().detect(timeInMillis, ratingDialogDetection)
    }

    private fun ratingDialogFor(sessionEvent: SessionEvent): String? {
        // An End event with sessionFlag keeps the stored value unchanged; every other event asks
        // the detector for a fresh one.
        return if (sessionEvent is SessionEvent.End && sessionEvent.sessionFlag) {
            ratingDialogDetection
        } else formatTime(sessionEvent, ratingDialogDetection)
    }

    fun addFields(map: MutableMap<String, Any>): MutableMap<String, Any> {
        var map = map
        map = userData.addFields(map)
        map = appData.addFields(map)
        map = startTime.addFields(map)
        // A null productionUsage simply contributes no keys.
        productionUsage?.addFields(map)

        map["id"] = id
        map["s2s"] = isV2SessionSent
        // Background sessions get no "ss" key at all; otherwise it is true only for SESSION_LEAD.
        if (stitchingState !== Composer.BACKGROUND_SESSION) {
            map["ss"] = stitchingState === Composer.SESSION_LEAD
        }

        map["d"] = durationInMicro

        // UInt.MAX_VALUE marks an absent id; toLong keeps large values positive, so 4_000_000_000u
        // stays 4000000000.
        if (randomID != UInt.MAX_VALUE) {
            map["pid"] = randomID.toLong()
        }

        // "rp" is written only when a value exists.
        ratingDialogDetection?.let { map["rp"] = it }

        map["sre"] = srEnabled

        return map
    }

    fun withEvent(event: SessionEvent, dataProvider:DeviceInfoProvider = ServiceLocator.getDataProvider()): IBGSession {
        val isDebugMode = dataProvider.isDebugMode
        val duration = durationSince(event)
        // id, randomID, serial, startTime, stitchingState and the replay flags carry over, while
        // device-derived data, duration and rating detection are refreshed and syncStatus becomes
        // OFFLINE.
        val session = copy(
            userData = UserData.create(dataProvider),
            appData = SessionAppData.create(dataProvider),
            isV2SessionSent = isDebugMode,
            productionUsage = TraceSessionRepository.create(dataProvider),
            durationInMicro = duration,
            syncStatus = CrashAttachmentHelper.OFFLINE,
            ratingDialogDetection = ratingDialogFor(event),
        )
        return session
    }

    fun withStartTime(startTime: SessionStartTime ,dataProvider:DeviceInfoProvider = ServiceLocator.getDataProvider()): IBGSession {
        // srEnabled here follows the global replay setting only, without the start-time exclusion
        // that create applies.
        val isExcluded =  ServiceLocator.SessionReplay.isEnabled()
        val session = copy(
            stitchingState = dataProvider.buildReport(startTime),
            startTime = startTime,
            srEnabled = isExcluded,
        )
        return session
    }

    fun withSrEnabled(srEnabled: Boolean): IBGSession {
        return copy(
            srEnabled = srEnabled,
        )
    }

    companion object Factory {
        fun create(inMemorySession: InMemorySession, dataProvider: DeviceInfoProvider = ServiceLocator.getDataProvider(), srEnabled: Boolean =  ServiceLocator.SessionReplay.isEnabled()): IBGSession {
            val exclude = inMemorySession.startTime
            // An excluded start time forces session replay off regardless of the passed flag.
            val idSRExcluded = if (exclude.isExcluded) false else srEnabled
            return IBGSession(
                id = inMemorySession.id,
                userData = UserData.create(dataProvider),
                appData = SessionAppData.create(dataProvider),
                isV2SessionSent = dataProvider.isDebugMode,
                startTime = inMemorySession.startTime,
                stitchingState = dataProvider.buildReport(inMemorySession.startTime),
                productionUsage = TraceSessionRepository.create(dataProvider),
                randomID = inMemorySession.randomID,
                srEnabled = idSRExcluded,
                isSrEvaluated = false,
            )
        }
    }

}
