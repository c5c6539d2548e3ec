/*
 * Drives session replay recording from the v3 session lifecycle, configuration changes and session
 * sync results. It starts and ends replay sessions, marks stale RUNNING sessions OFFLINE and
 * triggers uploads. onEvent, onStart and awaitTask post their work to orderedExecutor under one
 * thread name, and so does the sync subscription callback. Because of this, the mutable fields
 * (sessionId, pendingFuture, wasFeatureEnabled, subscription) are read and written in that
 * serialized order. Every handler then coordinates the configurations object, the monitoring
 * controller, the span cache, the metadata store and the uploader.
 */
package app.replay

import monitoring.MonitoringController
import monitoring.UnsupportedFeatures
import settings.SettingsManager
import session.SessionIds
import app.platform.Logger as SdkLogger
import app.screenshot.state.ErrorReporter
import app.extensions.buildErrorMessage
import app.extensions.logFailure
import app.extensions.prefixedLog
import app.dorvatra.Event
import app.dorvatra.Event.FeaturesFetchedEvent
import app.dorvatra.Event.ReproStateEvent
import app.dorvatra.Event.V3SessionEvent
import app.dorvatra.Event.V3SessionEvent.V3SessionDataEvent
import app.lifecycle3.V3SessionState
import com.instabug.library.sessionreplay.monitoring.SessionsFinalizingException
import io.reactivex.disposables.Disposable
import app.sessions2.SessionIdList
import java.util.concurrent.Future as JavaFuture

/**
 * Takes all of its collaborators from the ComponentProvider at construction time. It serves as the
 * SessionLifecycle receiver for events, start and pending-task notifications.
 */
internal class SessionReplayManager internal constructor(dependencies: ComponentProvider) : SessionLifecycle {
   
   private val sessionCache = dependencies.sessionReplayDirectory
   
   private val syncDispatcher = dependencies.uploader
   
   private val storageThrottler = dependencies.storageThrottler
   
   private val orderedExecutor = dependencies.orderedExecutor
   
   private val replayDataStore = dependencies.metadataHandler
   
   private val spanPipeline = dependencies.spanPipeline
   
   private val configurations = dependencies.configurations
   
   private val configurationsNotifier = dependencies.eventBus
   
   private var monitoringController: MonitoringController = dependencies.monitoringController
   
   private val featureFlagsSetter = dependencies.recordingToggle
   
   private var v3SessionSyncEventBus = dependencies.networkTracker
   
   private val sessionsSynchronizer = dependencies.sessionsSynchronizer
   
   /**
    * Holds uuid-timestamp while a replay session is running, and is cleared to null both when the
    * session ends and when the feature is disabled.
    */
   private var sessionId: String? = null
   
   /**
    * Set by awaitTask. handleSessionEnded blocks on it before ending, so pending logs land in the
    * session they belong to.
    */
   private var pendingFuture: JavaFuture<*>? = null
   
   /**
    * Captured when each V3SessionDataEvent arrives, before startSession re-reads settings. It is
    * passed into every UnsupportedFeatures built here.
    */
   private var wasFeatureEnabled = false
   
   /**
    * Non-null while subscribed to sync results. It acts as the guard that keeps
    * subscribeToSyncEvents from subscribing twice.
    */
   private var subscription: Disposable? = null
   
