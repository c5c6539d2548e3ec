/*
 * Handles each capture request by running its start on the background executor and returning at
 * once.
 */
package app.screenshot2

import app.executor.BackgroundExecutor

object ScreenshotRequestExecutor : EventListener<ScreenshotCapturer> {

    override fun onEvent(request: ScreenshotCapturer) {
        BackgroundExecutor.execute("screenshot"){
             request.start()
        }
    }
}
