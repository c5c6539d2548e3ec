package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.messaging.Messaging
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.socket.Acknowledgement
import com.zensaro.sdk.cloud.socket.IncomingMessage
import com.zensaro.sdk.cloud.socket.MessageData
import com.zensaro.sdk.cloud.socket.Ping
import com.zensaro.sdk.cloud.socket.toMessageData
import com.zensaro.sdk.cloud.util.Logr
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle

// Service that sends a ping to the appliance every so often to check its reachability.
//  also subscribes to acknowledgement from the appliance and tracks that.
class Pinger(private val clock: Clock, private val schedulerFactory: SchedulerFactory,
             private val incomingMessagesObservable: Observable<IncomingMessage>,
             private val sendMessage: suspend (msg: MessageData) -> Unit,
             private val getCompanion: (companionType: BtlePairingController.PairingRequest.CompanionType) -> CompanionInfo,
             private val applianceId: String) {
    /**
     * Same inputs as the primary constructor, but applianceId comes before getCompanion here.
     */
    constructor(clock: Clock, schedulerFactory: SchedulerFactory,
                messaging: Messaging<IncomingMessage, MessageData>,
             applianceId: String,
             getCompanion: (companionType: BtlePairingController.PairingRequest.CompanionType) -> CompanionInfo)
        : this(clock, schedulerFactory, messaging.incoming, messaging::send, getCompanion, applianceId)

    /**
     * OFFLINE means not pinging, and CONNECTING means started but with no ping result yet.
     */
    enum class Reachability {
        OFFLINE, CONNECTING, REACHABLE, UNREACHABLE
    }

    // Emits the appliance's reachability whenever it changes.
    val reachabilitySubject = BehaviorSubject.create<Reachability>()

    // ... will contain the subscription so I can close it later when I need to stop pinging.
    private var pingSubscription: Disposable? = null
    /**
     * Starts OFFLINE without emitting it, so reachabilitySubject stays empty until the first
     * startPinging.
     */
    private var reachability = Reachability.OFFLINE

    // MAYBE: Will emit REACHABLE on a matching pong, or UNREACHABLE after 7 seconds without one.
    private fun pingOnce(requestId: Long): Maybe<Reachability> {
        // Only a SUCCESS or CLEANING ack with this requestId from this appliance counts as a pong.
        // Any error upstream, not just the timeout, becomes UNREACHABLE.
        return incomingMessagesObservable
                .ofType(Acknowledgement::class.java)
                .filter { ack ->
                    ack.requestId == requestId &&
                    // this request was acknowledged by the target appliance.
                    ack.fromApplianceId == applianceId }
                .filter { ack ->
                    ack.status == Acknowledgement.Status.SUCCESS ||
                    ack.status == Acknowledgement.Status.CLEANING }
                // fail after 7 SECONDS without a pong response.
                .timeout(7, TimeUnit.SECONDS,
                        schedulerFactory.computationScheduler)
                .map {
                    Logr.logDebug("Pinger", "Pong #${it.requestId} <- Appliance[$applianceId]")
                    Reachability.REACHABLE
                }
                // Create a MAYBE from the first value emitted from this pipeline,
                //  and there will be an OnSuccess event triggered with that value.
                .firstElement()
                // when the above function times out ...
                .onErrorReturn {
                    Logr.logWarn("Pinger", "Pong timeout #$requestId <- Appliance[$applianceId]")
                    Reachability.UNREACHABLE
                }
    }

    /**
     * Only real changes are emitted, so repeated REACHABLE results produce one event.
     */
    private fun updateReachability(newReachability: Reachability) {
        val oldReachability = reachability
        if (oldReachability == newReachability)
            return

        Logr.logDebug("Pinger", "Appliance[$applianceId] reachability: $oldReachability -> $newReachability")
        reachability = newReachability
        reachabilitySubject.onNext(reachability)
    }

    fun startPinging() {
        // Any state other than OFFLINE means a subscription is live; starting again would stack a
        // second one.
        if (reachability != Reachability.OFFLINE) {
            Logr.logWarn("Pinger", "Already pinging. Ignoring request to start.")
            return
        }
        updateReachability(Reachability.CONNECTING)

        val intervalScheduler = schedulerFactory.computationScheduler
        // The first ping fires at once, then one every 7 s, matching the pong timeout.
        // flatMapSingle lets a new ping start while an older one is still waiting.
        pingSubscription = Observable.interval(0, 7, TimeUnit.SECONDS, intervalScheduler)
                .map { clock.uptimeMillis() }
                .flatMapSingle { requestId ->
                    // Setup rxSingle (Coroutine) for all this.
                    rxSingle {
                        // Launched ahead of sendMessage so listening for the pong is under way
                        // with the send. An empty Maybe also counts as UNREACHABLE.
                        val reachabilityDeferred = async { pingOnce(requestId).await()
                                ?: Reachability.UNREACHABLE }

                        Logr.logVerbose("Pinger", "Ping #$requestId -> Appliance[$applianceId]")
                        // Looked up on every ping, so a new companion is used from the next tick.
                        val destination = getCompanion(BtlePairingController.PairingRequest.CompanionType.ANDROID_APP)
                        // The requestId travels in the ping so the ack filter can match it.
                        val pingData = toMessageData(Ping(requestId), clock, applianceId, destination.id, destination.displayName)
                        sendMessage(pingData)
                        reachabilityDeferred.await()
                    }
                }
                // If no ping result arrives within 10 seconds, time out.
                .timeout(10, TimeUnit.SECONDS, schedulerFactory.computationScheduler)
                // which scheduler to use to perform all the above steps.
                .subscribeOn(schedulerFactory.ioScheduler)
                .observeOn(schedulerFactory.mainScheduler)
                .subscribe({ reachability ->
                    updateReachability(reachability)
                }, { error ->
                    Logr.logWarn("Pinger", "Pinging Appliance[$applianceId] stopped: ${error.message}")
                    updateReachability(Reachability.OFFLINE)
                })
    }

    fun stopPinging() {
        if (reachability == Reachability.OFFLINE) {
            Logr.logWarn("Pinger", "Already stopped pinging. Ignoring request to stop.")
            return
        }
        // Setting OFFLINE is what lets startPinging run again.
        updateReachability(Reachability.OFFLINE)
        pingSubscription?.dispose()
        pingSubscription = null
    }

    companion object
}
