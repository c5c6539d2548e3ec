/*
 * Records one incident tied to a session; by default, its id is the creation time in milliseconds.
 */
package incident.session

import app.identity.IncidentType

data class SessionIncident(
    val sessionId: String,
    val incidentId: String?,
    val incidentType: IncidentType,
    val validationStatus: Int = 0,
    val id: Long = System.currentTimeMillis()
) {

    /**
     * Any positive status counts as validated; the default 0 does not.
     */
    val isValidated: Boolean
        get() = validationStatus > 0
}
