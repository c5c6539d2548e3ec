package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.device.info.AppContextHolder

/**
 * The SDK's database as its stores use it: queries, inserts, updates and deletes whose selection
 * arguments are always bound as parameters.
 */
class Database internal constructor(private var helper: SdkDatabase) {

    /** The open database of the application the SDK runs in (opened again if that changed). */
    private val database: SQLiteDatabase
        get() = synchronized(this) {
            val context = AppContextHolder.getApplicationContext()
            if (context != null && context !== helper.context) helper = SdkDatabase(context)
            helper.writableDatabase
        }

    fun query(
        table: String,
        columns: Array<String>? = null,
        whereClause: String? = null,
        whereArgs: List<QueryArg>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null,
    ): Cursor2? = database.query(table, columns, whereClause, whereArgs.toArgs(), groupBy, having, orderBy, limit)
        ?.let { Cursor2(it) }

    fun insert(table: String, nullColumnHack: String?, values: ContentValuesBuilder): Long =
        database.insert(table, nullColumnHack, values.values)

    fun insertWithOnConflictReplace(table: String, nullColumnHack: String?, values: ContentValuesBuilder): Long =
        database.insertWithOnConflict(table, nullColumnHack, values.values, SQLiteDatabase.CONFLICT_REPLACE)

    fun update(table: String, values: ContentValuesBuilder, whereClause: String?, whereArgs: List<QueryArg>?): Int =
        database.update(table, values.values, whereClause, whereArgs.toArgs())

    fun delete(table: String, whereClause: String?, whereArgs: List<QueryArg>?): Int =
        database.delete(table, whereClause, whereArgs.toArgs())

    fun beginTransaction() = database.beginTransaction()

    fun setTransactionSuccessful() = database.setTransactionSuccessful()

    fun endTransaction() = database.endTransaction()

    /** The database stays open for the process; closing a use of it does nothing. */
    fun close() = Unit

    private fun List<QueryArg>?.toArgs(): Array<String>? = this?.map { it.value }?.toTypedArray()

    companion object {
        @Volatile
        private var instance: Database? = null

        /** The database of the app the SDK runs in; throws while the SDK has no context. */
        @JvmStatic
        fun getInstance(): Database = instance ?: synchronized(this) {
            instance ?: Database(SdkDatabase(requireNotNull(AppContextHolder.getApplicationContext()) {
                "The SDK's database needs the application context"
            })).also { instance = it }
        }

        /** Opens the database for [context] (the SDK does this once it has the app's context). */
        @JvmStatic
        fun init(context: Context): Database = synchronized(this) {
            instance ?: Database(SdkDatabase(context.applicationContext)).also { instance = it }
        }
    }
}

/** Queries [table] with a selection given as its clause and arguments. */
fun Database.query(
    table: String,
    whereClause: Pair<String, List<QueryArg>>? = null,
    orderBy: String? = null,
    limit: String? = null,
): Cursor2? = query(table, null, whereClause?.first, whereClause?.second, null, null, orderBy, limit)

/** "(?,?,?)" with one placeholder per element. */
fun List<*>.placeholders(): String = joinToString(separator = ",", prefix = "(", postfix = ")") { "?" }

fun List<String>.toQueryArgs(): List<QueryArg> = map { QueryArg(it, true) }
