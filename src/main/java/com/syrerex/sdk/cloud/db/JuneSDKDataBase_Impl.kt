/*
 * Defines the SQLite schema of a local database for Room and hands out one data-access object per
 * area of stored data. When Room opens the file it uses the delegate from createOpenDelegate:
 * createAllTables builds the fourteen entity tables on a new file, onValidateSchema checks an
 * existing or migrated file against the same shape, and onOpen starts change tracking. The table
 * names are repeated by hand in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so they must stay in step. Auto migrations from
 * createAutoMigrations move older files toward version 18, and the schema check must pass
 * afterwards. DAO instances are built lazily on first request and then shared.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

/**
 * Concrete database behind the abstract JuneSDKDataBase: it supplies the open delegate, change
 * tracker, clear routine, migration list and DAO getters that Room calls on it. The suppression
 * only silences naming lint for the underscore class and field names.
 */
@Suppress("ktlint:standard:class-naming", "ktlint:standard:property-naming")
internal class JuneSDKDataBase_Impl : JuneSDKDataBase() {
  /**
   * Each DAO field holds a Kotlin lazy, so its implementation is built on the first call to the
   * matching getter and the same instance is returned afterwards. The default lazy mode is
   * synchronized, so concurrent first calls still yield one instance. No DAO is built when the
   * database object itself is constructed.
   */
  private val _companionInfoDao: Lazy<CompanionInfoDao> =
      lazy {
        // Passing this ties each DAO to the database object that created it.
        CompanionInfoDao_Impl(this)
      }

  private val _cryptoKeysDao: Lazy<CryptoKeysDao> =
      lazy {
        CryptoKeysDao_Impl(this)
      }

  private val _appliancePairingInfoDao: Lazy<AppliancePairingInfoDao> =
      lazy {
        AppliancePairingInfoDao_Impl(this)
      }

  private val _keyValueDao: Lazy<KeyValueDao> =
      lazy {
        KeyValueDao_Impl(this)
      }

  private val _sessionInfoDao: Lazy<SessionInfoDao> =
      lazy {
        SessionInfoDao_Impl(this)
      }

  private val _jsonDataDao: Lazy<JsonDataDao> =
      lazy {
        JsonDataDao_Impl(this)
      }

  private val _subscriptionDao: Lazy<SubscriptionDao> =
      lazy {
        SubscriptionDao_Impl(this)
      }

  private val _applianceDetailsDao: Lazy<ApplianceDetailsDao> =
      lazy {
        ApplianceDetailsDao_Impl(this)
      }

  private val _appReviewDataDao: Lazy<AppReviewDataDao> =
      lazy {
        AppReviewDataDao_Impl(this)
      }

  private val _cookEngineSnapshotDao: Lazy<CookEngineSnapshotDao> =
      lazy {
        CookEngineSnapshotDao_Impl(this)
      }

  private val _cookHistoryDao: Lazy<CookHistoryDao> =
      lazy {
        CookHistoryDao_Impl(this)
      }

  private val _burnerSpecDao: Lazy<BurnerSpecDao> =
      lazy {
        BurnerSpecDao_Impl(this)
      }

  private val _temperatureSpecDao: Lazy<TemperatureSpecDao> =
      lazy {
        TemperatureSpecDao_Impl(this)
      }

