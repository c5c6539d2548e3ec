/*
 * Implements KeyValueDao on a Room database, storing KeyValueEntity rows in key_value_table.
 * Writes go through one insert adapter, built in init, that upserts with INSERT OR REPLACE. Reads
 * run the same SELECT by key_name, either once while blocking the caller or as a Flow that runs
 * again whenever key_value_table changes. Nullable fields map to SQL NULL in both directions, and
 * the Boolean is stored as 1 or 0.
 */
package com.syrerex.sdk.cloud.db

import kotlin.reflect.KClass
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
/**
 * Takes the RoomDatabase that every query below runs against and keeps it, together with the
 * insert adapter, as its only state.
 */
public class KeyValueDao_Impl(
    __db: RoomDatabase,
) : KeyValueDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfKeyValueEntity: EntityInsertAdapter<KeyValueEntity>
    init {
        this.__db = __db
        // Built once and reused by every insert call: createQuery supplies the SQL, and bind fills
        // its six placeholders in column order.
        this.__insertAdapterOfKeyValueEntity = object : EntityInsertAdapter<KeyValueEntity>() {
            // nullif(?, 0) writes an entity left at its default id 0 with a NULL id instead of 0.
            // Any other id replaces the row holding that id, because OR REPLACE replaces on a
            // unique conflict.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `key_value_table` (`id`,`key_name`,`meta_data`,`string_value`,`boolean_value`,`long_value`) VALUES (nullif(?, 0),?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: KeyValueEntity) {
                // The binding order must match the createQuery column list: id 1, key_name 2,
                // meta_data 3, string_value 4, boolean_value 5, long_value 6.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.key)
                // key and metaData are non-null in the entity, so they are bound directly; the
                // three optional values below need null branches.
                statement.bindText(3, entity.metaData)
                val _tmpStringValue: String? = entity.stringValue
                if (_tmpStringValue == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpStringValue)
                }
                // true is stored as 1 and false as 0, while null stays NULL, so the column keeps
                // three states; for example, booleanValue = false binds 0 at index 5.
                val _tmp: Int? = entity.booleanValue?.let { if (it) 1 else 0 }
                if (_tmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmp.toLong())
                }
                val _tmpLongValue: Long? = entity.longValue
                if (_tmpLongValue == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, _tmpLongValue)
                }
            }
        }
    }

    /**
     * Blocks the caller until the upsert finishes; false and true ask Room for a writable
     * connection inside a transaction, and the write then wakes any flows from observeByKey.
     */
    public override fun insert(keyValue: KeyValueEntity): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfKeyValueEntity.insert(_connection, keyValue)
    }

    /**
     * Removes every row with one unconditional DELETE that step runs once; afterwards flows from
     * observeByKey find no row and emit null.
     */
    public override fun deleteAll() {
        val _sql: String = "DELETE FROM key_value_table"
        return performBlocking(__db, false, true) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }
    }

    /**
     * Returns a Flow that runs the query when collected and again after key_value_table changes;
     * it emits null while no row has the key.
     */
    public override fun observeByKey(keyName: String): Flow<KeyValueEntity?> {
        val _sql: String = "SELECT * FROM key_value_table WHERE key_name = ?"
        // Only key_value_table is watched, so writes to other tables trigger no re-query; false
        // means the query is not wrapped in a transaction.
        return createFlow(__db, false, arrayOf("key_value_table")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, keyName)
                // Looks up column positions by name rather than assuming them, so the mapping
                // survives any column order from SELECT *; a missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key_name")
                val _columnIndexOfMetaData: Int = getColumnIndexOrThrow(_stmt, "meta_data")
                val _columnIndexOfStringValue: Int = getColumnIndexOrThrow(_stmt, "string_value")
                val _columnIndexOfBooleanValue: Int = getColumnIndexOrThrow(_stmt, "boolean_value")
                val _columnIndexOfLongValue: Int = getColumnIndexOrThrow(_stmt, "long_value")
                // Only the first row is read: further rows with the same key_name are ignored, and
                // with no row the result is null.
                val _result: KeyValueEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfKey)
                    val _tmpMetaData: String
                    _tmpMetaData = _stmt.getText(_columnIndexOfMetaData)
                    val _tmpStringValue: String?
                    if (_stmt.isNull(_columnIndexOfStringValue)) {
                        _tmpStringValue = null
                    } else {
                        _tmpStringValue = _stmt.getText(_columnIndexOfStringValue)
                    }
                    val _tmpBooleanValue: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfBooleanValue)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfBooleanValue).toInt()
                    }
                    // Any non-zero stored value reads back as true, so 1 maps to true, 0 to false
                    // and NULL to null.
                    _tmpBooleanValue = _tmp?.let { it != 0 }
                    val _tmpLongValue: Long?
                    if (_stmt.isNull(_columnIndexOfLongValue)) {
                        _tmpLongValue = null
                    } else {
                        _tmpLongValue = _stmt.getLong(_columnIndexOfLongValue)
                    }
                    _result = KeyValueEntity(
                        id = _tmpId,
                        key = _tmpKey,
                        metaData = _tmpMetaData,
                        stringValue = _tmpStringValue,
                        booleanValue = _tmpBooleanValue,
                        longValue = _tmpLongValue,
                    )
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Runs the same query and mapping as observeByKey once and blocks the caller; true and false
     * request a read-only connection without a transaction.
     */
    public override fun getValue(keyName: String): KeyValueEntity? {
        val _sql: String = "SELECT * FROM key_value_table WHERE key_name = ?"
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, keyName)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key_name")
                val _columnIndexOfMetaData: Int = getColumnIndexOrThrow(_stmt, "meta_data")
                val _columnIndexOfStringValue: Int = getColumnIndexOrThrow(_stmt, "string_value")
                val _columnIndexOfBooleanValue: Int = getColumnIndexOrThrow(_stmt, "boolean_value")
                val _columnIndexOfLongValue: Int = getColumnIndexOrThrow(_stmt, "long_value")
                val _result: KeyValueEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfKey)
                    val _tmpMetaData: String
                    _tmpMetaData = _stmt.getText(_columnIndexOfMetaData)
                    val _tmpStringValue: String?
                    if (_stmt.isNull(_columnIndexOfStringValue)) {
                        _tmpStringValue = null
                    } else {
                        _tmpStringValue = _stmt.getText(_columnIndexOfStringValue)
                    }
                    val _tmpBooleanValue: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfBooleanValue)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfBooleanValue).toInt()
                    }
                    _tmpBooleanValue = _tmp?.let { it != 0 }
                    val _tmpLongValue: Long?
                    if (_stmt.isNull(_columnIndexOfLongValue)) {
                        _tmpLongValue = null
                    } else {
                        _tmpLongValue = _stmt.getLong(_columnIndexOfLongValue)
                    }
                    _result = KeyValueEntity(
                        id = _tmpId,
                        key = _tmpKey,
                        metaData = _tmpMetaData,
                        stringValue = _tmpStringValue,
                        booleanValue = _tmpBooleanValue,
                        longValue = _tmpLongValue,
                    )
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    public companion object {
        /**
         * Empty, because every field is bound and read with the statement's own text, long and
         * null calls, without a type converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
