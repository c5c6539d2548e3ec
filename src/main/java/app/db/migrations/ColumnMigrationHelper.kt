package app.db.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * The steps of versions 4 to 9, which changed nothing the SDK still reads: it has the steps
 * before them run (up to the reports table of version 3).
 */
internal class ColumnMigrationHelper(private val database: SQLiteDatabase) : IndexListener {
    override fun onIndex(id: Int) {
        if (id >= 9) return
        CreateBugsTableMigration(database).onIndex(id)
    }
}
