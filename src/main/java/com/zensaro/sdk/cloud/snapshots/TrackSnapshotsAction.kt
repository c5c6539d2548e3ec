/*
 * Builds one stream of cook-session snapshots by joining a server-fetched history with snapshots
 * built from live appliance messages. Server data is fetched again on every reload trigger,
 * downsampled, and kept in a session that persists across reloads. Live data is downsampled
 * separately. The two sides are combined so that each new value from either one yields a merged
 * SessionSnapshots. The result runs on the IO dispatcher.
 */
package com.zensaro.sdk.cloud.snapshots

import com.zensaro.cookhistory.CookHistorySession
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.cookhistory.joinDataSets
import com.zensaro.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.zensaro.sdk.cloud.ble.IncomingSessionStatusMessage
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.durationFromMillis
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

// Merges snapshots recorded live from an appliance with snapshots fetched from the server.
class TrackSnapshotsAction(
    private val clock: Clock,
    private val dispatcherProvider: DispatcherProvider,
    private val getSnapshotsFromServer: GetSnapshotsFromServerAction,
    private val downsampleSessionSnapshots: DownsampleSessionSnapshotsAction,
) {
    /**
     * Estimates when the appliance started from the first live message that carries a cook
     * duration. It subtracts that duration from the current clock time: a clock of 10,000 ms and a
     * duration of 4,000 ms give an instant of 6,000 ms. Messages without a duration are skipped,
     * and the result is null if the flow ends before one arrives.
     */
    private suspend fun calculateApplianceBootTime(
        liveMessages: Flow<IncomingSessionStatusMessage>,
    ): Instant? {
        val applianceBootTime = liveMessages
            .mapNotNull {
                val now = Instant.ofEpochMilli(clock.currentTime)
                it.cookStatus.durationMillis
                    ?.run { durationFromMillis(this) }
                    ?.let {
                        now.minus(it)
                    }
            }
            .firstOrNull()

        return applianceBootTime
    }

    private fun serverSnapshots(
        applianceId: String,
        cookHistorySessionId: String,
        repository: IncomingBleMessageTimestampRepository,
        reloadTrigger: Flow<Long>,
        downsampleTarget: Int,
    ) = run {
        // Kept outside flatMapLatest so that each reload starts from the last fetched session. A
        // new trigger cancels a fetch that is still in flight.
        var session = CookHistorySession.create(applianceId, cookHistorySessionId)
        reloadTrigger
            .flatMapLatest {
                flow {
                    // A session that already has descriptors is emitted again, with only
                    // SERVER_RELOADING, so its previous data stays visible while the fetch runs.
                    if (session.snapshots.descriptors.isNotEmpty()) {
                        session = session.copy(
                            snapshots = session.snapshots.copy(
                                descriptors = setOf(SessionSnapshots.Descriptor.SERVER_RELOADING),
                            ),
                        )
                        emit(session)
                    }

                    // A fresh downsampler is built for each fetch. With a target of 200,
                    // minMinuteSplit is 1600 and minSplitSize is 200.
                    val slidingWindowDownsampler = SlidingWindowDownsampler(
                        downsampleAction = downsampleSessionSnapshots,
                        minMinuteSplit = downsampleTarget * 8,
                        minSplitSize = downsampleTarget,
                    )

                    session = getSnapshotsFromServer.fetchSnapshotsFromServer(
                        applianceId = applianceId,
                        cookHistorySessionId = cookHistorySessionId,
                        repository = repository,
                        downsampler = slidingWindowDownsampler,
                    )

                    // A second pass trims the fetched result to the target when it is still over
                    // the limit.
                    if (session.snapshots.exceedsSampleLimit(downsampleTarget)) {
                        session = session.copy(
                            snapshots = downsampleSessionSnapshots.downsample(
                                snapshotsAndBoundaries = session.snapshots,
                                targetSize = downsampleTarget,
                            ),
                        )
                    }

                    emit(session)
                }
            }
    }

    operator fun invoke(
        applianceId: String,
        cookHistorySessionId: String?,
        sampleCountPerSensor: Int,
        repository: IncomingBleMessageTimestampRepository,
        reloadServerTrigger: Flow<Long>,
        liveMessages: Flow<IncomingSessionStatusMessage>,
    ): Flow<SessionSnapshots> = run {
        // Server samples get half the per-sensor budget, using integer division: 401 gives 200.
        val serverBoundariesAndSnapshotsFlow = if (cookHistorySessionId != null) {
            serverSnapshots(
                applianceId = applianceId,
                cookHistorySessionId = cookHistorySessionId,
                repository = repository,
                reloadTrigger = reloadServerTrigger,
                downsampleTarget = sampleCountPerSensor / 2,
            )
                .onEach {
                    it.hasServerSuccess()
                }
                .map {
                    it.snapshots
                }
                .onStart {
                    // Seeds an empty server session without a success descriptor
                    emit(SessionSnapshots.createEmpty())
                }
        } else {
            // Without a session ID there is nothing to fetch, so one empty value already marked
            // SERVER_SUCCESSFUL stands in for the server side.
            flowOf<SessionSnapshots>(
                SessionSnapshots.createEmpty().copy(
                    descriptors = setOf(SessionSnapshots.Descriptor.SERVER_SUCCESSFUL),
                ),
            )
        }

        // combine emits nothing until both sides have emitted once. The empty seed on the server
        // side therefore lets live data show before the fetch finishes.
        combine(
            serverBoundariesAndSnapshotsFlow,
            mapToSessionSnapshots(
                fromMessages = liveMessages,
                clock = clock,
                repository = repository,
                onNewBoundaries = {
                },
                onDownsample = {
                    if (!it.exceedsSampleLimit(sampleCountPerSensor)) {
                        it
                    } else {
                        downsampleSessionSnapshots.downsample(
                            snapshotsAndBoundaries = it,
                            targetSize = sampleCountPerSensor / 2,
                        )
                    }
                },
            ),
        ) { server, live ->
            SessionSnapshots(
                cookHistorySessionId = cookHistorySessionId,
                descriptors = live.descriptors + server.descriptors,
                snapshots = joinDataSets(live.cavity, server.cavity),
                probeSnapshots = concatProbes(server.slots, live.slots),
                timers = server.timers.mergeLiveAndServer(live.timers),
            )
        }
            .onStart {
            }
            .flowOn(dispatcherProvider.ioDispatcher)
    }
}
