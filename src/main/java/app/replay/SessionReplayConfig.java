/*
 * Holds the session-replay settings as constant Kotlin Pairs, exposed through a single INSTANCE.
 * In each Pair, first is the lookup key string and second is its default value, typed per setting
 * as Boolean, Integer, Float or String. Every getter returns the same shared static Pair, so all
 * callers see identical objects. Nothing in the class reads, stores or changes a setting's current
 * value; it only supplies keys and defaults.
 */
package app.replay;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class SessionReplayConfig {
    /**
     * INSTANCE is created before the static Pair fields below are initialized. This works because
     * the private constructor reads none of them, and the getters read the fields only when
     * called, after class initialization has finished.
     */
    public static final SessionReplayConfig INSTANCE = new SessionReplayConfig();

    /**
     * Assigned in the static block that follows. Because it is final, it is set exactly once
     * during class initialization.
     */
    private static final Pair<String, Boolean> enabled;

    static {
        enabled = TuplesKt.to("session_replay_enabled", false);
    }

    private static final Pair<String, Boolean> networkEnabled = TuplesKt.to("session_replay_network", true);
    /**
     * The default is the product 10 * 1024, which evaluates to 10240.
     */
    private static final Pair<String, Integer> networkLimit = TuplesKt.to("session_replay_network_limit", 10 * 1024);
    private static final Pair<String, Boolean> sdkLogEnabled = TuplesKt.to("session_replay_instabug_log", true);
    private static final Pair<String, Integer> sdkLogLimit = TuplesKt.to("session_replay_instabug_log_limit", 500);
    private static final Pair<String, Boolean> userStepsEnabled = TuplesKt.to("session_replay_user_steps", true);
    private static final Pair<String, Boolean> screenshotsEnabled = TuplesKt.to("session_replay_screenshots", true);
    /**
     * A Float default; since Pair holds boxed values, callers unbox second to get 0.25f.
     */
    private static final Pair<String, Float> screenshotCompression = TuplesKt.to("session_replay_screenshots_compression", 0.25f);
    private static final Pair<String, Float> maxSdkMb = TuplesKt.to("session_replay_max_sdk_mb", 50f);
    private static final Pair<String, Integer> maxLogs = TuplesKt.to("session_replay_max_logs", 500);
    private static final Pair<String, Integer> samplingRate = TuplesKt.to("session_replay_sampling_rate", 30);
    private static final Pair<String, Float> maxSessionMb = TuplesKt.to("session_replay_max_session_mb", 15f);
    private static final Pair<String, Float> maxSessionScreenshotsMb = TuplesKt.to("session_replay_max_session_screenshots_mb", 2f);
    private static final Pair<String, Boolean> monitoringAvailable = TuplesKt.to("session_replay_monitoring_available", true);
    /**
     * The only setting whose default is a String rather than a Boolean or number.
     */
    private static final Pair<String, String> sessionLink = TuplesKt.to("sr_session_link", "broken_link");
    private static final Pair<String, Boolean> callbackEnabled = TuplesKt.to("session_replay_callback_enabled", true);

    private SessionReplayConfig() {
    }

    /**
     * Each getter reads a static field through this, so every call returns the same Pair instance.
     * For example, getCallbackEnabled().getFirst() is "session_replay_callback_enabled" and
     * getSecond() is true.
     */
    public final Pair<String, Boolean> getCallbackEnabled() {
        return this.callbackEnabled;
    }

    public final Pair<String, Integer> getSdkLogLimit() {
        return this.sdkLogLimit;
    }

    public final Pair<String, Float> getMaxSessionScreenshotsMb() {
        return this.maxSessionScreenshotsMb;
    }

    public final Pair<String, Float> getMaxSessionMb() {
        return this.maxSessionMb;
    }

    public final Pair<String, Boolean> getMonitoringAvailable() {
        return this.monitoringAvailable;
    }

    public final Pair<String, Integer> getNetworkLimit() {
        return this.networkLimit;
    }

    public final Pair<String, Float> getScreenshotCompression() {
        return this.screenshotCompression;
    }

    public final Pair<String, Boolean> getScreenshotsEnabled() {
        return this.screenshotsEnabled;
    }

    public final Pair<String, String> getSessionLink() {
        return this.sessionLink;
    }

    public final Pair<String, Boolean> getEnabled() {
        return this.enabled;
    }

    public final Pair<String, Boolean> getSdkLogEnabled() {
        return this.sdkLogEnabled;
    }

    public final Pair<String, Integer> getMaxLogs() {
        return this.maxLogs;
    }

    public final Pair<String, Float> getMaxSdkMb() {
        return this.maxSdkMb;
    }

    public final Pair<String, Boolean> getNetworkEnabled() {
        return this.networkEnabled;
    }

    public final Pair<String, Integer> getSamplingRate() {
        return this.samplingRate;
    }

    public final Pair<String, Boolean> getUserStepsEnabled() {
        return this.userStepsEnabled;
    }
}
