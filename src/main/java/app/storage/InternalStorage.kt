package app.storage

import android.content.Context
import java.io.File

/** The SDK's own directory in the app's internal storage. */
object InternalStorage {
    @JvmStatic
    fun getSdkInternalDirectory(context: Context): File? =
        File(context.filesDir, "instabug").also { if (!it.exists()) it.mkdirs() }.takeIf { it.isDirectory }
}
