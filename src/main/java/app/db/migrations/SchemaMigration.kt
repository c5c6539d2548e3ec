package app.db.migrations

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import app.platform.Logger

/**
 * One step of the SDK database's schema: it brings the database to [getVersion]. Each step knows
 * the step before it ([getTable]); told the version a database is at ([onIndex]), a step first
 * has the earlier steps run, then runs itself if the database is older than its version.
 */
internal abstract class SchemaMigration(private val schemaDatabase: SQLiteDatabase) : IndexListener {

    abstract fun migrate()

    /** The step before this one. */
    abstract fun getTable(): IndexListener

    abstract fun getVersion(): Int

    /**
     * Runs [block] in a transaction of its own, unless the database is already in one (creating or
     * upgrading it is). A step that fails (a column a newer create statement already made) is
     * logged and the next step runs.
     */
    protected fun execute(block: () -> Any?) {
        val ownTransaction = !schemaDatabase.inTransaction()
        if (ownTransaction) schemaDatabase.beginTransaction()
        try {
            block()
            if (ownTransaction) schemaDatabase.setTransactionSuccessful()
        } catch (e: SQLException) {
            Logger.debug("IBG-Core", "Database step ${getVersion()} skipped: ${e.message}")
        } finally {
            if (ownTransaction) schemaDatabase.endTransaction()
        }
    }

    override fun onIndex(id: Int) {
        if (id >= getVersion()) return
        getTable().onIndex(id)
        migrate()
    }
}
