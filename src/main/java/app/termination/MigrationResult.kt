/*
 * Outcome of a migration: nothing, or the migrated incidents and sessions.
 */
package app.termination

internal sealed class MigrationResult {
    object Empty : MigrationResult()
    class Migrated(val incidents: List<AppTerminationState>, val migratedSessions: List<Session>) : MigrationResult()
}
