/*
 * Defines a handler that acts on an Activity and reports to a screenshot callback; handlers are
 * obtained by integer id through the FACTORY singleton.
 */
package app.screenshot2;

import android.app.Activity;

import app.screenshot.ScreenshotRequester;

public interface ActivityHandler {
    public final static ActivityHandlerFactory FACTORY = ActivityHandlerFactory.INSTANCE;

    public static final class ActivityHandlerFactory {

        /**
         * Sole instance, reachable through FACTORY; the private constructor blocks any others.
         */
        static final ActivityHandlerFactory INSTANCE = new ActivityHandlerFactory();
        private ActivityHandlerFactory() { }

        // Falls back to the default strategy when no handler is registered for the id
        public final ActivityHandler forId(int id) {
            ActivityHandler activityHandler = AbstractCaptureStrategy.FACTORY2.forId(id);
            return activityHandler != null ? activityHandler : RxCaptureStrategy.INSTANCE;
        }
    }

    void handle(Activity activity, ScreenshotRequester.Callback callback);
}
