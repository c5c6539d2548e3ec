/*
 * Adds a nullable rating_dialog_detection text column to session_table as version 10, and links to
 * a ColumnMigrationHelper built on the same database.
 */
package app.db.migrations

import android.database.sqlite.SQLiteDatabase

internal class AddRatingDialogDetectionMigration(val database: SQLiteDatabase) :
    SchemaMigration(database) {
    private val table by lazy { ColumnMigrationHelper(database) }

    private fun addRatingDialogColumn() = database.execSQL("ALTER TABLE session_table ADD COLUMN rating_dialog_detection  TEXT DEFAULT NULL")

    override fun migrate() {
        // Runs the statement directly rather than inside execute.
        addRatingDialogColumn()
    }

    override fun getTable(): IndexListener {
        return table
    }

    override fun getVersion(): Int {
        return 10
    }
}
