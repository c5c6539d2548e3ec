/*
 * Static logging helpers that forward error and info messages to whatever
 * ServiceLocator.createAppInfoProvider returns at each call.
 */
package app.logging3;

import app.di.ServiceLocator;

public abstract class Logger {

    public static void logError(String message, Throwable t) {
        ServiceLocator.createAppInfoProvider().logError(message, t);
    }

    public static void logInfo(String message) {
        ServiceLocator.createAppInfoProvider().logInfo(message);
    }
}
