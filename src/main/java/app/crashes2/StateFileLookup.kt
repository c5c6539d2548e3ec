/*
 * Finds the file in a repro directory whose name equals the state's v() value, which is used only
 * when C0() is true.
 */
package app.crashes2

import app.device.info.ReproDirectory
import com.instabug.library.model.State
import java.io.File
import java.util.concurrent.ExecutionException

object StateFileLookup {

    @JvmStatic
    @Throws(InterruptedException::class, ExecutionException::class)
    fun findStateFile(dir: ReproDirectory, state: State): File? {
        val v = state.v()
        val stateFileName: String? = if (v != null && state.C0()) v else null
        // Null when no name applies or no file has exactly that name.
        return stateFileName?.let { name ->
            dir.listFiles().find { it.name == name }
        }
    }
}
