package app.storage

import android.content.Context
import java.io.File

/** Where the SDK keeps the files that go with its reports, in internal storage. */
object AttachmentStorage {
    @JvmStatic
    fun getAttachmentInternalDirectory(context: Context): File? =
        InternalStorage.getSdkInternalDirectory(context)?.let { File(it, "attachments") }
            ?.also { if (!it.exists()) it.mkdirs() }?.takeIf { it.isDirectory }
}
