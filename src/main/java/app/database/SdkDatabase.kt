package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.db.migrations.AddSrEvaluatedMigration

/**
 * The SDK's database ("instabug.db"): reports, sessions, session replay metadata and feature
 * flags. Creating or upgrading it runs the schema steps from the version it was at.
 */
internal class SdkDatabase(val context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    override fun onConfigure(db: SQLiteDatabase) {
        db.setForeignKeyConstraintsEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase) = AddSrEvaluatedMigration(db).onIndex(0)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = AddSrEvaluatedMigration(db).onIndex(oldVersion)

    companion object {
        const val NAME = "instabug.db"
        const val VERSION = 18
    }
}