  /**
   * Builds the delegate Room uses at open time to create, drop, check and track the schema. Apart
   * from its constructor values, the delegate keeps no state of its own.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are the schema version, the identity hash and the legacy identity hash. Room
    // compares the hash stored in room_master_table with these to detect a file whose schema
    // differs from this code. The first string is the same value that createAllTables writes, so a
    // freshly created file matches. Version 18 equals the end version of the last auto migration
    // listed in createAutoMigrations.
    val _openDelegate =
        object : RoomOpenDelegate(
            18,
            "46cb829caa08e3258df351c8af9e8e31",
            "9b594846389973748383f4b42e05a5b2",
        ) {
          // Runs on a file with no schema yet, and again after dropAllTables when Room rebuilds
          // the file. IF NOT EXISTS turns each statement into a no-op when the table or index
          // already exists, instead of an error. Each column list, type, NOT NULL flag, DEFAULT
          // text and index here must match the expected TableInfo built in onValidateSchema, or a
          // file created by this method fails that check.
          public override fun createAllTables(connection: SQLiteConnection) {
            // AUTOINCREMENT keeps SQLite from reusing an id after its row is deleted. The unique
            // index allows many rows per companion_id and many per companion_type, but only one
            // per pair. For example, rows (a, X) and (a, Y) can coexist, while a second (a, X)
            // violates the index.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `companion_info_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `password` TEXT NOT NULL, `companion_id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `companion_type` TEXT NOT NULL)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_companion_info_table_companion_id_companion_type` ON `companion_info_table` (`companion_id`, `companion_type`)")
            // There are two unique indexes: local_id must differ on every row, and server_id must
            // differ whenever it is set. SQLite treats NULLs as distinct in a unique index. So
            // three rows with NULL server_id and one row with a value are allowed together, but
            // two rows with the same non-null value are not.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `crypto_key_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_id` TEXT NOT NULL, `server_id` TEXT DEFAULT NULL, `encryption_public_key` BLOB NOT NULL, `encryption_private_key` BLOB NOT NULL, `signing_public_key` BLOB NOT NULL, `signing_private_key` BLOB NOT NULL)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crypto_key_table_local_id` ON `crypto_key_table` (`local_id`)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crypto_key_table_server_id` ON `crypto_key_table` (`server_id`)")
            // ble_address and appliance_id each have their own unique index, so one address cannot
            // map to two rows, and neither can one appliance_id. The last two columns carry
            // DEFAULT clauses, so an insert that omits them still satisfies NOT NULL. Their
            // DEFAULT text is repeated exactly in the validation block.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `galaxy_appliance_pairing_info_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ble_address` TEXT NOT NULL, `display_name` TEXT NOT NULL, `appliance_id` TEXT NOT NULL, `serial_number` TEXT DEFAULT NULL, `model` TEXT NOT NULL, `public_signing_key` TEXT NOT NULL, `public_key` BLOB NOT NULL, `private_key` BLOB NOT NULL, `is_local_record` INTEGER NOT NULL, `client_type` TEXT NOT NULL, `sku_id` TEXT, `model_name` TEXT, `model_image_url` TEXT, `is_fake_pairing` INTEGER NOT NULL DEFAULT false, `controller_type` INTEGER NOT NULL DEFAULT 0)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_galaxy_appliance_pairing_info_table_ble_address` ON `galaxy_appliance_pairing_info_table` (`ble_address`)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_galaxy_appliance_pairing_info_table_appliance_id` ON `galaxy_appliance_pairing_info_table` (`appliance_id`)")
            // key_name is unique, so each key maps to at most one row. The three value columns are
            // nullable with DEFAULT NULL, giving one slot per storage type. SQLite stores
            // boolean_value as an integer.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `key_value_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_name` TEXT NOT NULL, `meta_data` TEXT NOT NULL, `string_value` TEXT DEFAULT NULL, `boolean_value` INTEGER DEFAULT NULL, `long_value` INTEGER DEFAULT NULL)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_key_value_table_key_name` ON `key_value_table` (`key_name`)")
            // The unique index on companion_type allows at most one stored session per companion
            // type. When an insert omits them, expires_in defaults to 0, token_type and scope
            // default to empty text, and creation_time defaults to SQLite's CURRENT_TIMESTAMP.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `session_info_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `companion_type` TEXT NOT NULL, `access_token` TEXT NOT NULL, `refresh_token` TEXT NOT NULL, `expires_in` INTEGER NOT NULL DEFAULT 0, `token_type` TEXT NOT NULL DEFAULT '', `scope` TEXT NOT NULL DEFAULT '', `creation_time` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_info_table_companion_type` ON `session_info_table` (`companion_type`)")
            // Same shape as key_value_table but with a single text column: key_name is unique, so
            // each key holds one json_data string.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `json_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_name` TEXT NOT NULL, `json_data` TEXT NOT NULL)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_json_data_table_key_name` ON `json_data_table` (`key_name`)")
            // Keyed on the text tier itself rather than on an AUTOINCREMENT id. The table
            // therefore holds at most one row per tier, and a second insert with the same tier
            // collides with the first.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `subscription` (`tier` TEXT NOT NULL, `expires` INTEGER NOT NULL, `sku` TEXT, PRIMARY KEY(`tier`))")
            // Keyed on appliance_id, so there is one row per appliance. Apart from the key, only
            // known_appliance_capabilities_fields is NOT NULL, with default 0. Every other field
            // is nullable with no default, so a row can be stored with any of them absent.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `appliance_details` (`appliance_id` TEXT NOT NULL, `known_appliance_capabilities_fields` INTEGER NOT NULL DEFAULT 0, `serial_number` TEXT, `grill_serial_number` TEXT, `software_version` TEXT, `hardware_version` TEXT, `display_name` TEXT, `sku` TEXT, `temp_unit` INTEGER, `display_options` INTEGER, `wifi_mac_address` TEXT, `other_capabilities` INTEGER, `device_class` INTEGER, `burner_count` INTEGER, `control_interfaces` INTEGER, `sensor_interfaces` INTEGER, `region` INTEGER, `stop_cooking_duration` REAL, `fuel_type` INTEGER, `max_wired_probes` INTEGER, `max_wireless_probes` INTEGER, PRIMARY KEY(`appliance_id`))")
            // app_name is unique, so there is one row per app name. last_active_session_times
            // defaults to empty text and last_app_review_time to 0, and both are NOT NULL.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `app_review_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `last_active_session_times` TEXT NOT NULL DEFAULT '', `last_app_review_time` REAL NOT NULL DEFAULT 0)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_review_data_table_app_name` ON `app_review_data_table` (`app_name`)")
            // The three-column unique index lets each (appliance_id, cook_history_session_id,
            // boot_count) combination appear only once, while the AUTOINCREMENT id gives each row
            // its own number.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `boot_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appliance_id` TEXT NOT NULL, `cook_history_session_id` TEXT NOT NULL, `boot_count` INTEGER NOT NULL, `time_since_boot` REAL NOT NULL, `timestamp` REAL NOT NULL)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_boot_time_appliance_id_cook_history_session_id_boot_count` ON `boot_time` (`appliance_id`, `cook_history_session_id`, `boot_count`)")
            // No AUTOINCREMENT id here: the primary key is boot_time_id, time_since_boot,
            // slot_type and slot_index together. Two rows that differ only in data_type or
            // data_value therefore collide. time_since_boot is REAL, so matching a key depends on
            // exact floating-point equality.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `snapshot` (`boot_time_id` INTEGER NOT NULL, `time_since_boot` REAL NOT NULL, `slot_type` INTEGER NOT NULL, `slot_index` INTEGER NOT NULL, `slot_serial` TEXT, `slot_sku` TEXT, `slot_label` TEXT, `timer_id` INTEGER, `data_type` INTEGER NOT NULL, `data_value` INTEGER NOT NULL, PRIMARY KEY(`boot_time_id`, `time_since_boot`, `slot_type`, `slot_index`))")
            // Keyed on cook_target alone, so at most one snapshot row exists per cook target.
            // Other identifying columns, such as appliance_id and session_id, are not part of the
            // key.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `cook_engine_snapshots` (`cook_target` TEXT NOT NULL, `program_counter` INTEGER NOT NULL, `appliance_id` TEXT NOT NULL, `plan_id` INTEGER NOT NULL, `program_id` TEXT NOT NULL, `program_state` TEXT NOT NULL, `probe_temperature` REAL, `step_info` INTEGER, `step_started` INTEGER, `time_started` INTEGER, `session_id` INTEGER, `probe_target_max_millis` INTEGER, `probe_wait_millis` INTEGER, `trigger_below_temp` INTEGER, `trigger_above_temp` INTEGER, PRIMARY KEY(`cook_target`))")
            // Two-column key: one row per burner_id within each appliance_id. For example, (A, 1)
            // and (A, 2) coexist, but a second (A, 1) collides.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `burner_spec` (`appliance_id` TEXT NOT NULL, `burner_id` INTEGER NOT NULL, `burner_type` INTEGER NOT NULL, `burner_stops` INTEGER NOT NULL, PRIMARY KEY(`appliance_id`, `burner_id`))")
            // Three-column key: one row per (appliance_id, spec_type, spec_id), so the same
            // spec_id may repeat across spec types or appliances.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `temperature_spec` (`appliance_id` TEXT NOT NULL, `spec_type` INTEGER NOT NULL, `spec_id` INTEGER NOT NULL, `min_temperature` INTEGER NOT NULL, `max_temperature` INTEGER NOT NULL, `default_temperature` INTEGER NOT NULL, `step` INTEGER NOT NULL, PRIMARY KEY(`appliance_id`, `spec_type`, `spec_id`))")
            // Room's own bookkeeping table. It is created here with the rest, but it is absent
            // from dropAllTables, the invalidation tracker and clearAllTables.
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // Stores the identity hash so that later opens can compare it with the one passed to
            // RoomOpenDelegate. INSERT OR REPLACE rewrites the single row with this id instead of
            // adding a new row each time createAllTables runs.
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '46cb829caa08e3258df351c8af9e8e31')")
          }

          // Drops the fourteen entity tables. In SQLite, dropping a table also drops its indexes,
          // so no DROP INDEX statements are needed. room_master_table is left in place. A table
          // added to createAllTables must be added here too; otherwise, after a rebuild, IF NOT
          // EXISTS would keep its old shape.
          public override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `companion_info_table`")
            connection.execSQL("DROP TABLE IF EXISTS `crypto_key_table`")
            connection.execSQL("DROP TABLE IF EXISTS `galaxy_appliance_pairing_info_table`")
            connection.execSQL("DROP TABLE IF EXISTS `key_value_table`")
            connection.execSQL("DROP TABLE IF EXISTS `session_info_table`")
            connection.execSQL("DROP TABLE IF EXISTS `json_data_table`")
            connection.execSQL("DROP TABLE IF EXISTS `subscription`")
            connection.execSQL("DROP TABLE IF EXISTS `appliance_details`")
            connection.execSQL("DROP TABLE IF EXISTS `app_review_data_table`")
            connection.execSQL("DROP TABLE IF EXISTS `boot_time`")
            connection.execSQL("DROP TABLE IF EXISTS `snapshot`")
            connection.execSQL("DROP TABLE IF EXISTS `cook_engine_snapshots`")
            connection.execSQL("DROP TABLE IF EXISTS `burner_spec`")
            connection.execSQL("DROP TABLE IF EXISTS `temperature_spec`")
          }

          // No statements run here; all schema work for a new file is done in createAllTables.
          public override fun onCreate(connection: SQLiteConnection) {
          }

          // Runs each time the database is opened. It hands the connection to the invalidation
          // tracker so it can start watching the tables listed in createInvalidationTracker.
          public override fun onOpen(connection: SQLiteConnection) {
            this@JuneSDKDataBase_Impl.internalInitInvalidationTracker(connection)
          }

          // Nothing extra follows a migration here; the structural check is done in
          // onValidateSchema.
          public override fun onPostMigrate(connection: SQLiteConnection) {
          }

          // Runs before migration steps and removes the sync triggers Room keeps for full-text
          // search tables, so migration statements do not fire them. This schema declares no such
          // tables, as the empty shadow-table map in createInvalidationTracker shows.
          public override fun onPreMigrate(connection: SQLiteConnection) {
            androidx.room.util.dropFtsSyncTriggers(connection)
          }

          // Compares each table's expected schema with the one found in the database.
          public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
            // For each table, the expected shape is built by hand and compared with what
            // TableInfo.read finds in the file. Column arguments are the name, declared type, NOT
            // NULL flag, position in the primary key (0 when not part of it) and DEFAULT text. For
            // example, id here is INTEGER, not null and key column 1, with no default.
            val _columnsCompanionInfo = LinkedHashMap<String, TableInfo.Column>()
            _columnsCompanionInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
            _columnsCompanionInfo.put("password", TableInfo.Column("password", "TEXT", true, 0, null, 1))
            _columnsCompanionInfo.put("companion_id", TableInfo.Column("companion_id", "TEXT", true, 0, null, 1))
            _columnsCompanionInfo.put("display_name", TableInfo.Column("display_name", "TEXT", true, 0, null, 1))
            _columnsCompanionInfo.put("companion_type", TableInfo.Column("companion_type", "TEXT", true, 0, null, 1))
            val _indicesCompanionInfo = mutableSetOf<TableInfo.Index>()
            // Indexes are compared by uniqueness, column list and sort order. Changing an index's
            // columns or their order in createAllTables without changing this line fails the
            // check.
            _indicesCompanionInfo.add(TableInfo.Index("index_companion_info_table_companion_id_companion_type", true, listOf("companion_id", "companion_type"), listOf("ASC", "ASC")))
            val _infoCompanionInfo = TableInfo("companion_info_table", _columnsCompanionInfo, mutableSetOf(), _indicesCompanionInfo)
            // Reads the table's actual columns, foreign keys and indexes from the open connection.
            // A missing table yields a description with no columns, which cannot equal the
            // expected one.
            val _existingCompanionInfo = TableInfo.read(connection, "companion_info_table")
            // The first mismatch returns at once, so the message names only that table with its
            // expected and found shapes, and tables later in this method go unchecked. Room treats
            // a false result as a failed open.
            if (!_infoCompanionInfo.equals(_existingCompanionInfo)) {
              return RoomOpenDelegate.ValidationResult(false, "companion_info_table(com.syrerex.sdk.cloud.db.CompanionInfoEntity).\n" +
                  " Expected:\n" + _infoCompanionInfo + "\n" +
                  " Found:\n" + _existingCompanionInfo)
            }
            // Each following block repeats the same build, read and compare steps for one more
            // table, in the order the tables are created.
            val _columnsCryptoKeys = LinkedHashMap<String, TableInfo.Column>()
            _columnsCryptoKeys.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
            _columnsCryptoKeys.put("local_id", TableInfo.Column("local_id", "TEXT", true, 0, null, 1))
            // A nullable column declared with DEFAULT NULL is described with the text NULL as its
            // default, matching its CREATE clause. A nullable column with no DEFAULT clause, such
            // as sku_id in the pairing table, passes null instead.
            _columnsCryptoKeys.put("server_id", TableInfo.Column("server_id", "TEXT", false, 0, "NULL", 1))
            _columnsCryptoKeys.put("encryption_public_key", TableInfo.Column("encryption_public_key", "BLOB", true, 0, null, 1))
            _columnsCryptoKeys.put("encryption_private_key", TableInfo.Column("encryption_private_key", "BLOB", true, 0, null, 1))
            _columnsCryptoKeys.put("signing_public_key", TableInfo.Column("signing_public_key", "BLOB", true, 0, null, 1))
            _columnsCryptoKeys.put("signing_private_key", TableInfo.Column("signing_private_key", "BLOB", true, 0, null, 1))
            val _indicesCryptoKeys = mutableSetOf<TableInfo.Index>()
            _indicesCryptoKeys.add(TableInfo.Index("index_crypto_key_table_local_id", true, listOf("local_id"), listOf("ASC")))
            _indicesCryptoKeys.add(TableInfo.Index("index_crypto_key_table_server_id", true, listOf("server_id"), listOf("ASC")))
            val _infoCryptoKeys = TableInfo("crypto_key_table", _columnsCryptoKeys, mutableSetOf(), _indicesCryptoKeys)
            val _existingCryptoKeys = TableInfo.read(connection, "crypto_key_table")
            if (!_infoCryptoKeys.equals(_existingCryptoKeys)) {
              return RoomOpenDelegate.ValidationResult(false, "crypto_key_table(com.syrerex.sdk.cloud.db.CryptoKeysEntity).\n" +
                  " Expected:\n" + _infoCryptoKeys + "\n" +
                  " Found:\n" + _existingCryptoKeys)
            }
            val _columnsAppliancePairingInfo = LinkedHashMap<String, TableInfo.Column>()
            _columnsAppliancePairingInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
            _columnsAppliancePairingInfo.put("ble_address", TableInfo.Column("ble_address", "TEXT", true, 0, null, 1))
            _columnsAppliancePairingInfo.put("display_name", TableInfo.Column("display_name", "TEXT", true, 0, null, 1))
            _columnsAppliancePairingInfo.put("appliance_id", TableInfo.Column("appliance_id", "TEXT", true, 0, null, 1))
            _columnsAppliancePairingInfo.put("serial_number", TableInfo.Column("serial_number", "TEXT", false, 0, "NULL", 1))
            _columnsAppliancePairingInfo.put("model", TableInfo.Column("model", "TEXT", true, 0, null, 1))
            _columnsAppliancePairingInfo.put("public_signing_key", TableInfo.Column("public_signing_key", "TEXT", true, 0, null, 1))
            _columnsAppliancePairingInfo.put("public_key", TableInfo.Column("public_key", "BLOB", true, 0, null, 1))
            _columnsAppliancePairingInfo.put("private_key", TableInfo.Column("private_key", "BLOB", true, 0, null, 1))
            _columnsAppliancePairingInfo.put("is_local_record", TableInfo.Column("is_local_record", "INTEGER", true, 0, null, 1))
            _columnsAppliancePairingInfo.put("client_type", TableInfo.Column("client_type", "TEXT", true, 0, null, 1))
            _columnsAppliancePairingInfo.put("sku_id", TableInfo.Column("sku_id", "TEXT", false, 0, null, 1))
            _columnsAppliancePairingInfo.put("model_name", TableInfo.Column("model_name", "TEXT", false, 0, null, 1))
            _columnsAppliancePairingInfo.put("model_image_url", TableInfo.Column("model_image_url", "TEXT", false, 0, null, 1))
            // Default texts are kept exactly as written in the CREATE statement, here false and 0.
            // Any change to a DEFAULT clause in createAllTables must be repeated in these
            // arguments.
            _columnsAppliancePairingInfo.put("is_fake_pairing", TableInfo.Column("is_fake_pairing", "INTEGER", true, 0, "false", 1))
            _columnsAppliancePairingInfo.put("controller_type", TableInfo.Column("controller_type", "INTEGER", true, 0, "0", 1))
            val _indicesAppliancePairingInfo = mutableSetOf<TableInfo.Index>()
            _indicesAppliancePairingInfo.add(TableInfo.Index("index_galaxy_appliance_pairing_info_table_ble_address", true, listOf("ble_address"), listOf("ASC")))
            _indicesAppliancePairingInfo.add(TableInfo.Index("index_galaxy_appliance_pairing_info_table_appliance_id", true, listOf("appliance_id"), listOf("ASC")))
            val _infoAppliancePairingInfo = TableInfo("galaxy_appliance_pairing_info_table", _columnsAppliancePairingInfo, mutableSetOf(), _indicesAppliancePairingInfo)
            val _existingAppliancePairingInfo = TableInfo.read(connection, "galaxy_appliance_pairing_info_table")
            if (!_infoAppliancePairingInfo.equals(_existingAppliancePairingInfo)) {
              return RoomOpenDelegate.ValidationResult(false, "galaxy_appliance_pairing_info_table(com.syrerex.sdk.cloud.db.AppliancePairingInfoEntity).\n" +
                  " Expected:\n" + _infoAppliancePairingInfo + "\n" +
                  " Found:\n" + _existingAppliancePairingInfo)
            }
            val _columnsKeyValue = LinkedHashMap<String, TableInfo.Column>()
            _columnsKeyValue.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
            _columnsKeyValue.put("key_name", TableInfo.Column("key_name", "TEXT", true, 0, null, 1))
            _columnsKeyValue.put("meta_data", TableInfo.Column("meta_data", "TEXT", true, 0, null, 1))
            _columnsKeyValue.put("string_value", TableInfo.Column("string_value", "TEXT", false, 0, "NULL", 1))
            _columnsKeyValue.put("boolean_value", TableInfo.Column("boolean_value", "INTEGER", false, 0, "NULL", 1))
            _columnsKeyValue.put("long_value", TableInfo.Column("long_value", "INTEGER", false, 0, "NULL", 1))
            val _indicesKeyValue = mutableSetOf<TableInfo.Index>()
            _indicesKeyValue.add(TableInfo.Index("index_key_value_table_key_name", true, listOf("key_name"), listOf("ASC")))
            val _infoKeyValue = TableInfo("key_value_table", _columnsKeyValue, mutableSetOf(), _indicesKeyValue)
            val _existingKeyValue = TableInfo.read(connection, "key_value_table")
            if (!_infoKeyValue.equals(_existingKeyValue)) {
              return RoomOpenDelegate.ValidationResult(false, "key_value_table(com.syrerex.sdk.cloud.db.KeyValueEntity).\n" +
                  " Expected:\n" + _infoKeyValue + "\n" +
                  " Found:\n" + _existingKeyValue)
            }
            val _columnsSessionInfo = LinkedHashMap<String, TableInfo.Column>()
            _columnsSessionInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
            _columnsSessionInfo.put("companion_type", TableInfo.Column("companion_type", "TEXT", true, 0, null, 1))
            _columnsSessionInfo.put("access_token", TableInfo.Column("access_token", "TEXT", true, 0, null, 1))
            _columnsSessionInfo.put("refresh_token", TableInfo.Column("refresh_token", "TEXT", true, 0, null, 1))
            _columnsSessionInfo.put("expires_in", TableInfo.Column("expires_in", "INTEGER", true, 0, "0", 1))
            _columnsSessionInfo.put("token_type", TableInfo.Column("token_type", "TEXT", true, 0, "''", 1))
            _columnsSessionInfo.put("scope", TableInfo.Column("scope", "TEXT", true, 0, "''", 1))
            // CURRENT_TIMESTAMP is recorded as default text, the same expression used in the
            // CREATE statement for session_info_table.
            _columnsSessionInfo.put("creation_time", TableInfo.Column("creation_time", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1))
            val _indicesSessionInfo = mutableSetOf<TableInfo.Index>()
            _indicesSessionInfo.add(TableInfo.Index("index_session_info_table_companion_type", true, listOf("companion_type"), listOf("ASC")))
            val _infoSessionInfo = TableInfo("session_info_table", _columnsSessionInfo, mutableSetOf(), _indicesSessionInfo)
            val _existingSessionInfo = TableInfo.read(connection, "session_info_table")
            if (!_infoSessionInfo.equals(_existingSessionInfo)) {
              return RoomOpenDelegate.ValidationResult(false, "session_info_table(com.syrerex.sdk.cloud.db.SessionInfoEntity).\n" +
                  " Expected:\n" + _infoSessionInfo + "\n" +
                  " Found:\n" + _existingSessionInfo)
            }
            val _columnsJsonData = LinkedHashMap<String, TableInfo.Column>()
            _columnsJsonData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
            _columnsJsonData.put("key_name", TableInfo.Column("key_name", "TEXT", true, 0, null, 1))
            _columnsJsonData.put("json_data", TableInfo.Column("json_data", "TEXT", true, 0, null, 1))
            val _indicesJsonData = mutableSetOf<TableInfo.Index>()
            _indicesJsonData.add(TableInfo.Index("index_json_data_table_key_name", true, listOf("key_name"), listOf("ASC")))
            val _infoJsonData = TableInfo("json_data_table", _columnsJsonData, mutableSetOf(), _indicesJsonData)
            val _existingJsonData = TableInfo.read(connection, "json_data_table")
            if (!_infoJsonData.equals(_existingJsonData)) {
              return RoomOpenDelegate.ValidationResult(false, "json_data_table(com.syrerex.sdk.cloud.db.JsonDataEntity).\n" +
                  " Expected:\n" + _infoJsonData + "\n" +
                  " Found:\n" + _existingJsonData)
            }
            val _columnsSubscription = LinkedHashMap<String, TableInfo.Column>()
            // Position 1 marks tier as the only primary key column, and its type is TEXT rather
            // than INTEGER.
            _columnsSubscription.put("tier", TableInfo.Column("tier", "TEXT", true, 1, null, 1))
            _columnsSubscription.put("expires", TableInfo.Column("expires", "INTEGER", true, 0, null, 1))
            _columnsSubscription.put("sku", TableInfo.Column("sku", "TEXT", false, 0, null, 1))
            // No secondary index is declared for subscription, so the expected index set is empty.
            // The same holds for appliance_details, snapshot, cook_engine_snapshots, burner_spec
            // and temperature_spec.
            val _infoSubscription = TableInfo("subscription", _columnsSubscription, mutableSetOf(), mutableSetOf())
            val _existingSubscription = TableInfo.read(connection, "subscription")
            if (!_infoSubscription.equals(_existingSubscription)) {
              return RoomOpenDelegate.ValidationResult(false, "subscription(com.syrerex.sdk.cloud.db.SubscriptionEntity).\n" +
                  " Expected:\n" + _infoSubscription + "\n" +
                  " Found:\n" + _existingSubscription)
            }
            val _columnsApplianceDetails = LinkedHashMap<String, TableInfo.Column>()
            _columnsApplianceDetails.put("appliance_id", TableInfo.Column("appliance_id", "TEXT", true, 1, null, 1))
            // known_appliance_capabilities_fields is the only column of this table with a default,
            // so it is the only one passing 0 here.
            _columnsApplianceDetails.put("known_appliance_capabilities_fields", TableInfo.Column("known_appliance_capabilities_fields", "INTEGER", true, 0, "0", 1))
            _columnsApplianceDetails.put("serial_number", TableInfo.Column("serial_number", "TEXT", false, 0, null, 1))
            _columnsApplianceDetails.put("grill_serial_number", TableInfo.Column("grill_serial_number", "TEXT", false, 0, null, 1))
            _columnsApplianceDetails.put("software_version", TableInfo.Column("software_version", "TEXT", false, 0, null, 1))
            _columnsApplianceDetails.put("hardware_version", TableInfo.Column("hardware_version", "TEXT", false, 0, null, 1))
            _columnsApplianceDetails.put("display_name", TableInfo.Column("display_name", "TEXT", false, 0, null, 1))
            _columnsApplianceDetails.put("sku", TableInfo.Column("sku", "TEXT", false, 0, null, 1))
            _columnsApplianceDetails.put("temp_unit", TableInfo.Column("temp_unit", "INTEGER", false, 0, null, 1))
            _columnsApplianceDetails.put("display_options", TableInfo.Column("display_options", "INTEGER", false, 0, null, 1))
            _columnsApplianceDetails.put("wifi_mac_address", TableInfo.Column("wifi_mac_address", "TEXT", false, 0, null, 1))
            _columnsApplianceDetails.put("other_capabilities", TableInfo.Column("other_capabilities", "INTEGER", false, 0, null, 1))
            _columnsApplianceDetails.put("device_class", TableInfo.Column("device_class", "INTEGER", false, 0, null, 1))
            _columnsApplianceDetails.put("burner_count", TableInfo.Column("burner_count", "INTEGER", false, 0, null, 1))
            _columnsApplianceDetails.put("control_interfaces", TableInfo.Column("control_interfaces", "INTEGER", false, 0, null, 1))
            _columnsApplianceDetails.put("sensor_interfaces", TableInfo.Column("sensor_interfaces", "INTEGER", false, 0, null, 1))
            _columnsApplianceDetails.put("region", TableInfo.Column("region", "INTEGER", false, 0, null, 1))
            _columnsApplianceDetails.put("stop_cooking_duration", TableInfo.Column("stop_cooking_duration", "REAL", false, 0, null, 1))
            _columnsApplianceDetails.put("fuel_type", TableInfo.Column("fuel_type", "INTEGER", false, 0, null, 1))
            _columnsApplianceDetails.put("max_wired_probes", TableInfo.Column("max_wired_probes", "INTEGER", false, 0, null, 1))
            _columnsApplianceDetails.put("max_wireless_probes", TableInfo.Column("max_wireless_probes", "INTEGER", false, 0, null, 1))
            val _infoApplianceDetails = TableInfo("appliance_details", _columnsApplianceDetails, mutableSetOf(), mutableSetOf())
            val _existingApplianceDetails = TableInfo.read(connection, "appliance_details")
            if (!_infoApplianceDetails.equals(_existingApplianceDetails)) {
              return RoomOpenDelegate.ValidationResult(false, "appliance_details(com.syrerex.sdk.cloud.db.ApplianceDetailsEntity).\n" +
                  " Expected:\n" + _infoApplianceDetails + "\n" +
                  " Found:\n" + _existingApplianceDetails)
            }
            val _columnsAppReviewData = LinkedHashMap<String, TableInfo.Column>()
            _columnsAppReviewData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
            _columnsAppReviewData.put("app_name", TableInfo.Column("app_name", "TEXT", true, 0, null, 1))
            _columnsAppReviewData.put("last_active_session_times", TableInfo.Column("last_active_session_times", "TEXT", true, 0, "''", 1))
            _columnsAppReviewData.put("last_app_review_time", TableInfo.Column("last_app_review_time", "REAL", true, 0, "0", 1))
            val _indicesAppReviewData = mutableSetOf<TableInfo.Index>()
            _indicesAppReviewData.add(TableInfo.Index("index_app_review_data_table_app_name", true, listOf("app_name"), listOf("ASC")))
            val _infoAppReviewData = TableInfo("app_review_data_table", _columnsAppReviewData, mutableSetOf(), _indicesAppReviewData)
            val _existingAppReviewData = TableInfo.read(connection, "app_review_data_table")
            if (!_infoAppReviewData.equals(_existingAppReviewData)) {
              return RoomOpenDelegate.ValidationResult(false, "app_review_data_table(com.syrerex.sdk.cloud.db.AppReviewDataEntity).\n" +
                  " Expected:\n" + _infoAppReviewData + "\n" +
                  " Found:\n" + _existingAppReviewData)
            }
            val _columnsBootTime = LinkedHashMap<String, TableInfo.Column>()
            _columnsBootTime.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
            _columnsBootTime.put("appliance_id", TableInfo.Column("appliance_id", "TEXT", true, 0, null, 1))
            _columnsBootTime.put("cook_history_session_id", TableInfo.Column("cook_history_session_id", "TEXT", true, 0, null, 1))
            _columnsBootTime.put("boot_count", TableInfo.Column("boot_count", "INTEGER", true, 0, null, 1))
            _columnsBootTime.put("time_since_boot", TableInfo.Column("time_since_boot", "REAL", true, 0, null, 1))
            _columnsBootTime.put("timestamp", TableInfo.Column("timestamp", "REAL", true, 0, null, 1))
            val _indicesBootTime = mutableSetOf<TableInfo.Index>()
            _indicesBootTime.add(TableInfo.Index("index_boot_time_appliance_id_cook_history_session_id_boot_count", true, listOf("appliance_id", "cook_history_session_id", "boot_count"), listOf("ASC", "ASC", "ASC")))
            val _infoBootTime = TableInfo("boot_time", _columnsBootTime, mutableSetOf(), _indicesBootTime)
            val _existingBootTime = TableInfo.read(connection, "boot_time")
            if (!_infoBootTime.equals(_existingBootTime)) {
              return RoomOpenDelegate.ValidationResult(false, "boot_time(com.syrerex.sdk.cloud.db.BootTimeEntity).\n" +
                  " Expected:\n" + _infoBootTime + "\n" +
                  " Found:\n" + _existingBootTime)
            }
            val _columnsSnapshot = LinkedHashMap<String, TableInfo.Column>()
            // Key positions 1 to 4 record the order of the composite primary key: boot_time_id,
            // time_since_boot, slot_type, slot_index. Swapping two numbers here, or two names in
            // the PRIMARY KEY clause, fails the check even though the columns are the same.
            _columnsSnapshot.put("boot_time_id", TableInfo.Column("boot_time_id", "INTEGER", true, 1, null, 1))
            _columnsSnapshot.put("time_since_boot", TableInfo.Column("time_since_boot", "REAL", true, 2, null, 1))
            _columnsSnapshot.put("slot_type", TableInfo.Column("slot_type", "INTEGER", true, 3, null, 1))
            _columnsSnapshot.put("slot_index", TableInfo.Column("slot_index", "INTEGER", true, 4, null, 1))
            _columnsSnapshot.put("slot_serial", TableInfo.Column("slot_serial", "TEXT", false, 0, null, 1))
            _columnsSnapshot.put("slot_sku", TableInfo.Column("slot_sku", "TEXT", false, 0, null, 1))
            _columnsSnapshot.put("slot_label", TableInfo.Column("slot_label", "TEXT", false, 0, null, 1))
            _columnsSnapshot.put("timer_id", TableInfo.Column("timer_id", "INTEGER", false, 0, null, 1))
            _columnsSnapshot.put("data_type", TableInfo.Column("data_type", "INTEGER", true, 0, null, 1))
            _columnsSnapshot.put("data_value", TableInfo.Column("data_value", "INTEGER", true, 0, null, 1))
            val _infoSnapshot = TableInfo("snapshot", _columnsSnapshot, mutableSetOf(), mutableSetOf())
            val _existingSnapshot = TableInfo.read(connection, "snapshot")
            if (!_infoSnapshot.equals(_existingSnapshot)) {
              return RoomOpenDelegate.ValidationResult(false, "snapshot(com.syrerex.sdk.cloud.db.SnapshotEntity).\n" +
                  " Expected:\n" + _infoSnapshot + "\n" +
                  " Found:\n" + _existingSnapshot)
            }
            val _columnsCookEngineSnapshots = LinkedHashMap<String, TableInfo.Column>()
            // cook_target is key position 1 and every other column is at 0, matching its
            // single-column primary key.
            _columnsCookEngineSnapshots.put("cook_target", TableInfo.Column("cook_target", "TEXT", true, 1, null, 1))
            _columnsCookEngineSnapshots.put("program_counter", TableInfo.Column("program_counter", "INTEGER", true, 0, null, 1))
            _columnsCookEngineSnapshots.put("appliance_id", TableInfo.Column("appliance_id", "TEXT", true, 0, null, 1))
            _columnsCookEngineSnapshots.put("plan_id", TableInfo.Column("plan_id", "INTEGER", true, 0, null, 1))
            _columnsCookEngineSnapshots.put("program_id", TableInfo.Column("program_id", "TEXT", true, 0, null, 1))
            _columnsCookEngineSnapshots.put("program_state", TableInfo.Column("program_state", "TEXT", true, 0, null, 1))
            _columnsCookEngineSnapshots.put("probe_temperature", TableInfo.Column("probe_temperature", "REAL", false, 0, null, 1))
            _columnsCookEngineSnapshots.put("step_info", TableInfo.Column("step_info", "INTEGER", false, 0, null, 1))
            _columnsCookEngineSnapshots.put("step_started", TableInfo.Column("step_started", "INTEGER", false, 0, null, 1))
            _columnsCookEngineSnapshots.put("time_started", TableInfo.Column("time_started", "INTEGER", false, 0, null, 1))
            _columnsCookEngineSnapshots.put("session_id", TableInfo.Column("session_id", "INTEGER", false, 0, null, 1))
            _columnsCookEngineSnapshots.put("probe_target_max_millis", TableInfo.Column("probe_target_max_millis", "INTEGER", false, 0, null, 1))
            _columnsCookEngineSnapshots.put("probe_wait_millis", TableInfo.Column("probe_wait_millis", "INTEGER", false, 0, null, 1))
            _columnsCookEngineSnapshots.put("trigger_below_temp", TableInfo.Column("trigger_below_temp", "INTEGER", false, 0, null, 1))
            _columnsCookEngineSnapshots.put("trigger_above_temp", TableInfo.Column("trigger_above_temp", "INTEGER", false, 0, null, 1))
            val _infoCookEngineSnapshots = TableInfo("cook_engine_snapshots", _columnsCookEngineSnapshots, mutableSetOf(), mutableSetOf())
            val _existingCookEngineSnapshots = TableInfo.read(connection, "cook_engine_snapshots")
            if (!_infoCookEngineSnapshots.equals(_existingCookEngineSnapshots)) {
              return RoomOpenDelegate.ValidationResult(false, "cook_engine_snapshots(com.syrerex.sdk.cloud.db.CookEngineSnapshotEntity).\n" +
                  " Expected:\n" + _infoCookEngineSnapshots + "\n" +
                  " Found:\n" + _existingCookEngineSnapshots)
            }
            val _columnsBurnerSpec = LinkedHashMap<String, TableInfo.Column>()
            // Positions 1 and 2 follow the PRIMARY KEY(appliance_id, burner_id) order used in
            // createAllTables.
            _columnsBurnerSpec.put("appliance_id", TableInfo.Column("appliance_id", "TEXT", true, 1, null, 1))
            _columnsBurnerSpec.put("burner_id", TableInfo.Column("burner_id", "INTEGER", true, 2, null, 1))
            _columnsBurnerSpec.put("burner_type", TableInfo.Column("burner_type", "INTEGER", true, 0, null, 1))
            _columnsBurnerSpec.put("burner_stops", TableInfo.Column("burner_stops", "INTEGER", true, 0, null, 1))
            val _infoBurnerSpec = TableInfo("burner_spec", _columnsBurnerSpec, mutableSetOf(), mutableSetOf())
            val _existingBurnerSpec = TableInfo.read(connection, "burner_spec")
            if (!_infoBurnerSpec.equals(_existingBurnerSpec)) {
              return RoomOpenDelegate.ValidationResult(false, "burner_spec(com.syrerex.sdk.cloud.db.BurnerSpecEntity).\n" +
                  " Expected:\n" + _infoBurnerSpec + "\n" +
                  " Found:\n" + _existingBurnerSpec)
            }
            val _columnsTemperatureSpec = LinkedHashMap<String, TableInfo.Column>()
            // Positions 1 to 3 follow the PRIMARY KEY(appliance_id, spec_type, spec_id) order used
            // in createAllTables.
            _columnsTemperatureSpec.put("appliance_id", TableInfo.Column("appliance_id", "TEXT", true, 1, null, 1))
            _columnsTemperatureSpec.put("spec_type", TableInfo.Column("spec_type", "INTEGER", true, 2, null, 1))
            _columnsTemperatureSpec.put("spec_id", TableInfo.Column("spec_id", "INTEGER", true, 3, null, 1))
            _columnsTemperatureSpec.put("min_temperature", TableInfo.Column("min_temperature", "INTEGER", true, 0, null, 1))
            _columnsTemperatureSpec.put("max_temperature", TableInfo.Column("max_temperature", "INTEGER", true, 0, null, 1))
            _columnsTemperatureSpec.put("default_temperature", TableInfo.Column("default_temperature", "INTEGER", true, 0, null, 1))
            _columnsTemperatureSpec.put("step", TableInfo.Column("step", "INTEGER", true, 0, null, 1))
            val _infoTemperatureSpec = TableInfo("temperature_spec", _columnsTemperatureSpec, mutableSetOf(), mutableSetOf())
            val _existingTemperatureSpec = TableInfo.read(connection, "temperature_spec")
            if (!_infoTemperatureSpec.equals(_existingTemperatureSpec)) {
              return RoomOpenDelegate.ValidationResult(false, "temperature_spec(com.syrerex.sdk.cloud.db.TemperatureSpecEntity).\n" +
                  " Expected:\n" + _infoTemperatureSpec + "\n" +
                  " Found:\n" + _existingTemperatureSpec)
            }
            // Reached only when all fourteen tables matched; a successful result carries no
            // message.
            return RoomOpenDelegate.ValidationResult(true, null)
          }
        }
    return _openDelegate
  }

  /**
   * Lists the tables whose writes Room observes, so queries watching these tables learn of
   * changes. Both maps are empty because this schema has no full-text shadow tables and no views.
   * The names must be the exact SQL table names, and they are the same fourteen that appear in
   * dropAllTables and clearAllTables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "companion_info_table", "crypto_key_table", "galaxy_appliance_pairing_info_table", "key_value_table", "session_info_table", "json_data_table", "subscription", "appliance_details", "app_review_data_table", "boot_time", "snapshot", "cook_engine_snapshots", "burner_spec", "temperature_spec")
  }

  public override fun clearAllTables() {
    // Deletes every row of the fourteen tables while keeping the tables and indexes themselves.
    // The false argument tells performClear there are no foreign keys to handle, which matches the
    // empty foreign-key sets in onValidateSchema.
    super.performClear(false, "companion_info_table", "crypto_key_table", "galaxy_appliance_pairing_info_table", "key_value_table", "session_info_table", "json_data_table", "subscription", "appliance_details", "app_review_data_table", "boot_time", "snapshot", "cook_engine_snapshots", "burner_spec", "temperature_spec")
  }

  /**
   * No auto migration needs a spec class, so the set is empty and createAutoMigrations ignores its
   * map argument.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()

  /**
   * Maps each DAO interface to the type converter classes its implementation reports it needs.
   * Room checks this map against the converters supplied to the builder. All thirteen DAOs appear,
   * one entry each.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
    _typeConvertersMap.put(CompanionInfoDao::class, CompanionInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CryptoKeysDao::class, CryptoKeysDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AppliancePairingInfoDao::class, AppliancePairingInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(KeyValueDao::class, KeyValueDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SessionInfoDao::class, SessionInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(JsonDataDao::class, JsonDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SubscriptionDao::class, SubscriptionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ApplianceDetailsDao::class, ApplianceDetailsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AppReviewDataDao::class, AppReviewDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CookEngineSnapshotDao::class, CookEngineSnapshotDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CookHistoryDao::class, CookHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BurnerSpecDao::class, BurnerSpecDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TemperatureSpecDao::class, TemperatureSpecDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns the upgrade steps Room may chain by version to reach 18. For example, a file at
   * version 15 runs 15_16, 16_17 and 17_18 in that order. Each step carries its own from and to
   * versions, so the order of this list does not set the order in which steps run.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations = mutableListOf<Migration>()
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_1_2_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_2_3_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_3_4_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_4_5_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_6_7_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_7_8_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_8_9_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_9_10_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_11_12_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_13_14_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_15_16_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_16_17_Impl())
    _autoMigrations.add(JuneSDKDataBase_AutoMigration_17_18_Impl())
    return _autoMigrations
  }

  /**
   * Each getter returns the lazy instance from the matching field, creating it on the first call;
   * later calls return the same object.
   */
  public override fun companionInfoDao(): CompanionInfoDao = _companionInfoDao.value

  public override fun cryptoKeysDao(): CryptoKeysDao = _cryptoKeysDao.value

  public override fun appliancePairingInfoDao(): AppliancePairingInfoDao = _appliancePairingInfoDao.value

  public override fun keyValueDao(): KeyValueDao = _keyValueDao.value

  public override fun sessionInfoDao(): SessionInfoDao = _sessionInfoDao.value

  public override fun jsonDataDao(): JsonDataDao = _jsonDataDao.value

  public override fun subscriptionDao(): SubscriptionDao = _subscriptionDao.value

  public override fun applianceDetailsDao(): ApplianceDetailsDao = _applianceDetailsDao.value

  public override fun appReviewDataDao(): AppReviewDataDao = _appReviewDataDao.value

  public override fun cookEngineSnapshotDao(): CookEngineSnapshotDao = _cookEngineSnapshotDao.value

  public override fun cookHistoryDao(): CookHistoryDao = _cookHistoryDao.value

  public override fun burnerSpecDao(): BurnerSpecDao = _burnerSpecDao.value

  public override fun temperatureSpecDao(): TemperatureSpecDao = _temperatureSpecDao.value
}
