/*
 * Lookup point for the replay collaborators, with one dependency per getter. When wiring, go by
 * each getter's return type rather than its name: for example, getStorage returns a Survey,
 * getThreadPool returns a BackgroundTask, and getDeviceInfo returns an OrderedExecutor.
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

    Survey getStorage();

    SessionReplayDirectory getSessionManager();

    BackgroundTask getThreadPool();

    ReplayToggle getConfigProvider();

    TraceSessionRepository getSessionLinker();

    NetworkTracker getNetworkTracker();

    MetadataHandler getTextCapture();

    RecordingBuffer getScreenshotCapturer();

    EventChannel getEventBus();

    OrderedExecutor getDeviceInfo();

    MonitoringController getRecorder();

    LayoutNode getWriter();


}
