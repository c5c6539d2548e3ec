package com.syrerex.sdk.cloud.snapshots

import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.awaitAvailable
import com.syrerex.connectivity.di.Network
import com.syrerex.cookhistory.CookHistorySession
import com.syrerex.cookhistory.DisplayableSnapshot
import com.syrerex.cookhistory.FixedPointSnapshotTimestampRepository
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.SnapshotData
import com.syrerex.cookhistory.SnapshotDataSet
import com.syrerex.cookhistory.SnapshotId
import com.syrerex.cookhistory.SnapshotLabel
import com.syrerex.cookhistory.fromPair
import com.syrerex.cookhistory.plus
import com.syrerex.model.CookTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TimerTarget
import com.syrerex.model.WiredProbeTarget
import com.syrerex.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.syrerex.sdk.cloud.rest.HistoricalSnapshot
import com.syrerex.sdk.cloud.rest.HistoricalSnapshotResponse
import com.syrerex.sdk.cloud.rest.HistoryService
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.exponentialRetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.lighthousegames.logging.logging
import retrofit2.await
import java.time.Instant

/**
 * Provides the ability to initiate retrieval of snapshots from the remote server.
 */
class GetSnapshotsFromServerAction(
    scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    @Network private val networkStateProvider: ResourceStateProvider,
    private val historyApi: HistoryService,
    @ServerSnapshots private val maxSnapshotsPerRequest: Int
) {

  /**
   * Responsible for accumulating pages of snapshot data.
   *
   * The consumer is responsible for both updating the [CookHistorySession] object as well as
   * returning the updated version of the snapshot required for making the [CookHistorySession]
   * state consistent.
   */
  interface SnapshotAccumulator {

    /**
     * Called for every page of snapshots retrieved from the server and should be responsible for
     * accumulating and updating the state of the associated [com.syrerex.cookhistory.CookHistorySession].
     *
     * @param page The latest page of snapshot data received from the server
     * @param firstSlots Set of probes that was deemed active in the previous page
     * @param lastSlots Set of probes that should be deemed active as soon as the current page
     *   terminates
     */
    suspend fun accumulate(
        page: CookHistorySession,
        firstSlots: Set<ProbeTarget>,
        lastSlots: Set<ProbeTarget>
    ): SessionSnapshots
  }

  companion object {

    /**
     * The earliest represented timestamp that the SDK is willing to accept for a cook history
     * session to have potentially started at.
     *
     * If a session is potentially determined to have started at a time before [earliestSessionStart],
     * then the date range and time are deemed to be unreliable.
     */
    private val earliestSessionStart = java.time.Instant.parse("2019-01-01T00:00:00Z")

    private val log = logging("ServerSnapshots")

    /**
     * Factory function for returning a [CookHistorySession] marked as a failure during the retrieval
     * of snapshots.
     *
     * @param applianceId The appliance ID associated with the session
     * @param cookHistorySessionId The ID associated with the session
     */
    private fun createFailedSession(applianceId: String, cookHistorySessionId: String) =
        CookHistorySession
            .create(applianceId, cookHistorySessionId)
            .copy(
                snapshots = SessionSnapshots.create().copy(
                    descriptors = setOf(
                        SessionSnapshots.Descriptor.SERVER_FAILED
                    )
                )
            )

    /**
     * Whether [instant] is not earlier than [earliestSessionStart].
     */
    private fun isOnOrAfterEpoch(instant: Instant): Boolean = instant >= earliestSessionStart
  }

  /**
   * Builds up a [SessionSnapshots] container for the [HistoricalSnapshotResponse] data received
   * from a [HistoryService.getSnapshots] invocation.
   */
  private fun buildSessionSnapshots(
      response: HistoricalSnapshotResponse,
      sessionStarted: java.time.Instant
  ): SessionSnapshots {

    // Snapshot Data Fields
    val id = SnapshotId(
        cookHistorySessionId = response.session.sessionId,
        bootCount = response.session.bootCount,
        timeSinceBoot = response.session.timeSinceBoot
    )
    var ambient = SnapshotDataSet.empty()
    val food = mutableMapOf<CookTarget, MutableList<SnapshotDataSet>>()
    val timers = mutableMapOf<CookTarget, SnapshotDataSet>()

    // Snapshot times are placed relative to this boot time. For example, a start of 12:00:00 with
    // a session timeSinceBoot of 600 s gives a boot time of 11:50:00, and a snapshot at 660 s is
    // then shown at 12:01:00.
    val bootTime = sessionStarted.minus(response.session.timeSinceBoot)
    var previousActiveSlots = emptySet<ProbeTarget>()

    for (snapshot in response.snapshots) {

      // Ambient
      snapshot.data.cavities
          .firstOrNull()
          ?.takeIf(::hasValidTemperature)
          ?.let { status ->
            val nextCavity = buildSnapshotDataSet(snapshot, id, bootTime) {
              // Temperatures arrive in millidegrees Celsius.
              SnapshotData.Temp(Temperature.fromMilliCelsius(status.temperature))
            }

            // Only the first cavity feeds the ambient series.
            ambient = ambient + nextCavity
          }

      // Food
      for (status in snapshot.data.probes) {
        // Readings equal to the -32768 sentinel are dropped from food data.
        if (hasValidTemperature(status).not()) {
          continue
        }

        val target = WiredProbeTarget.fromSlotIndex(status.index) ?: continue

        // Each probe holds a list of contiguous segments. A probe listed in the previous snapshot
        // of this page extends its last segment; otherwise a new segment is appended.
        food.getOrPut(target, ::mutableListOf).let {
          // A probe that stayed active continues its last segment, otherwise a new one starts
          val previous = when (target) {
            in previousActiveSlots -> it.removeLastOrNull()
            else -> null
          }
              ?: SnapshotDataSet.empty()

          val current = buildSnapshotDataSet(snapshot, id, bootTime) {
            SnapshotData.Temp(Temperature.fromMilliCelsius(status.temperature))
          }

          it.add(previous + current)
        }
      }

      // Update the current set of active slots
      previousActiveSlots = snapshot.data.probes
          .mapNotNull { WiredProbeTarget.fromSlotIndex(it.index) }
          .toSet()

      // Timers
      when (snapshot.data.notification) {
        HistoricalSnapshot.Data.Notification.TIMER_STARTED -> {
          for (timerState in snapshot.data.timers) {
            // Ensure that the timer slot is valid
            val target = TimerTarget.fromSlotIndex(timerState.index) ?: continue

            // A new start replaces any earlier data for that slot, so only the latest started
            // timer per slot is kept.
            timers[target] = buildSnapshotDataSet(snapshot, id, bootTime) {
              SnapshotData.Time(timerState.id, timerState.duration, SnapshotLabel.Slot(target))
            }
          }
        }
        HistoricalSnapshot.Data.Notification.TIMER_CANCELED -> {
          for (timerState in snapshot.data.timers) {
            val target = TimerTarget.fromSlotIndex(timerState.index) ?: continue
            // A cancelled timer drops out of the result entirely.
            timers.remove(target)
          }
        }
        else -> {
          // No timers here
        }
      }
    }

    return SessionSnapshots(
        cookHistorySessionId = response.session.sessionId,
        descriptors = setOf(
            SessionSnapshots.Descriptor.SERVER_SUCCESSFUL
        ),
        cavity = ambient,
        slots = food,
        timers = timers
    )
  }

  /**
   * Builds a data set holding exactly one snapshot, whose first and last metadata are the same, so
   * it can be joined onto a running set.
   */
  private fun buildSnapshotDataSet(
      snapshot: HistoricalSnapshot,
      id: SnapshotId,
      bootTime: java.time.Instant,
      toData: (HistoricalSnapshot.Data) -> SnapshotData
  ): SnapshotDataSet {
    // The key keeps the session's ID and boot count but takes this snapshot's timeSinceBoot, so
    // entries sort by time within the map.
    val dataId = id.copy(timeSinceBoot = snapshot.timeSinceBoot)
    val data = toData(snapshot.data)

    // The snapshot's time is bootTime plus its timeSinceBoot.
    val snapshotData = DisplayableSnapshot(
        timestampRepository = FixedPointSnapshotTimestampRepository(bootTime, java.time.Duration.ZERO),
        bootCount = id.bootCount,
        timeSinceBoot = snapshot.timeSinceBoot,
        data = data
    )

    return (dataId to snapshotData).fromPair()
  }

  /**
   * Responsible for attempting to dead reckon the session start time.
   *
   * @receiver A helpful logging string
   * @param repository The repository to use for attempting the dead reckoning
   * @param response The response retrieved from the server
   * @return The time that the session started (dead reckoned)
   */
  private suspend fun String.deadReckonSessionStartedOrThrow(
      repository: IncomingBleMessageTimestampRepository,
      response: HistoricalSnapshotResponse
  ) = exponentialRetry(3) {
    // it is zero-based, so the log counts attempts from 1.
    val attemptLogString = "$this [Attempt ${it + 1} of 3]"

    log.info { "$attemptLogString Attempting to dead reckon session start ..." }

    // error throws IllegalStateException. If it is still thrown after the last attempt, invoke
    // returns a failed session.
    val sessionStarted = repository.calculateTimestampOrNull(timeSinceBoot = response.session.timeSinceBoot)
        ?: error("$attemptLogString Not enough information to dead reckon session start")

    log.debug { "$attemptLogString Successfully dead reckoned session start: $sessionStarted" }

    sessionStarted
  }

  private fun hasValidTemperature(status: HistoricalSnapshot.Data.TemperatureStatus): Boolean =
      when (status.temperature) {
        // NOTE: The value -32768 is a sentinel value for "Invalid"
        -32768 -> false
        else -> true
      }

  /**
   * Responsible for dispatching a request to the remote server for a
   * [com.syrerex.cookhistory.CookHistorySession] and accumulating the data.
   *
   * @param applianceId The ID of the appliance that is associated with the desired attributes
   * @param cookHistorySessionId The cook history session ID to retrieve attributes for
   * @param repository The repository to use for retrieving initial timestamp information
   * @param accumulator Accumulates every page of snapshots received from the server
   */
  suspend operator fun invoke(
      applianceId: String,
      cookHistorySessionId: String,
      repository: IncomingBleMessageTimestampRepository,
      accumulator: SnapshotAccumulator
  ): CookHistorySession = withContext(dispatcherProvider.io()) {

    val logString =
      "[applianceId=$applianceId, cookHistorySessionId=$cookHistorySessionId]"

    var snapshot = CookHistorySession.create(applianceId, cookHistorySessionId)
    var lastSnapshotId: Long? = null

    try {
      log.debug { "$logString Requesting snapshots from server" }

      // Keep requesting pages until the server returns an empty one
      var snapshotCount = Int.MAX_VALUE
      // Pages are requested until one comes back empty, so the loop always ends with one extra
      // request. Starting the count at Int.MAX_VALUE makes the first request unconditional.
      while (snapshotCount > 0) {
        val response = exponentialRetry(3) {
          // Wait for the network to become available
          withTimeout(3_000L) {
            networkStateProvider.awaitAvailable()
          }
          // Dispatch the request
          withTimeout(10_000L) {
            historyApi.getSnapshots(
                applianceId,
                cookHistorySessionId,
                maxSnapshotsPerRequest,
                lastSnapshotId
            ).await()
          }
        }

        log.info {
          val id0 = response.snapshots.firstOrNull()?.id
          val id1 = response.snapshots.lastOrNull()?.id
          "$logString Received server snapshot IDs: [$id0, $id1]"
        }

        // Probe slots listed in the first and last snapshot of the page, for joining segments
        // across pages. An empty page gives empty sets.
        val firstSlots = response.snapshots.firstOrNull()
            ?.data
            ?.probes
            ?.mapNotNull {
              WiredProbeTarget.fromSlotIndex(it.index)
            }
            ?.toSet()
            .orEmpty()

        val lastSlots = response.snapshots.lastOrNull()
            ?.data
            ?.probes
            ?.mapNotNull {
              WiredProbeTarget.fromSlotIndex(it.index)
            }
            ?.toSet()
            .orEmpty()

        // The start time is chosen once and then reused, so every page shares one boot time. It
        // comes from the start already held, then the server timestamp, then dead reckoning. Any
        // candidate before earliestSessionStart is skipped as unreliable.
        val sessionStarted = snapshot.started
            .takeIf(::isOnOrAfterEpoch)
            ?: response.session.timestamp
                ?.takeIf(::isOnOrAfterEpoch)
                ?.also {
                  log.debug { "$logString Using server-provided timestamp as session start: $it" }
                }
            ?: logString.deadReckonSessionStartedOrThrow(repository, response)

        val page = CookHistorySession(
            applianceId = applianceId,
            cookHistorySessionId = cookHistorySessionId,
            bootCount = response.session.bootCount,
            timeSinceBoot = response.session.timeSinceBoot,
            started = sessionStarted,
            snapshots = buildSessionSnapshots(response, sessionStarted)
        )

        // The accumulator returns the merged state, which replaces the held snapshots rather than
        // being merged again here.
        val partiallyMergedSnapshots =
          accumulator.accumulate(page, firstSlots, lastSlots)

        snapshot = snapshot.copy(
            bootCount = page.bootCount,
            timeSinceBoot = page.timeSinceBoot,
            started = sessionStarted,
            snapshots = partiallyMergedSnapshots
        )

        // The cursor only moves on a non-empty page, and an empty page ends the loop.
        response.snapshots.lastOrNull()?.let {
          lastSnapshotId = it.id
        }

        snapshotCount = response.snapshots.size
      }

      log.debug { "$logString Successfully received all server snapshots. Last snapshot ID: $lastSnapshotId" }

      snapshot
    } catch (error: Throwable) {
      log.warn(error) { "$logString Unable to obtain snapshots from server" }
      createFailedSession(applianceId, cookHistorySessionId)
    }
  }
}
