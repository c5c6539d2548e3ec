package frame

import android.view.Choreographer

/**
 * Where frame trackers add and remove their per-frame callbacks.
 */
interface FrameCallbackRegistry {
    fun addCallback(callback: Choreographer.FrameCallback)
    fun removeCallback(callback: Choreographer.FrameCallback)
}
