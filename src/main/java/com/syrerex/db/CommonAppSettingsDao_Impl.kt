/*
 * Stores and watches per-device settings rows in common_app_settings through Room. The init block
 * builds three write adapters: an INSERT OR REPLACE for the full entity, and two upsert adapters
 * for column subsets. Each upsert adapter tries an INSERT and, when the device_id already exists,
 * runs an UPDATE of just those columns. Every suspend method runs its statement through
 * performSuspending as a write inside a transaction, and observeByDeviceId returns a Flow that
 * Room re-runs whenever the table changes. getSettings runs a DELETE that clears the table.
 */
package com.syrerex.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase

import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class CommonAppSettingsDao_Impl(
  __db: RoomDatabase,
) : CommonAppSettingsDao {
  private val __db: RoomDatabase

  /**
   * Writes all four columns; on a device_id conflict SQLite deletes the old row and inserts this
   * one, so no earlier value survives.
   */
  private val __upsertionAdapterOfCommonAppSettingsEntity: EntityInsertAdapter<CommonAppSettingsEntity>

  /**
   * Partial write of the two flags: the INSERT is tried first and, on a uniqueness conflict, the
   * UPDATE runs instead, leaving app_theme unchanged.
   */
  private val __upsertionAdapterOfAnalytics: EntityUpsertAdapter<CommonAppSettingsEntity.Analytics>

  /**
   * Same insert-then-update pattern for app_theme alone, so an existing row keeps both analytics
   * flags.
   */
  private val __upsertionAdapterOfAppTheme: EntityUpsertAdapter<CommonAppSettingsEntity.AppTheme>
  init {
    this.__db = __db
    this.__upsertionAdapterOfCommonAppSettingsEntity = object : EntityInsertAdapter<CommonAppSettingsEntity>() {
      protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `common_app_settings` (`device_id`,`analytics_opt_in`,`requested_analytics`,`app_theme`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CommonAppSettingsEntity) {
        statement.bindText(1, entity.deviceId)
        // SQLite has no boolean type, so each flag is bound as an integer, true as 1 and false as
        // 0; observeByDeviceId reads any non-zero value back as true.
        val _tmp: Int = if (entity.hasOptedInToAnalytics) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (entity.hasRequestedForAnalytics) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        statement.bindText(4, entity.userSelectedTheme)
      }
    }
    this.__upsertionAdapterOfAnalytics = EntityUpsertAdapter<CommonAppSettingsEntity.Analytics>(object : EntityInsertAdapter<CommonAppSettingsEntity.Analytics>() {
      protected override fun createQuery(): String =
        "INSERT INTO `common_app_settings` (`device_id`,`analytics_opt_in`,`requested_analytics`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CommonAppSettingsEntity.Analytics) {
        statement.bindText(1, entity.deviceId)
        val _tmp: Int = if (entity.hasOptedInToAnalytics) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (entity.hasRequestedForAnalytics) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<CommonAppSettingsEntity.Analytics>() {
      protected override fun createQuery(): String =
        "UPDATE `common_app_settings` SET `device_id` = ?,`analytics_opt_in` = ?,`requested_analytics` = ? WHERE `device_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CommonAppSettingsEntity.Analytics) {
        statement.bindText(1, entity.deviceId)
        val _tmp: Int = if (entity.hasOptedInToAnalytics) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (entity.hasRequestedForAnalytics) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        // The WHERE key is the same deviceId written into SET, so the update changes fields in
        // place and never moves a row to another key.
        statement.bindText(4, entity.deviceId)
      }
    })
    this.__upsertionAdapterOfAppTheme = EntityUpsertAdapter<CommonAppSettingsEntity.AppTheme>(object : EntityInsertAdapter<CommonAppSettingsEntity.AppTheme>() {
      protected override fun createQuery(): String =
        "INSERT INTO `common_app_settings` (`device_id`,`app_theme`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CommonAppSettingsEntity.AppTheme) {
        statement.bindText(1, entity.deviceId)
        statement.bindText(2, entity.userSelectedTheme)
      }
    }, object : EntityDeleteOrUpdateAdapter<CommonAppSettingsEntity.AppTheme>() {
      protected override fun createQuery(): String =
        "UPDATE `common_app_settings` SET `device_id` = ?,`app_theme` = ? WHERE `device_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CommonAppSettingsEntity.AppTheme) {
        statement.bindText(1, entity.deviceId)
        statement.bindText(2, entity.userSelectedTheme)
        statement.bindText(3, entity.deviceId)
      }
    })
  }

  /**
   * Deletes every row in one write transaction; no device_id filter is applied, so settings for
   * all devices are removed.
   */
  public override suspend fun getSettings() {
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM common_app_settings"
      _connection.prepare(_sql).use { _stmt -> _stmt.step() }
    }
  }

  /**
   * Because device_id is the primary key, each emitted list holds at most one entity and is empty
   * when no row has that id.
   */
  public override fun observeByDeviceId(deviceId: String): Flow<List<CommonAppSettingsEntity>> {
    val _sql: String = "SELECT * FROM common_app_settings WHERE device_id = ?"
    return createFlow(__db, false, arrayOf("common_app_settings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      _stmt.use { _stmt ->
        _stmt.bindText(1, deviceId)
        // Column positions are resolved by name once per query, so reading does not depend on the
        // column order of SELECT *; a missing column throws before any row is read.
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfHasOptedInToAnalytics: Int = getColumnIndexOrThrow(_stmt, "analytics_opt_in")
        val _columnIndexOfHasRequestedForAnalytics: Int = getColumnIndexOrThrow(_stmt, "requested_analytics")
        val _columnIndexOfUserSelectedTheme: Int = getColumnIndexOrThrow(_stmt, "app_theme")
        val _result: MutableList<CommonAppSettingsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CommonAppSettingsEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpHasOptedInToAnalytics: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasOptedInToAnalytics).toInt()
          _tmpHasOptedInToAnalytics = _tmp != 0
          val _tmpHasRequestedForAnalytics: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasRequestedForAnalytics).toInt()
          _tmpHasRequestedForAnalytics = _tmp_1 != 0
          val _tmpUserSelectedTheme: String
          _tmpUserSelectedTheme = _stmt.getText(_columnIndexOfUserSelectedTheme)
          _item = CommonAppSettingsEntity(_tmpDeviceId,_tmpHasOptedInToAnalytics,_tmpHasRequestedForAnalytics,_tmpUserSelectedTheme)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Uses the INSERT OR REPLACE adapter, so the caller must supply every field, not only the ones
   * that changed.
   */
  public override suspend fun upsert(entity: CommonAppSettingsEntity) {
    performSuspending(__db, false, true) { _connection ->
      __upsertionAdapterOfCommonAppSettingsEntity.insert(_connection, entity)
    }
  }

  /**
   * Writes only device_id and app_theme: a new id is inserted, and an existing one has just its
   * theme updated.
   */
  public override suspend fun updateTheme(appTheme: CommonAppSettingsEntity.AppTheme) {
    performSuspending(__db, false, true) { _connection ->
      __upsertionAdapterOfAppTheme.upsert(_connection, appTheme)
    }
  }

  /**
   * Analytics counterpart of updateTheme; only the two flag columns are written, and app_theme is
   * never touched.
   */
  public override suspend fun updateAnalytics(analytics: CommonAppSettingsEntity.Analytics) {
    performSuspending(__db, false, true) { _connection ->
      __upsertionAdapterOfAnalytics.upsert(_connection, analytics)
    }
  }

  public companion object {
    /**
     * Empty because every column of this DAO is a String or Boolean that needs no converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
