package attachments

import android.content.Context
import android.net.Uri

object AttachmentUtils {
    /**
     * The Uri a file is attached by. Files are attached by their own file Uri, which the SDK reads
     * itself, so the Uri is kept as it is; a null context changes nothing.
     */
    @JvmStatic
    fun createUri(context: Context?, fileUri: Uri): Uri = fileUri
}
