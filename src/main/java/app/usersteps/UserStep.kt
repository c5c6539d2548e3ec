package app.usersteps

import org.json.JSONObject
import serializable.Jsonable

/**
 * One step the user took: when, what kind (a gesture, a screen shown), the message describing it,
 * the screen it happened on and the details of the view it touched. Session replay stores it as a
 * "USER_STEP" log.
 */
class UserStep : Jsonable {
    private var timestamp: Long = 0
    private var eventType: String? = null
    private var message: String? = null
    private var screenName: String? = null
    private var details: Details? = null
    private var entry: Entry? = null

    /** The touched view: the step's message, the view's text and type, and its screen. */
    data class Details(val textBuilder: String?, val text: String?, val viewType: String?, val fullPath: String?)

    /** A reported step: its time, the step, and the detail and extra text given with it. */
    data class Entry(val timestamp: Long, val step: String?, val detail: String?, val extra: String?)

    fun getTimestamp(): Long = timestamp

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    fun setDate(timestamp: Long) = setTimestamp(timestamp)

    fun getEventType(): String? = eventType

    fun setEventType(eventType: String?) {
        this.eventType = eventType
    }

    fun setGesture(gesture: String?) = setEventType(gesture)

    fun getMessage(): String? = message

    fun setMessage(message: String?) {
        this.message = message
    }

    fun getScreenName(): String? = screenName

    fun setScreenName(screenName: String?) {
        this.screenName = screenName
    }

    fun getDetails(): Details? = details

    fun setDetails(details: Details?) {
        this.details = details
    }

    fun setArgs(details: Details?) = setDetails(details)

    fun getEntry(): Entry? = entry

    fun setEntry(entry: Entry?) {
        this.entry = entry
        if (eventType == null) eventType = entry?.step
    }

    override fun getKey(): String = "USER_STEP"

    override fun toJson(): JSONObject = JSONObject().apply {
        put("ts", timestamp)
        put("event", eventType)
        put("message", message)
        put("screen", screenName)
        details?.let {
            put("view", JSONObject().put("message", it.textBuilder).put("text", it.text).put("type", it.viewType).put("screen", it.fullPath))
        }
        entry?.let {
            put("detail", it.detail)
            put("extra", it.extra)
        }
    }

    override fun toString(): String = toJson().toString()
}
