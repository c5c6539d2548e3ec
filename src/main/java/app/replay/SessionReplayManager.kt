package app.replay

import monitoring.SessionSyncer
import monitoring.UnsupportedFeatures
import iw.SettingsManager
import session.SessionIds
import app.platform.SdkLogger
import app.screenshot.state.ErrorReporter
import app.extensions.buildErrorMessage
import app.extensions.logFailure
import app.extensions.prefixedLog
import app.dorvatra.Event
import app.dorvatra.Event.FeaturesFetchedEvent
import app.dorvatra.Event.ReproStateEvent
import app.dorvatra.Event.V3SessionEvent
import app.dorvatra.Event.V3SessionEvent.SessionDataEvent
import app.lifecycle3.V3SessionState
import app.sessions2.SessionIdList
import java.util.concurrent.Future as JavaFuture

internal class SessionReplayManager internal constructor(dependencies: ComponentProvider) : Configurations {
   
   private val sessionCache = dependencies.sessionCache
   
   private val syncDispatcher = dependencies.syncDispatcher
   
   private val sessionStore = dependencies.sessionStore
   
   private val orderedExecutor = dependencies.orderedExecutor
   
   private val replayDataStore = dependencies.replayDataStore
   
   private val timeProvider = dependencies.timeProvider
   
   private val configurations = dependencies.configurations
   
   private val configurationsNotifier = dependencies.eventBus
   
   private var sessionSyncer: SessionSyncer = dependencies.sessionSyncer
   
   private val featureFlagsSetter = dependencies.featureFlagsSetter
   
   private var v3SessionSyncEventBus = dependencies.v3SessionSyncEventBus
   
   private val sessionLinker = dependencies.sessionLinker
   
   private var sessionId: String? = null
   
   private var pendingFuture: JavaFuture<Unit>? = null
   
   private var wasFeatureEnabled = false
   
   private var subscription: g20.b_2? = null
   
   init {
      
      // State is only touched from tasks on this named executor, which keeps reads and writes in
      // order.
      orderedExecutor.executeOrdered(
         ORDERED_EXECUTOR_THREAD_NAME,
         Runnable {
            runSafely("Something went wrong while Initializing SRDelegate") {
               if (configurations.isEnabled && ErrorReporter.isSdkReady()) {
                  subscribeToSyncEvents()
               }
            }
         }
      )
   }
   
   private fun syncConfigurations() {
      val modes = SettingsManager.getCurrent().modes
      modes?.modes?.let {
         configurations.applyModes(it)
      }
      // Listeners are notified even when no modes were fetched.
      configurationsNotifier.notify(configurations)
   }
   
   private fun handleConfigurationChanges() {
      "== Handling feature configuration changes".prefixedLog()
      syncConfigurations()
      
      sessionSyncer.setUnsupported(
         UnsupportedFeatures(
            configurations,
            wasFeatureEnabled
         )
      )
      val isFeatureFlagEnabled = configurations.isEnabled
      featureFlagsSetter.setRecording(isFeatureFlagEnabled)
      
      val isSdkReady = ErrorReporter.isSdkReady()
      // Recording needs both the feature flag and a ready SDK. Otherwise all local session state
      // is dropped.
      if (isFeatureFlagEnabled && isSdkReady) {
         subscribeToSyncEvents()
         startSessionIfPossible()
      } else {
         "== Feature is disabled, cleansing old files".prefixedLog()
         // reset current session files
         sessionId = null
         sessionCache.currentSpanId = null
         sessionStore.reset()
         sessionSyncer.cleanup()
         
         // Each stored session is synced one at a time, blocking on its future before it is
         // removed. An empty store does nothing.
         syncAllSessions()
         // Queued, so the listener is removed only after this task and any earlier queued ones
         // have finished.
         unsubscribeFromSyncEvents()
      }
   }
   
   private fun applyConfigurationState() {
      sessionSyncer.isEnabled = configurations.enabled
   }
   
   private fun handleSessionEnded() {
      "Running session ended, waiting on pending logs".prefixedLog()
      // Runs on the ordered executor thread, so every later queued task waits until the pending
      // log future completes. A failure from get() is caught by the caller's runSafely, and the
      // ending step below is then never queued.
      pendingFuture?.get() // ensure pending futures resolved before ending SR session
      pendingFuture = null
      
      // Queued behind any tasks already waiting, so the session is torn down only after they have
      // run.
      orderedExecutor.executeOrdered(
         ORDERED_EXECUTOR_THREAD_NAME,
         Runnable {
            runSafely("Failure while ending running session") {
               "Ending running session".prefixedLog()
               sessionId = null
               sessionStore.reset()
               sessionCache.currentSpanId = null
               sessionSyncer.onSessionEnded()
               finalizeOldSessions()
            }
         }
      )
   }
   
