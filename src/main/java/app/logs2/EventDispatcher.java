/*
 * Queues log reports on a shared logging executor and passes them to an EventWorker only while
 * capture is not DISABLED and the current settings allow it. Each report method captures its
 * arguments and checks that gate when the task runs, not when it is queued, so a settings change
 * in between decides the outcome. onSettingsChanged creates or drops the worker and clears the
 * LogBuffer, and onStateChanged also clears it. The worker field is what the queued tasks read.
 */
package app.logs2;

import java.util.concurrent.Executor;

import app.dorvatra.Event;
import app.device.info.AppContextHolder;
import app.device.info.CaptureState;
import app.device.info.FeatureManager;
import app.di2.ServiceLocator;
import logging.ReportItem;
import logging.Settings2;
import settings.SettingsManager;

public final class EventDispatcher {
    /**
     * Null while mode is 0; queued reports then do nothing.
     */
    private EventWorker worker;
    private final LogBuffer logBuffer;
    private Executor executor;
    private SettingsManager settingsManager;

    public EventDispatcher() {
        this.executor = ServiceLocator.getLoggingExecutor();
        this.worker = new EventWorker();
        this.settingsManager = SettingsManager.getInstance();
        this.logBuffer = ServiceLocator.getLogBuffer();
    }
    
    /**
     * The executor returns at once; the worker gets the time only if, when the task runs, capture
     * is not DISABLED, settings exist and mode is nonzero.
     */
    public void reportTime(final long time) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (FeatureManager.getInstance().getState() != CaptureState.DISABLED) {
                    Settings2 settings = settingsManager.getSettings();
                    if (settings != null && settings.getMode() != 0 && worker != null) {
                        worker.reportTime(time);
                    }
                }
            }
        });
    }

    public void reportEvent(final String type, final String name, final String value, final long time) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (FeatureManager.getInstance().getState() != CaptureState.DISABLED) {
                    Settings2 settings = settingsManager.getSettings();
                    if (settings != null && settings.getMode() != 0 && worker != null) {
                        worker.reportEvent(type, name, value, time);
                    }
                }
            }
        });
    }

    public void reportEntry(final ReportItem log) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (FeatureManager.getInstance().getState() != CaptureState.DISABLED) {
                    Settings2 settings = settingsManager.getSettings();
                    if (settings != null && settings.getMode() != 0 && worker != null) {
                        worker.reportEntry(log);
                    }
                }
            }
        });
    }

    public void onSettingsChanged(Settings2 settings) {
        // Mode 0 turns capturing off: stop the worker and drop buffered logs
        if (settings.getMode() == 0) {
            EventWorker worker = this.worker;
            if (worker != null) {
                worker.interrupt();
                this.worker = null;
            }
            this.logBuffer.clear();
        } else if (this.worker == null && AppContextHolder.getContext() != null) {
            this.worker = new EventWorker();
        }
        // Runs for every mode, so the buffer may be cleared twice when mode is 0.
        if (settings.shouldClearLogs()) {
            this.logBuffer.clear();
        }
    }

    public void onStateChanged(Event event) {
        if (event == Event.SdkVersionEvent.INSTANCE) {
            Settings2 settings = this.settingsManager.getSettings();
            if (settings != null) {
                settings.setEnabled(true);
            }
            this.logBuffer.clear();
        }
    }

    /**
     * Unlike reportEvent, forwards only when mode is exactly 2; a task that finds mode 1 drops the
     * event.
     */
    public void reportWhenEnabled(final String type, final String name, final String value, final long time) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (FeatureManager.getInstance().getState() != CaptureState.DISABLED) {
                    Settings2 settings = settingsManager.getSettings();
                    if (settings != null && settings.getMode() == 2 && worker != null) {
                        worker.reportEvent(type, name, value, time);
                    }
                }
            }
        });
    }
}
