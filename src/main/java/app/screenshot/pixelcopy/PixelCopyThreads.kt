/*
 * Holds one lazily started background HandlerThread named PixelCopy and a Handler on its looper,
 * which receives PixelCopy callbacks. Both are built on first access to handler and are not quit
 * here, so the thread lives for the rest of the process.
 */
package app.screenshot.pixelcopy

import android.os.Handler
import android.os.HandlerThread

object PixelCopyThreads {
    private val threadLazy = lazy(ThreadInit)
    private val handlerLazy = lazy(HandlerInit)

    @JvmStatic
    val handler: Handler
        get() = handlerLazy.value

    private val readThread: HandlerThread
        get() = threadLazy.value

    private object ThreadInit : () -> HandlerThread {
        override fun invoke(): HandlerThread {
            val thread = HandlerThread("PixelCopy")
            thread.start()
            return thread
        }
    }

    private object HandlerInit : () -> Handler {
        override fun invoke(): Handler {
            // Reading readThread here starts the thread on first use, and getLooper waits until
            // the looper exists, so the Handler is never built without one.
            val looper = PixelCopyThreads.readThread.looper
            return Handler(looper)
        }
    }
}