   private fun startSessionIfPossible() {
      val currentSession = sessionCache.getCurrentSpan()
      if (currentSession != null) {
         "== A session already running, aborting session starting attempt".prefixedLog()
         // Only one span runs at a time, so an existing span blocks a new start.
         return
      }
      
      var currentState = V3SessionState.current
      
      // If the current state is ended, we should ignore it
      if (currentState?.status?.isEnded() == true) currentState = null
      
      // startSession returns Unit, so v3Session is non-null whenever startSession was called, even
      // if it returned early because the feature was off. It is null only when there is no live
      // state or getSession gives null.
      val v3Session = currentState
         ?.let { SessionIds.getSession(it) }
         ?.let {
            startSession(it)
         }
      
      if (v3Session == null) {
         "== Starting new session is not possible, v3 is not started".prefixedLog()
      }
   }
   
   private fun subscribeToSyncEvents() {
      orderedExecutor
         .executeOrdered(
            ORDERED_EXECUTOR_THREAD_NAME,
            Runnable {
               runSafely("Something went wrong while subscribing to V3SessionSyncEventBus") {
                  // Subscribing again while a subscription exists does nothing, so repeated
                  // configuration changes add no duplicate listeners.
                  if (subscription == null) {
                     // Each sync result is posted back to the ordered executor, so it is handled
                     // in sequence with session start and end.
                     subscription = v3SessionSyncEventBus.subscribe { syncResult ->
                        orderedExecutor.executeOrdered(
                           ORDERED_EXECUTOR_THREAD_NAME,
                           Runnable {
                              runSafely("Something went wrong while handling V3SessionSyncResult") {
                                 handleSyncResult(syncResult)
                              }
                           }
                        )
                     }
                  }
               }
            }
         )
   }
   
   private fun unsubscribeFromSyncEvents() {
      orderedExecutor.executeOrdered(ORDERED_EXECUTOR_THREAD_NAME, Runnable {
         runSafely("Something went wrong while unsubscribing from V3SessionSyncEventBus") {
            subscription?.e()
            subscription = null
         }
      })
   }
   
   private fun handleReproConfigurations(configs: Map<String, Any>) {
      "Repro configurations changed, processing new configurations".prefixedLog()
      
      configurations.applyModes(configs)
      sessionSyncer.setUnsupported(
         UnsupportedFeatures(
            configurations,
            wasFeatureEnabled
         )
      )
      
      
      configurationsNotifier.notify(configurations)
   }
   
   private fun startSession(sessionEvent: SessionDataEvent) {
      "New session is starting".prefixedLog()
      syncConfigurations()
      
      if (!configurations.isEnabled) {
         "== Feature disabled, aborting starting process".prefixedLog()
         return
      }
      
      // set the current session `v3 Session id`
      sessionId = sessionEvent.uuid + "-" + sessionEvent.timestamp
      
      sessionSyncer.setIndex(sessionEvent.index)
      sessionSyncer.setUnsupported(
         UnsupportedFeatures(
            configurations,
            wasFeatureEnabled
         )
      )
      // set current index on the session cache
      sessionCache.currentSpanId = sessionEvent.index
      
      val future = sessionCache.submitCurrentSpanOperation(
         StartSessionOperation()
      )
      // The store keeps this future until reset() clears it on session end or when the feature is
      // disabled.
      sessionStore.setPendingOperation(future)
      
      // Finalize old sessions if found in front of the new one
      finalizeOldSessions()
      
      //start linking session
      sessionLinker.startSessionReplayLinking()
      
      // Inserted after finalizeOldSessions, so the new RUNNING entry is not among the ones being
      // finalized.
      replayDataStore.insert(createSessionEntity(sessionEvent))
      syncDispatcher.dispatch()
   }
   
