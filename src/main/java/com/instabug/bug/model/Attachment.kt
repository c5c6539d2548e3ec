package com.instabug.bug.model

import org.json.JSONObject
import java.io.File

/** A file sent with a report: a screenshot, an image picked by the user, or any file. */
class Attachment(
    val localPath: String,
    val type: Type,
) {
    enum class Type(val value: String) {
        MAIN_SCREENSHOT("main-screenshot"),
        EXTRA_IMAGE("extra_image"),
        GALLERY_IMAGE("gallery_image"),
        ATTACHMENT_FILE("attachment_file"),
    }

    val name: String
        get() = File(localPath).name

    /** Set once the backend has the file. */
    var isUploaded: Boolean = false

    fun toJson(): JSONObject = JSONObject()
        .put("path", localPath)
        .put("type", type.name)
        .put("uploaded", isUploaded)

    companion object {
        fun fromJson(json: JSONObject) = Attachment(json.getString("path"), Type.valueOf(json.getString("type")))
            .apply { isUploaded = json.optBoolean("uploaded") }
    }
}
