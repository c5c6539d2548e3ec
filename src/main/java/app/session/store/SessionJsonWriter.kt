/*
 * Serializes session entries into a JSON array of compact objects with short keys. convert maps
 * each entry through toJson, which calls abandonmentReason only when the entry has no end time.
 */
package app.session.store

import mapping.Converter
import app.session.model.SessionEntry
import org.json.JSONArray
import org.json.JSONObject

internal class SessionJsonWriter : Converter<List<SessionEntry>?, JSONArray?> {

    override fun convert(from: List<SessionEntry>?): JSONArray? {
        // A null or empty list gives null, not an empty array.
        if (from == null || from.isEmpty()) return null
        val array = from.map { toJson(it) }
        return JSONArray(array)
    }

    private fun toJson(session: SessionEntry): JSONObject {
        val json = JSONObject()
        json.put("bg", session.isBackground)
        json.put("n", session.name)
        json.put("st", session.startTimeStampMu)
        json.put("if", true)
        json.put("fsid", session.firstCoreSessionId)
        // An end reason is only written for sessions without an end time
        val endTimeMu = session.endTimeMu
        // org.json's put returns the same object, so only a null endTimeMu reaches the reason
        // branch. Otherwise dmus is end minus start, e.g. 5000 - 2000 = 3000.
        if (endTimeMu == null || json.put("dmus", endTimeMu - session.startTimeMu) == null) {
            val reason = abandonmentReason(session)
            if (reason != null) json.put("er", reason)
        }
        val sessionAttributes =
            if (session.attributes.isEmpty()) null else session.attributes
        sessionAttributes?.let { json.put("att", JSONObject(it)) }
        return json
    }

    private fun abandonmentReason(session: SessionEntry): String? {
        // Only end reasons 1 and 2 map to strings. Any other value returns null, so er is not
        // written.
        when (session.endReason) {
            1 -> return "abandonment"
            2 -> return "force_abandonment"
            else -> return null
        }
    }

    companion object
}
