/*
 * Gathers the replay feature's collaborators behind one interface, with one getter per dependency,
 * so replay code can reach configuration, storage, metadata, recording state, executors and
 * monitoring through a single provider.
 */
package app.replay;

import app.executor.OrderedExecutor;
import app.device.info.BackgroundTask;
import app.feedback.EventChannel;
import monitoring.MonitoringController;
import app.network.NetworkTracker;
import app.storage.TraceSessionRepository;
import app.survey2.Survey;

public interface ComponentProvider {

    Survey getConfigurations();

    SessionReplayDirectory getSessionReplayDirectory();

    BackgroundTask getUploader();

    ReplayToggle getRecordingToggle();

    /**
     * Declared with the raw TraceSessionRepository type, so no type arguments are fixed here.
     */
    TraceSessionRepository getSpanPipeline();

    NetworkTracker getNetworkTracker();

    MetadataHandler getMetadataHandler();

    RecordingBuffer getStorageThrottler();

    EventChannel getEventBus();

    OrderedExecutor getOrderedExecutor();

    MonitoringController getMonitoringController();

    LayoutNode getSessionsSynchronizer();


}
