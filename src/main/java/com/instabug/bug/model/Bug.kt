package com.instabug.bug.model

import bugsettings.MaskingKeyDefaults
import com.instabug.library.model.State
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * One report being made or waiting to be sent: its type (bug, feedback or question), the
 * reporter's message, email and chosen categories, the app state when it was started and its
 * attachments. [bugState] tells how far sending got, so a report interrupted while sending goes
 * on from there.
 */
class Bug(
    val id: String = UUID.randomUUID().toString(),
    val type: Int = MaskingKeyDefaults.REPORT_TYPE_BUG,
    var state: State = State(),
) {
    enum class BugState {
        READY_TO_BE_SENT,
        ATTACHMENTS_READY_TO_BE_UPLOADED,
        SENT,
    }

    var message: String? = null
    var email: String? = null
    val categories = mutableListOf<String>()
    val attachments = mutableListOf<Attachment>()

    /** Extended report fields by name ("steps_to_reproduce", "expected", "actual"). */
    val extendedFields = linkedMapOf<String, String>()

    /** The id the backend gave the report; null until the report itself is sent. */
    var serverId: String? = null
    var bugState: BugState = BugState.READY_TO_BE_SENT

    /** The state as it was kept on the device, for a report read back from there. */
    private var keptState: JSONObject? = null

    /** The error of the last failed sending attempt. */
    var connectionError: String? = null

    val typeName: String
        get() = when (type) {
            MaskingKeyDefaults.REPORT_TYPE_FEEDBACK -> "feedback"
            MaskingKeyDefaults.REPORT_TYPE_QUESTION -> "question"
            else -> "bug"
        }

    fun addAttachment(path: String, type: Attachment.Type) = apply { attachments.add(Attachment(path, type)) }

    /** The body of the report request. */
    fun toRequestJson(): JSONObject = JSONObject().apply {
        put("title", message.orEmpty())
        put("type", typeName)
        put("email", email ?: state.email)
        put("categories", JSONArray(categories))
        put("attachments_count", attachments.size)
        if (extendedFields.isNotEmpty()) put("extended_fields", JSONObject(extendedFields as Map<*, *>))
        put("state", keptState ?: state.toJson())
    }

    /** Everything about the report, to keep it on the device until it is sent. */
    fun toJson(): JSONObject = toRequestJson().apply {
        put("id", id)
        put("type_code", type)
        put("server_id", serverId)
        put("bug_state", bugState.name)
        put("connection_error", connectionError)
        put("attachments", JSONArray(attachments.map { it.toJson() }))
    }

    companion object {
        fun fromJson(json: JSONObject): Bug {
            return Bug(json.getString("id"), json.optInt("type_code")).apply {
                keptState = json.optJSONObject("state")
                message = json.optString("title")
                email = json.optString("email").takeIf { json.has("email") }
                json.optJSONArray("categories")?.let { array -> (0 until array.length()).forEach { categories.add(array.getString(it)) } }
                serverId = json.optString("server_id").takeIf { json.has("server_id") && !json.isNull("server_id") }
                bugState = BugState.valueOf(json.optString("bug_state", BugState.READY_TO_BE_SENT.name))
                connectionError = json.optString("connection_error").takeIf { !json.isNull("connection_error") }
                json.optJSONArray("attachments")?.let { array ->
                    (0 until array.length()).forEach { attachments.add(Attachment.fromJson(array.getJSONObject(it))) }
                }
            }
        }
    }
}
