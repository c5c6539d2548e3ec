package app.device.info

import android.content.Context
import com.instabug.library.model.State

/**
 * The device's state for the running session (battery, memory, storage, screen...), read once
 * and kept until [reset] (when the app leaves the foreground).
 */
class DeviceStateHolder private constructor() {
    @Volatile
    private var state: State? = null

    fun getState(context: Context): State = state ?: State.build(context).also { state = it }

    fun reset() {
        state = null
    }

    companion object {
        private val holder = DeviceStateHolder()

        @JvmStatic
        fun get(): DeviceStateHolder = holder
    }
}
