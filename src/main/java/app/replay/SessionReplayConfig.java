package app.replay;

import app.records.PluginResultFactory;
import app.records.ComposableRecord;

public final class SessionReplayConfig {
    /**
     * INSTANCE is built before the records below are assigned; this works only because the
     * constructor reads none of them, since a read there would see null.
     */
    public static final SessionReplayConfig INSTANCE = new SessionReplayConfig();

    private static final ComposableRecord enabled;

    static {
        // The only record here created with false; the other boolean records are created with
        // true.
        enabled = PluginResultFactory.create("session_replay_enabled", false);
    }

    private static final ComposableRecord networkEnabled = PluginResultFactory.create("session_replay_network", true);
    /**
     * 10 * 1024 = 10240.
     */
    private static final ComposableRecord networkLimit = PluginResultFactory.create("session_replay_network_limit", 10 * 1024);
    private static final ComposableRecord sdkLogEnabled = PluginResultFactory.create("session_replay_instabug_log", true);
    private static final ComposableRecord sdkLogLimit = PluginResultFactory.create("session_replay_instabug_log_limit", 500);
    private static final ComposableRecord userStepsEnabled = PluginResultFactory.create("session_replay_user_steps", true);
    private static final ComposableRecord screenshotsEnabled = PluginResultFactory.create("session_replay_screenshots", true);
    private static final ComposableRecord screenshotCompression = PluginResultFactory.create("session_replay_screenshots_compression", 0.25f);
    /**
     * The size records take float values, e.g. 50f here and 15f and 2f below.
     */
    private static final ComposableRecord maxSdkMb = PluginResultFactory.create("session_replay_max_sdk_mb", 50f);
    private static final ComposableRecord maxLogs = PluginResultFactory.create("session_replay_max_logs", 500);
    private static final ComposableRecord samplingRate = PluginResultFactory.create("session_replay_sampling_rate", 30);
    private static final ComposableRecord maxSessionMb = PluginResultFactory.create("session_replay_max_session_mb", 15f);
    private static final ComposableRecord maxSessionScreenshotsMb = PluginResultFactory.create("session_replay_max_session_screenshots_mb", 2f);
    private static final ComposableRecord monitoringAvailable = PluginResultFactory.create("session_replay_monitoring_available", true);
    /**
     * A string record, created with "broken_link".
     */
    private static final ComposableRecord sessionLink = PluginResultFactory.create("sr_session_link", "broken_link");
    private static final ComposableRecord callbackEnabled = PluginResultFactory.create("session_replay_callback_enabled", true);

    private SessionReplayConfig() {
    }

    /**
     * Getters read the static records through this; every instance shares the same records.
     */
    public final ComposableRecord getCallbackEnabled() {
        return this.callbackEnabled;
    }

    public final ComposableRecord getSdkLogLimit() {
        return this.sdkLogLimit;
    }

    public final ComposableRecord getMaxSessionScreenshotsMb() {
        return this.maxSessionScreenshotsMb;
    }

    public final ComposableRecord getMaxSessionMb() {
        return this.maxSessionMb;
    }

    public final ComposableRecord getMonitoringAvailable() {
        return this.monitoringAvailable;
    }

    public final ComposableRecord getNetworkLimit() {
        return this.networkLimit;
    }

    public final ComposableRecord getScreenshotCompression() {
        return this.screenshotCompression;
    }

    public final ComposableRecord getScreenshotsEnabled() {
        return this.screenshotsEnabled;
    }

    public final ComposableRecord getSessionLink() {
        return this.sessionLink;
    }

    public final ComposableRecord getEnabled() {
        return this.enabled;
    }

    public final ComposableRecord getSdkLogEnabled() {
        return this.sdkLogEnabled;
    }

    public final ComposableRecord getMaxLogs() {
        return this.maxLogs;
    }

    public final ComposableRecord getMaxSdkMb() {
        return this.maxSdkMb;
    }

    public final ComposableRecord getNetworkEnabled() {
        return this.networkEnabled;
    }

    public final ComposableRecord getSamplingRate() {
        return this.samplingRate;
    }

    public final ComposableRecord getUserStepsEnabled() {
        return this.userStepsEnabled;
    }
}