   init {
      
      // Only subscribes to sync results here. No session is started until onStart or a session
      // data event arrives.
      orderedExecutor.execute(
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
   
   /**
    * Applies the modes from current settings when present, then notifies listeners even if nothing
    * was applied.
    */
   private fun syncConfigurations() {
      val modes = SettingsManager.getCurrent().modes
      modes?.getModes()?.let {
         configurations.applyModes(it)
      }
      configurationsNotifier.notify(configurations)
   }
   
   private fun handleConfigurationChanges() {
      "== Handling feature configuration changes".prefixedLog()
      syncConfigurations()
      
      // Monitoring gets the refreshed configurations before recording is toggled, so both see the
      // same enabled state.
      monitoringController.updateConfigurations(
         UnsupportedFeatures(
            configurations,
            wasFeatureEnabled
         )
      )
      val isFeatureFlagEnabled = configurations.isEnabled
      featureFlagsSetter.setRecording(isFeatureFlagEnabled)
      
      val isSdkReady = ErrorReporter.isSdkReady()
      // Both the feature flag and SDK readiness are required. If either is false, the cleanup
      // branch runs.
      if (isFeatureFlagEnabled && isSdkReady) {
         subscribeToSyncEvents()
         startSessionIfPossible()
      } else {
         "== Feature is disabled, cleansing old files".prefixedLog()
         // reset current session files
         sessionId = null
         // Clearing the current span id makes a later startSessionIfPossible see no running
         // session.
         sessionCache.setCurrentSpanIdAsync(null)
         storageThrottler.reset()
         monitoringController.cleanseData()
         
         // Each stored metadata entry goes through SyncSessionOperation and is removed, so no
         // session is left waiting after the feature is turned off.
         syncAllSessions()
         unsubscribeFromSyncEvents()
      }
   }
   
   /**
    * Only toggles monitoring availability; it neither starts nor stops a session.
    */
   private fun applyConfigurationState() {
      monitoringController.setAvailability(configurations.isEnabled)
   }
   
   private fun handleSessionEnded() {
      "Running session ended, waiting on pending logs".prefixedLog()
      // Blocks the executor thread until the pending future completes. Future.get rethrows a
      // failure as ExecutionException, which then reaches the caller's runSafely.
      pendingFuture?.get() // ensure pending futures resolved before ending SR session
      pendingFuture = null
      
      // Posted as a new task, so it runs after any work already queued on the executor.
      orderedExecutor.execute(
         ORDERED_EXECUTOR_THREAD_NAME,
         Runnable {
            runSafely("Failure while ending running session") {
               "Ending running session".prefixedLog()
               sessionId = null
               storageThrottler.reset()
               sessionCache.setCurrentSpanIdAsync(null)
               monitoringController.endSession()
               finalizeOldSessions()
            }
         }
      )
   }
   
   private fun startSessionIfPossible() {
      // A non-null current span means a replay session is active, so a second one is not started.
      val currentSession = sessionCache.currentSpan
      if (currentSession != null) {
         "== A session already running, aborting session starting attempt".prefixedLog()
         return
      }
      
      var currentState = V3SessionState.current
      
      // If the current state is ended, we should ignore it
      if (currentState?.status?.isEnded() == true) currentState = null
      
      // A null at any step (no state, or getSession returning null) leaves v3Session null and
      // nothing is started.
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
         .execute(
            ORDERED_EXECUTOR_THREAD_NAME,
            Runnable {
               runSafely("Something went wrong while subscribing to V3SessionSyncEventBus") {
                  // Both init and handleConfigurationChanges can call this method. The null check
                  // keeps a single subscription.
                  if (subscription == null) {
                     // Results are re-posted to the executor, so they are serialized with other
                     // events whatever thread the bus calls back on.
                     subscription = v3SessionSyncEventBus.subscribe { syncResult ->
                        orderedExecutor.execute(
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
      orderedExecutor.execute(ORDERED_EXECUTOR_THREAD_NAME, Runnable {
         runSafely("Something went wrong while unsubscribing from V3SessionSyncEventBus") {
            // Nulling after dispose lets a later subscribeToSyncEvents create a fresh
            // subscription.
            subscription?.dispose()
            subscription = null
         }
      })
   }
   
   /**
    * Unlike syncConfigurations, this applies the given map instead of reading settings. It neither
    * toggles recording nor starts or stops a session.
    */
   private fun handleReproConfigurations(configs: Map<Int, Int>) {
      "Repro configurations changed, processing new configurations".prefixedLog()
      
      configurations.applyModes(configs)
      monitoringController.updateConfigurations(
         UnsupportedFeatures(
            configurations,
            wasFeatureEnabled
         )
      )
      
      
      configurationsNotifier.notify(configurations)
   }
   
   private fun startSession(sessionEvent: V3SessionDataEvent) {
      "New session is starting".prefixedLog()
      // Settings are re-read first because the enabled check below depends on them.
      syncConfigurations()
      
      if (!configurations.isEnabled) {
         "== Feature disabled, aborting starting process".prefixedLog()
         return
      }
      
      // set the current session `v3 Session id`
      sessionId = sessionEvent.uuid + "-" + sessionEvent.timestamp
      
      monitoringController.startSession(sessionEvent.uuid)
      monitoringController.updateConfigurations(
         UnsupportedFeatures(
            configurations,
            wasFeatureEnabled
         )
      )
      // set current index on the session cache
      sessionCache.setCurrentSpanIdAsync(sessionEvent.uuid)
      
      val future = sessionCache.submitCurrentSpanOperation(
         StartSessionOperation()
      )
      // The throttler gets the start-operation future, tying its new session to that pending
      // write.
      storageThrottler.startSession(future)
      
      // Finalize old sessions if found in front of the new one
      finalizeOldSessions()
      
      //start linking session
      sessionsSynchronizer.execute()
      
      // The metadata entry is inserted after finalizeOldSessions, so the new RUNNING entry is
      // never among the sessions just finalized.
      replayDataStore.insert(createSessionEntity(sessionEvent))
      syncDispatcher.start()
   }
   
   /**
    * Primary ids are synced and removed one at a time. Secondary ids first trigger finalization,
    * then get a status update with OFFLINE and READY_FOR_SYNC, and finally an upload run.
    */
   private fun handleSyncResult(sync: SessionIdList) {
      when (sync) {
         is SessionIdList.Primary -> sync.sessionIds.forEach { syncSession(it) }
         
         is SessionIdList.Secondary -> {
            finalizeOldSessions()
            replayDataStore.updateStatuses(
               sync.sessionIds,
               "OFFLINE",
               "READY_FOR_SYNC"
            )
            // trigger a sync run
            syncDispatcher.start()
         }
      }
   }
   
   /**
    * partialId uses Int.toUInt, so a negative index wraps around; for example, -1 becomes
    * 4294967295.
    */
   private fun createSessionEntity(event: V3SessionDataEvent) = SRSessionMetadata(
      uuid = event.uuid,
      startTime = event.timestamp,
      partialId = event.index.toUInt(),
      status = "RUNNING"
   )
   
   /**
    * Metadata is removed only after the operation's future returns. If get throws, the entry stays
    * in the store.
    */
   private fun syncSession(id: String) {
      val future = sessionCache.submitSpanListOperation(SyncSessionOperation(id))
      
      // Blocking is fine here, callers run on the ordered executor.
      future.get()
      replayDataStore.remove(id)
   }
   
   private fun syncAllSessions() {
      // The ids are collected into a list before any removal starts, so removing entries does not
      // disturb the iteration.
      replayDataStore.getItems().map { it.uuid }.forEach { syncSession(it) }
   }
   
   /**
    * Marks RUNNING sessions other than the current V3 session as OFFLINE.
    */
   private fun finalizeOldSessions() {
      // Failures are caught here, reported to monitoring as SessionsFinalizingException and
      // logged. Callers are never interrupted by a finalization error.
      runCatching {
         "== Finalizing old sessions".prefixedLog()
         
         replayDataStore
            .filter("RUNNING")
            .map {
               it.uuid
            }
            .let { idsList ->
               val currentSessionUuid = V3SessionState.current?.id
               sessionCache.submitSpanListOperation(
                  FinalizeOldSessionsOperation(
                     ids = idsList.filter {
                        // For example, RUNNING ids [a, b] with current v3 id b pass only [a] to
                        // the operation.
                        it != currentSessionUuid
                     },
                     spanPipeline = spanPipeline
                  )
               ).get()?.let {
                  // Only the uuids returned by the operation are marked OFFLINE. A null result
                  // marks none.
                  it.forEach { uuid ->
                     replayDataStore.updateStatus(
                        uuid,
                        "OFFLINE"
                     )
                  }
               }
            }
      }.onFailure {
         monitoringController.logError(SessionsFinalizingException(it))
      }.logFailure("Error finalizing old SR sessions")
   }
   
   /**
    * Can be called from any thread. Handling is posted to the executor, and events of other types
    * are ignored.
    */
   override fun onEvent(event: Any?) {
      orderedExecutor.execute(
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
                     // The cast is unchecked, so map entries of other types fail only later, when
                     // they are used.
                     @Suppress("UNCHECKED_CAST")
                     handleReproConfigurations(event.modesMap as Map<Int, Int>)
                  }
                  
                  else -> {
                     // do nothing
                  }
               }
            }
         }
      )
   }
   
   override fun awaitTask(future: JavaFuture<*>) {
      orderedExecutor.execute(
         ORDERED_EXECUTOR_THREAD_NAME,
         Runnable {
            runSafely("Failure while setting pending log") {
               // Each call overwrites the previous value, so only the latest future is awaited at
               // session end.
               pendingFuture = future
            }
         }
      )
   }
   
   override fun onStart() {
      orderedExecutor.execute(
         ORDERED_EXECUTOR_THREAD_NAME,
         Runnable {
            runSafely("Failure while handling runtime configurations") {
               "Feature configurations changed, processing new configurations".prefixedLog()
               // Runs the full configuration pass, which can start a session or clean everything
               // up.
               handleConfigurationChanges()
            }
         }
      )
   }
   
   /**
    * Wraps a task with runCatching. Any failure is reported and logged under the given message and
    * never rethrown, so one failed task does not affect later ones.
    */
   private fun runSafely(
      message: String,
      runnable: () -> Unit
   ) {
      runCatching {
         runnable()
      }.onFailure {
         val errorMessage = buildErrorMessage(message, it)
         ErrorReporter.report(it, errorMessage)
         SdkLogger.error("IBG-SR", errorMessage, it)
      }
   }
   
   private fun handleSessionState(event: V3SessionEvent) {
      when (event) {
         is V3SessionDataEvent -> {
            // Recorded before startSession runs, because syncConfigurations inside it may change
            // isEnabled.
            wasFeatureEnabled = configurations.isEnabled
            startSession(event)
         }
         V3SessionEvent.V3SessionAEvent -> {
            // This event ends the running session. Other V3SessionEvent types fall through and are
            // ignored.
            handleSessionEnded()
         }
         else -> {
            // ignore
         }
      }
   }
   
   companion object {
      
      /**
       * Every task in this class is posted under this one name.
       */
      private const val ORDERED_EXECUTOR_THREAD_NAME = "SR-ordered-exec"
   }
}