   private fun handleSyncResult(sync: SessionIdList) {
      when (sync) {
         is SessionIdList.Primary -> sync.sessionIds.forEach { syncSession(it) }
         
         is SessionIdList.Secondary -> {
            finalizeOldSessions()
            // These ids are stored as OFFLINE with READY_FOR_SYNC, and the dispatch below picks
            // them up.
            replayDataStore.addAll(
               sync.sessionIds,
               "OFFLINE",
               "READY_FOR_SYNC"
            )
            // trigger a sync run
            syncDispatcher.dispatch()
         }
      }
   }
   
   private fun createSessionEntity(event: SessionDataEvent) = SessionMetadata(
      startIndex = event.index,
      uuid = event.uuid,
      startTs = event.timestamp,
      syncStatus = "RUNNING",
      endTs = null
   )
   
   private fun syncSession(id: String) {
      val future = sessionCache.submitSpanListOperation(SyncSessionOperation(id))
      
      // Blocking is fine here, callers run on the ordered executor.
      future.get()
      replayDataStore.remove(id)
   }
   
   private fun syncAllSessions() {
      replayDataStore.getItems().map { it.uuid }.forEach { syncSession(it) }
   }
   
   /**
    * Marks RUNNING sessions other than the current V3 session as OFFLINE.
    */
   private fun finalizeOldSessions() {
      // Failures are reported to the syncer and logged but not rethrown, so startSession and the
      // other callers carry on.
      runCatching {
         "== Finalizing old sessions".prefixedLog()
         
         replayDataStore
            .getItemsByStatus("RUNNING")
            .map {
               it.uuid
            }
            .let { idsList ->
               val currentSessionUuid = V3SessionState.current?.id
               sessionCache.submitSpanListOperation(
                  FinalizeOldSessionsOperation(
                     ids = idsList.filter {
                        // If there is no current V3 state, the id is null and every RUNNING
                        // session is finalized.
                        it != currentSessionUuid
                     },
                     timeProvider = timeProvider
                  )
               ).get()?.let {
                  it.forEach { uuid ->
                     replayDataStore.addPair(
                        id = uuid,
                        syncStatus = "OFFLINE"
                     )
                  }
               }
            }
      }.onFailure {
         sessionSyncer.reportFailure(com.instabug.library.sessionreplay.monitoring.g_2(it))
      }.logFailure("Error finalizing old SR sessions")
   }
   
   override fun onEvent(event: Event) {
      orderedExecutor.executeOrdered(
         ORDERED_EXECUTOR_THREAD_NAME,
         Runnable {
            runSafely("Failure while handling new event") {
               when (event) {
                  is V3SessionEvent -> {
                     handleSessionState(event)
                  }
                  
                  is FeaturesFetchedEvent -> {
                     applyConfigurationState()
                  }
                  
                  is ReproStateEvent -> {
                     handleReproConfigurations(event.modes)
                  }
                  
                  else -> {
                     // do nothing
                  }
               }
            }
         }
      )
   }
   
   override fun setPendingLog(future: JavaFuture<Unit>) {
      orderedExecutor.executeOrdered(
         ORDERED_EXECUTOR_THREAD_NAME,
         Runnable {
            runSafely("Failure while setting pending log") {
               // Set on the executor thread so a later session-end task on the same queue sees it.
               pendingFuture = future
            }
         }
      )
   }
   
   override fun onStart() {
      orderedExecutor.executeOrdered(
         ORDERED_EXECUTOR_THREAD_NAME,
         Runnable {
            runSafely("Failure while handling runtime configurations") {
               "Feature configurations changed, processing new configurations".prefixedLog()
               handleConfigurationChanges()
            }
         }
      )
   }
   
   private fun runSafely(
      message: String,
      runnable: () -> Unit
   ) {
      // Exceptions are reported and logged, not rethrown, so the calling task returns normally.
      runCatching {
         runnable()
      }.onFailure {
         val errorMessage = buildErrorMessage(message, it)
         ErrorReporter.report(it, errorMessage)
         SdkLogger.error("IBG-SR", errorMessage, it)
      }
   }
   
   private fun handleSessionState(it: V3SessionEvent) {
      when (it) {
         is SessionDataEvent -> {
            // Recorded before startSession, because syncConfigurations inside it may change
            // isEnabled. UnsupportedFeatures receives this earlier value.
            wasFeatureEnabled = configurations.isEnabled
            startSession(it)
         }
         V3SessionEvent.SessionEnded -> {
            handleSessionEnded()
         }
         else -> {
            // ignore
         }
      }
   }
   
   companion object {
      
      private const val ORDERED_EXECUTOR_THREAD_NAME = "SR-ordered-exec"
   }
}
