/*
 * Keeps an in-memory attachment list behind AttachmentStore. setAttachments replaces the whole
 * list with a copy, addAttachment builds one Attachment from a Uri and appends it, and
 * getAttachments returns the live list.
 */
package app.feedback2

import android.net.Uri
import app.attachments.Attachment
import app.core.result.logWarning

/**
 * Mutable attachment list with add/get support.
 */
class AttachmentList : AttachmentStore {
    private var attachments: MutableList<Attachment> = mutableListOf()

    override fun setAttachments(attachments: List<Attachment>) {
        this.attachments = attachments.toMutableList()
    }

    override fun addAttachment(fileUri: Uri?, type: Attachment.Type, enabled: Boolean) {
        // A null Uri is only logged; the list stays unchanged.
        if (fileUri == null) {
            logWarning("Adding attachment with a null Uri, ignored.")
            return
        }

        val attachment =
            Attachment().apply {
                // The file name and path setters run only when the Uri yields a value.
                fileUri.lastPathSegment?.let { setFileName(it) }
                fileUri.path?.let { setPath(it) }
                setType(type)
                setEnabled(enabled)
            }

        attachments.add(attachment)
    }

    /**
     * Returns the backing list itself, so later adds show up in it until setAttachments swaps in a
     * new list.
     */
    override fun getAttachments(): List<Attachment> = attachments
}
