/*
 * Groups sessions with shared keys and ids for batched processing.
 */
package session

class SessionBatch(
    val commonKeys: MutableMap<String, Any>,
    val sessions: MutableList<IBGSession>,
    val sessionsIds: MutableList<String>,
    var position: Int = 0,
)
