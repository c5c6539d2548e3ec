/*
 * Defines a capture request that reports on its listener once started, and builds the default
 * request from CaptureArgs.
 */
package app.screenshot2

import app.activity.ActivityHolder
import app.screenshot.ScreenshotRequester

interface ScreenshotCapturer {

    val activityHolder: ActivityHolder
    val listener: ScreenshotRequester.Callback

    fun start()

    companion object {
        @JvmStatic
        fun create(args : CaptureArgs): ScreenshotCapturer {

            val extractor = HierarchyExtractor.create()

            val activity = ActivityHolder(args.activity)

            // The strategy is chosen by args.id, while the hierarchy extractor uses the default
            // views filter and node factory.
            val strategy = ActivityHandler.FACTORY.create(args.id)

            return DefaultScreenshotCapturer(
                args.listener,
                activity,
                strategy,
                extractor
            )

        }
    }
}
