/*
 * Turns a flat list of session incidents into one payload per session, tagged "cd", whose JSON
 * object maps short incident-type codes to arrays of incident ids. buildSessionPayloads groups
 * incidents by session id and passes each group to buildPayload. buildPayload groups by type,
 * drops null ids and wraps the result. buildPayloadsBySession then adds an empty payload for each
 * requested session that has no incidents.
 */
package incident.session

import app.identity.IncidentType
import org.json.JSONArray
import org.json.JSONObject
import serializable.Session as Payload

object IncidentJsonBuilder {

    /**
     * Example: fullSessions ["a","b"] with linkedSessions {"b": p} gives {"a": empty "cd" payload,
     * "b": p}. Linked entries whose ids are not in fullSessions are kept as well.
     */
    fun buildPayloadsBySession(
        linkedSessions: Map<String, Payload>,
        fullSessions: List<String>
    ): Map<String, Payload> {
        // Sessions without linked incidents get an empty payload
        return (fullSessions - linkedSessions.keys)
            .associateWith { Payload("cd", JSONObject()) }
            .plus(linkedSessions)
    }

    private fun toJsonObject(map: Map<String, List<String>>): JSONObject {
        val jsonObject = JSONObject()
        map.forEach { (key, value) ->
            val array = value.ifEmpty { null }
            array?.let { nonEmptyList ->
                jsonObject.put(key, JSONArray(nonEmptyList))
            }
        }
        return jsonObject
    }

    fun buildPayload(incidents: List<SessionIncident>): Payload {
        return incidents
            .groupByType()
            .extractIncidentIds()
            .wrapPayload()
    }

    private fun List<SessionIncident>.groupByType(): Map<String, List<SessionIncident>> {
        return groupBy { it.incidentType }
            .mapKeys { (type, _) ->
                when (type) {
                    IncidentType.ANR -> "anr"
                    IncidentType.BG_ANR -> "bg_anr"
                    IncidentType.FatalHang -> "fh"
                    IncidentType.FatalCrash -> "f"
                    IncidentType.NonFatalCrash -> "nf"
                    IncidentType.NDKCrash -> "ndkc"
                    IncidentType.Termination -> "ats"
                }
            }
    }

    private fun Map<String, List<SessionIncident>>.extractIncidentIds(): Map<String, List<String>> {
        return mapValues { (_, incidents) ->
            incidents.mapNotNull { it.incidentId }
        }
    }

    fun buildSessionPayloads(incidents: List<SessionIncident>): Map<String, Payload> {
        return incidents
            .groupBySessionId()
            .mapValues { (_, sessionIncidents) ->
                buildPayload(sessionIncidents)
            }
    }

    fun List<SessionIncident>.groupBySessionId(): Map<String, MutableList<SessionIncident>> {
        // Works like groupBy into a LinkedHashMap, so sessions keep the order in which they first
        // appear, and each list keeps the input order.
        return fold(mutableMapOf()) { result, session ->
            result.getOrPut(session.sessionId) {
                mutableListOf()
            }.add(session)
            result
        }
    }

    private fun Map<String, List<String>>.wrapPayload(): Payload {
        val cd = toJsonObject(this)
        return Payload("cd", cd)
    }

}
