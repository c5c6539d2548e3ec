/*
 * Getter-only contract on top of ConfigurationsProvider. It exposes boolean switches for logs,
 * screenshots, session steps, network logs, monitoring and callbacks. It also exposes float limits
 * and screenshot compression quality, plus the ints getCount and getIndex. Implementations decide
 * how each value is produced.
 */
package app.survey2;

import app.feedback.ConfigurationsProvider;

public interface SurveyStatus extends ConfigurationsProvider {
    boolean isEnabled();

    boolean isSdkLogsAvailable();

    float getMaxSessionSize2();

    boolean isLogsRecordingAllowed();

    boolean isMonitoringAvailable2();

    boolean isScreenshotsEnabled();

    boolean isNetworkLogsAvailable();

    boolean isSdkLogsEnabled();

    boolean isSessionStepsEnabled();

    boolean isSrEnabled();

    int getCount();

    int getIndex();

    float getScreenshotsCompressionQuality2();

    boolean isLogLimitsEnabled();

    boolean isNetworkLogsEnabled();

    boolean isInternalLogsEnabled();

    boolean isRemoteSrEnabled();

    float getMaxScreenshotsSizePerSession2();

    float getMaxSdkSize();

    boolean isCallbackEnabled2();
}
