/*
 * Defines a Room database over ten SQLite tables and supplies what Room needs to open it. f wraps
 * a RoomOpenHelper delegate for schema version 6: a creates every table and index, b drops the
 * data tables, c and d run when the file is created and opened, and g compares each table against
 * its expected columns and indices. e, h, n and o give Room the invalidation tracker over the same
 * ten tables, the chain of automatic migrations, an empty spec set and each DAO's converter list.
 * Ten DAO getters each build their implementation lazily, once per database instance, under a lock
 * on this. The delegate methods share the base-class fields a and h.
 */
package com.zensaro.sdk.cloud.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import z3.i_2;
import z3.j_2;

/**
 * The suppressed warnings cover the raw HashSet used for every empty foreign-key set and the raw
 * Map and Set in the signatures of h and n.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JuneSDKDataBase_Impl extends JuneSDKDataBase {
  // Each DAO field starts null and its getter fills it at most once; volatile lets a thread that
  // skips the lock still see a fully built object written by another thread under the lock.
  private volatile CompanionInfoDao _companionInfoDao;

  // Filled only by getCryptoKeysDao, with a CryptoKeysDao_Impl built over this database.
  private volatile CryptoKeysDao _cryptoKeysDao;

  // Filled only by getGalaxyAppliancePairingInfoDao.
  private volatile GalaxyAppliancePairingInfoDao _galaxyAppliancePairingInfoDao;

  // Filled only by getKeyValueDao.
  private volatile KeyValueDao _keyValueDao;

  // Filled only by getOvenPairingInfoDao.
  private volatile OvenPairingInfoDao _ovenPairingInfoDao;

  // Filled only by getSessionInfoDao.
  private volatile SessionInfoDao _sessionInfoDao;

  // Filled only by getJsonDataDao.
  private volatile JsonDataDao _jsonDataDao;

  // Filled only by getSubscriptionDao.
  private volatile SubscriptionDao _subscriptionDao;

  // Filled only by getApplianceDetailsDao.
  private volatile ApplianceDetailsDao _applianceDetailsDao;

  // Filled only by getAppReviewDataDao.
  private volatile AppReviewDataDao _appReviewDataDao;

  // Builds the SQLite open helper with the schema delegate for version 6.
  @Override
  protected j_2 f(DatabaseConfiguration configuration) {
    // The delegate is constructed with version 6, and the first string passed after it equals the
    // hash that a writes into room_master_table, so the two must stay identical whenever the
    // schema here changes.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Creates all tables and indices.
      @Override
      public void a(i_2 db) {
        // IF NOT EXISTS turns each statement into a no-op for a table already present, so running
        // a against a file that holds some tables creates only the missing ones and leaves
        // existing rows untouched.
        db.H("CREATE TABLE IF NOT EXISTS `companion_info_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `password` TEXT NOT NULL, `companion_id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `companion_type` TEXT NOT NULL)");
        // The unique index is on the pair, so one companion_id may appear once per companion_type:
        // the same id under two different types gives two rows, while the same id and type twice
        // is rejected by SQLite.
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_companion_info_table_companion_id_companion_type` ON `companion_info_table` (`companion_id`, `companion_type`)");
        // Four key columns are NOT NULL BLOBs, so a row cannot be stored with any of them missing;
        // server_id is the only nullable identifier in this table.
        db.H("CREATE TABLE IF NOT EXISTS `crypto_key_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_id` TEXT NOT NULL, `server_id` TEXT DEFAULT NULL, `encryption_public_key` BLOB NOT NULL, `encryption_private_key` BLOB NOT NULL, `signing_public_key` BLOB NOT NULL, `signing_private_key` BLOB NOT NULL)");
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_crypto_key_table_local_id` ON `crypto_key_table` (`local_id`)");
        // SQLite treats NULLs as distinct in a unique index, so any number of rows may still lack
        // a server_id, while every non-null server_id must be unique.
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_crypto_key_table_server_id` ON `crypto_key_table` (`server_id`)");
        // The DEFAULT false text must stay as written, because g expects the default string
        // "false" for is_fake_pairing; sku_id, model_name and model_image_url have neither NOT
        // NULL nor a default.
        db.H("CREATE TABLE IF NOT EXISTS `galaxy_appliance_pairing_info_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ble_address` TEXT NOT NULL, `display_name` TEXT NOT NULL, `appliance_id` TEXT NOT NULL, `serial_number` TEXT DEFAULT NULL, `model` TEXT NOT NULL, `public_signing_key` TEXT NOT NULL, `public_key` BLOB NOT NULL, `private_key` BLOB NOT NULL, `is_local_record` INTEGER NOT NULL, `client_type` TEXT NOT NULL, `sku_id` TEXT, `model_name` TEXT, `model_image_url` TEXT, `is_fake_pairing` INTEGER NOT NULL DEFAULT false)");
        // ble_address and appliance_id are each unique on their own, so a second pairing row that
        // repeats either one conflicts even if the other differs.
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_galaxy_appliance_pairing_info_table_ble_address` ON `galaxy_appliance_pairing_info_table` (`ble_address`)");
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_galaxy_appliance_pairing_info_table_appliance_id` ON `galaxy_appliance_pairing_info_table` (`appliance_id`)");
        // Only key_name is unique; the three typed value columns default to NULL, so a row may set
        // one of them and leave the others empty.
        db.H("CREATE TABLE IF NOT EXISTS `key_value_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_name` TEXT NOT NULL, `meta_data` TEXT NOT NULL, `string_value` TEXT DEFAULT NULL, `boolean_value` INTEGER DEFAULT NULL, `long_value` INTEGER DEFAULT NULL)");
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_key_value_table_key_name` ON `key_value_table` (`key_name`)");
        // Every column here is NOT NULL with no default, so each insert must supply all seven
        // values besides id.
        db.H("CREATE TABLE IF NOT EXISTS `oven_pairing_info_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `oven_id` TEXT NOT NULL, `oven_name` TEXT NOT NULL, `model_number` TEXT NOT NULL, `version` TEXT NOT NULL, `serial_number` TEXT NOT NULL, `public_signing_key` TEXT NOT NULL, `public_encryption_key` TEXT NOT NULL)");
        // As in the pairing table above, serial_number and oven_id are each unique by themselves.
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_oven_pairing_info_table_serial_number` ON `oven_pairing_info_table` (`serial_number`)");
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_oven_pairing_info_table_oven_id` ON `oven_pairing_info_table` (`oven_id`)");
        // Unlike most tables, four columns carry defaults (0, two empty strings and SQLite's
        // CURRENT_TIMESTAMP), which g checks as the exact texts "0", "''" and "CURRENT_TIMESTAMP".
        db.H("CREATE TABLE IF NOT EXISTS `session_info_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `companion_type` TEXT NOT NULL, `access_token` TEXT NOT NULL, `refresh_token` TEXT NOT NULL, `expires_in` INTEGER NOT NULL DEFAULT 0, `token_type` TEXT NOT NULL DEFAULT '', `scope` TEXT NOT NULL DEFAULT '', `creation_time` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
        // With companion_type unique, the table holds at most one session row per companion type.
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_info_table_companion_type` ON `session_info_table` (`companion_type`)");
        // key_name is unique, so each key maps to at most one JSON text.
        db.H("CREATE TABLE IF NOT EXISTS `json_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_name` TEXT NOT NULL, `json_data` TEXT NOT NULL)");
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_json_data_table_key_name` ON `json_data_table` (`key_name`)");
        // subscription and appliance_details use a text column as PRIMARY KEY instead of an
        // autoincrement id and get no extra index, so g expects an empty index set for both.
        db.H("CREATE TABLE IF NOT EXISTS `subscription` (`tier` TEXT NOT NULL, `expires` INTEGER NOT NULL, `sku` TEXT, PRIMARY KEY(`tier`))");
        // appliance_id is the key and every other column is nullable, so a row may hold only the
        // id.
        db.H("CREATE TABLE IF NOT EXISTS `appliance_details` (`appliance_id` TEXT NOT NULL, `serial_number` TEXT, `software_version` TEXT, `hardware_version` TEXT, `display_name` TEXT, `sku` TEXT, `temp_unit` INTEGER, PRIMARY KEY(`appliance_id`))");
        // last_app_review_time is the only REAL column in the schema; it defaults to 0 and
        // last_active_session_times to an empty string.
        db.H("CREATE TABLE IF NOT EXISTS `app_review_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `last_active_session_times` TEXT NOT NULL DEFAULT '', `last_app_review_time` REAL NOT NULL DEFAULT 0)");
        db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_review_data_table_app_name` ON `app_review_data_table` (`app_name`)");
        // Room's own bookkeeping table is created last, after all ten data tables.
        db.H("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row however often a runs; the hash
        // value must match the one handed to RoomOpenHelper.
        db.H("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bf81f2f6ad27fdcd8f6de73d547eb497')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void b(i_2 db) {
        // b drops the same ten data tables that a creates but leaves room_master_table; IF EXISTS
        // lets it run on a file missing some of them.
        db.H("DROP TABLE IF EXISTS `companion_info_table`");
        db.H("DROP TABLE IF EXISTS `crypto_key_table`");
        db.H("DROP TABLE IF EXISTS `galaxy_appliance_pairing_info_table`");
        db.H("DROP TABLE IF EXISTS `key_value_table`");
        db.H("DROP TABLE IF EXISTS `oven_pairing_info_table`");
        db.H("DROP TABLE IF EXISTS `session_info_table`");
        db.H("DROP TABLE IF EXISTS `json_data_table`");
        db.H("DROP TABLE IF EXISTS `subscription`");
        db.H("DROP TABLE IF EXISTS `appliance_details`");
        db.H("DROP TABLE IF EXISTS `app_review_data_table`");
        // When h is null the tables are still dropped and nothing else happens; otherwise b(db) is
        // called on each element in index order, only after all drops finish.
        if (JuneSDKDataBase_Impl.this.h != null) {
          // The size is read once before the loop, so elements added to h during the loop are not
          // visited.
          for (int _i = 0, _size = JuneSDKDataBase_Impl.this.h.size(); _i < _size; _i++) {
            JuneSDKDataBase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      public void c(i_2 db) {
        // c only forwards to each element's a(db), in list order, and does nothing when h is null.
        if (JuneSDKDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = JuneSDKDataBase_Impl.this.h.size(); _i < _size; _i++) {
            JuneSDKDataBase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      // Stores the opened database, sets up invalidation tracking and notifies the callbacks.
      @Override
      public void d(i_2 db) {
        // a is assigned before u(db) runs and before any element of h is called, so both run with
        // the field already set to this db.
        JuneSDKDataBase_Impl.this.a = db;
        JuneSDKDataBase_Impl.this.u(db);
        // Elements of h get c(db) only after u(db) has returned.
        if (JuneSDKDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = JuneSDKDataBase_Impl.this.h.size(); _i < _size; _i++) {
            JuneSDKDataBase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      // Runs before a migration.
      @Override
      public void f(i_2 db) {
        x3.b_2.b(db);
      }

      // Runs after a migration.
      @Override
      public void e(i_2 db) {
      }

      // Checks every table against the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult g(i_2 db) {
        // Each table check follows the same steps: build the expected columns, foreign keys and
        // indices, wrap them in an x3.d_2 under the table name, get x3.d_2.a(db, name) for the
        // same name, and compare with equals. The map's initial capacity equals the column count,
        // five here.
        final HashMap<String, x3.d_2.a_2> _columnsCompanionInfoTable = new HashMap<String, x3.d_2.a_2>(5);
        // In each column entry the third argument is true exactly where the CREATE statement says
        // NOT NULL, and the fourth is 1 only for the PRIMARY KEY column, so id here gets 1 and the
        // other four columns 0.
        _columnsCompanionInfoTable.put("id", new x3.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsCompanionInfoTable.put("password", new x3.d_2.a_2("password", "TEXT", true, 0, null, 1));
        _columnsCompanionInfoTable.put("companion_id", new x3.d_2.a_2("companion_id", "TEXT", true, 0, null, 1));
        _columnsCompanionInfoTable.put("display_name", new x3.d_2.a_2("display_name", "TEXT", true, 0, null, 1));
        _columnsCompanionInfoTable.put("companion_type", new x3.d_2.a_2("companion_type", "TEXT", true, 0, null, 1));
        // No table declares a foreign key, so every foreign-key set is empty.
        final HashSet _foreignKeysCompanionInfoTable = new HashSet(0);
        final HashSet<x3.d_2.e_2> _indicesCompanionInfoTable = new HashSet<x3.d_2.e_2>(1);
        // An index entry lists its name, the unique flag, its columns in index order and one "ASC"
        // per column, matching the composite index that a creates.
        _indicesCompanionInfoTable.add(new x3.d_2.e_2("index_companion_info_table_companion_id_companion_type", true, Arrays.asList("companion_id", "companion_type"), Arrays.asList("ASC", "ASC")));
        final x3.d_2 _infoCompanionInfoTable = new x3.d_2("companion_info_table", _columnsCompanionInfoTable, _foreignKeysCompanionInfoTable, _indicesCompanionInfoTable);
        final x3.d_2 _existingCompanionInfoTable = x3.d_2.a(db, "companion_info_table");
        // The first table that differs returns at once, so later tables are not checked and the
        // message describes only that one table.
        if (!_infoCompanionInfoTable.equals(_existingCompanionInfoTable)) {
          // The message names the table and its entity class, then prints the expected and the
          // found values through their toString.
          return new RoomOpenHelper.ValidationResult(false, "companion_info_table(com.zensaro.sdk.cloud.db.CompanionInfoEntity).\n"
                  + " Expected:\n" + _infoCompanionInfoTable + "\n"
                  + " Found:\n" + _existingCompanionInfoTable);
        }
        final HashMap<String, x3.d_2.a_2> _columnsCryptoKeyTable = new HashMap<String, x3.d_2.a_2>(7);
        _columnsCryptoKeyTable.put("id", new x3.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsCryptoKeyTable.put("local_id", new x3.d_2.a_2("local_id", "TEXT", true, 0, null, 1));
        // The fifth argument holds the DEFAULT clause text: server_id gets the string "NULL"
        // because CREATE says DEFAULT NULL, whereas a column with no clause, such as sku_id
        // further on, gets Java null.
        _columnsCryptoKeyTable.put("server_id", new x3.d_2.a_2("server_id", "TEXT", false, 0, "NULL", 1));
        _columnsCryptoKeyTable.put("encryption_public_key", new x3.d_2.a_2("encryption_public_key", "BLOB", true, 0, null, 1));
        _columnsCryptoKeyTable.put("encryption_private_key", new x3.d_2.a_2("encryption_private_key", "BLOB", true, 0, null, 1));
        _columnsCryptoKeyTable.put("signing_public_key", new x3.d_2.a_2("signing_public_key", "BLOB", true, 0, null, 1));
        _columnsCryptoKeyTable.put("signing_private_key", new x3.d_2.a_2("signing_private_key", "BLOB", true, 0, null, 1));
        final HashSet _foreignKeysCryptoKeyTable = new HashSet(0);
        final HashSet<x3.d_2.e_2> _indicesCryptoKeyTable = new HashSet<x3.d_2.e_2>(2);
        _indicesCryptoKeyTable.add(new x3.d_2.e_2("index_crypto_key_table_local_id", true, Arrays.asList("local_id"), Arrays.asList("ASC")));
        // Both single-column unique indexes must be present; a missing or extra index makes the
        // sets unequal.
        _indicesCryptoKeyTable.add(new x3.d_2.e_2("index_crypto_key_table_server_id", true, Arrays.asList("server_id"), Arrays.asList("ASC")));
        final x3.d_2 _infoCryptoKeyTable = new x3.d_2("crypto_key_table", _columnsCryptoKeyTable, _foreignKeysCryptoKeyTable, _indicesCryptoKeyTable);
        final x3.d_2 _existingCryptoKeyTable = x3.d_2.a(db, "crypto_key_table");
        if (!_infoCryptoKeyTable.equals(_existingCryptoKeyTable)) {
          return new RoomOpenHelper.ValidationResult(false, "crypto_key_table(com.zensaro.sdk.cloud.db.CryptoKeysEntity).\n"
                  + " Expected:\n" + _infoCryptoKeyTable + "\n"
                  + " Found:\n" + _existingCryptoKeyTable);
        }
        // Capacity 15 again matches the fifteen columns in the CREATE statement.
        final HashMap<String, x3.d_2.a_2> _columnsGalaxyAppliancePairingInfoTable = new HashMap<String, x3.d_2.a_2>(15);
        _columnsGalaxyAppliancePairingInfoTable.put("id", new x3.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("ble_address", new x3.d_2.a_2("ble_address", "TEXT", true, 0, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("display_name", new x3.d_2.a_2("display_name", "TEXT", true, 0, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("appliance_id", new x3.d_2.a_2("appliance_id", "TEXT", true, 0, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("serial_number", new x3.d_2.a_2("serial_number", "TEXT", false, 0, "NULL", 1));
        _columnsGalaxyAppliancePairingInfoTable.put("model", new x3.d_2.a_2("model", "TEXT", true, 0, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("public_signing_key", new x3.d_2.a_2("public_signing_key", "TEXT", true, 0, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("public_key", new x3.d_2.a_2("public_key", "BLOB", true, 0, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("private_key", new x3.d_2.a_2("private_key", "BLOB", true, 0, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("is_local_record", new x3.d_2.a_2("is_local_record", "INTEGER", true, 0, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("client_type", new x3.d_2.a_2("client_type", "TEXT", true, 0, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("sku_id", new x3.d_2.a_2("sku_id", "TEXT", false, 0, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("model_name", new x3.d_2.a_2("model_name", "TEXT", false, 0, null, 1));
        _columnsGalaxyAppliancePairingInfoTable.put("model_image_url", new x3.d_2.a_2("model_image_url", "TEXT", false, 0, null, 1));
        // The expected default is the text "false", matching the clause in a.
        _columnsGalaxyAppliancePairingInfoTable.put("is_fake_pairing", new x3.d_2.a_2("is_fake_pairing", "INTEGER", true, 0, "false", 1));
        final HashSet _foreignKeysGalaxyAppliancePairingInfoTable = new HashSet(0);
        final HashSet<x3.d_2.e_2> _indicesGalaxyAppliancePairingInfoTable = new HashSet<x3.d_2.e_2>(2);
        _indicesGalaxyAppliancePairingInfoTable.add(new x3.d_2.e_2("index_galaxy_appliance_pairing_info_table_ble_address", true, Arrays.asList("ble_address"), Arrays.asList("ASC")));
        _indicesGalaxyAppliancePairingInfoTable.add(new x3.d_2.e_2("index_galaxy_appliance_pairing_info_table_appliance_id", true, Arrays.asList("appliance_id"), Arrays.asList("ASC")));
        final x3.d_2 _infoGalaxyAppliancePairingInfoTable = new x3.d_2("galaxy_appliance_pairing_info_table", _columnsGalaxyAppliancePairingInfoTable, _foreignKeysGalaxyAppliancePairingInfoTable, _indicesGalaxyAppliancePairingInfoTable);
        final x3.d_2 _existingGalaxyAppliancePairingInfoTable = x3.d_2.a(db, "galaxy_appliance_pairing_info_table");
        if (!_infoGalaxyAppliancePairingInfoTable.equals(_existingGalaxyAppliancePairingInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "galaxy_appliance_pairing_info_table(com.zensaro.sdk.cloud.db.GalaxyAppliancePairingInfoEntity).\n"
                  + " Expected:\n" + _infoGalaxyAppliancePairingInfoTable + "\n"
                  + " Found:\n" + _existingGalaxyAppliancePairingInfoTable);
        }
        final HashMap<String, x3.d_2.a_2> _columnsKeyValueTable = new HashMap<String, x3.d_2.a_2>(6);
        _columnsKeyValueTable.put("id", new x3.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsKeyValueTable.put("key_name", new x3.d_2.a_2("key_name", "TEXT", true, 0, null, 1));
        _columnsKeyValueTable.put("meta_data", new x3.d_2.a_2("meta_data", "TEXT", true, 0, null, 1));
        // These three value columns are the ones declared DEFAULT NULL, hence false for NOT NULL
        // and "NULL" as the default text.
        _columnsKeyValueTable.put("string_value", new x3.d_2.a_2("string_value", "TEXT", false, 0, "NULL", 1));
        _columnsKeyValueTable.put("boolean_value", new x3.d_2.a_2("boolean_value", "INTEGER", false, 0, "NULL", 1));
        _columnsKeyValueTable.put("long_value", new x3.d_2.a_2("long_value", "INTEGER", false, 0, "NULL", 1));
        final HashSet _foreignKeysKeyValueTable = new HashSet(0);
        final HashSet<x3.d_2.e_2> _indicesKeyValueTable = new HashSet<x3.d_2.e_2>(1);
        _indicesKeyValueTable.add(new x3.d_2.e_2("index_key_value_table_key_name", true, Arrays.asList("key_name"), Arrays.asList("ASC")));
        final x3.d_2 _infoKeyValueTable = new x3.d_2("key_value_table", _columnsKeyValueTable, _foreignKeysKeyValueTable, _indicesKeyValueTable);
        final x3.d_2 _existingKeyValueTable = x3.d_2.a(db, "key_value_table");
        if (!_infoKeyValueTable.equals(_existingKeyValueTable)) {
          return new RoomOpenHelper.ValidationResult(false, "key_value_table(com.zensaro.sdk.cloud.db.KeyValueEntity).\n"
                  + " Expected:\n" + _infoKeyValueTable + "\n"
                  + " Found:\n" + _existingKeyValueTable);
        }
        final HashMap<String, x3.d_2.a_2> _columnsOvenPairingInfoTable = new HashMap<String, x3.d_2.a_2>(8);
        _columnsOvenPairingInfoTable.put("id", new x3.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsOvenPairingInfoTable.put("oven_id", new x3.d_2.a_2("oven_id", "TEXT", true, 0, null, 1));
        _columnsOvenPairingInfoTable.put("oven_name", new x3.d_2.a_2("oven_name", "TEXT", true, 0, null, 1));
        _columnsOvenPairingInfoTable.put("model_number", new x3.d_2.a_2("model_number", "TEXT", true, 0, null, 1));
        _columnsOvenPairingInfoTable.put("version", new x3.d_2.a_2("version", "TEXT", true, 0, null, 1));
        // Here serial_number is NOT NULL, unlike the nullable serial_number columns of the galaxy
        // pairing and appliance_details tables.
        _columnsOvenPairingInfoTable.put("serial_number", new x3.d_2.a_2("serial_number", "TEXT", true, 0, null, 1));
        _columnsOvenPairingInfoTable.put("public_signing_key", new x3.d_2.a_2("public_signing_key", "TEXT", true, 0, null, 1));
        _columnsOvenPairingInfoTable.put("public_encryption_key", new x3.d_2.a_2("public_encryption_key", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysOvenPairingInfoTable = new HashSet(0);
        final HashSet<x3.d_2.e_2> _indicesOvenPairingInfoTable = new HashSet<x3.d_2.e_2>(2);
        _indicesOvenPairingInfoTable.add(new x3.d_2.e_2("index_oven_pairing_info_table_serial_number", true, Arrays.asList("serial_number"), Arrays.asList("ASC")));
        _indicesOvenPairingInfoTable.add(new x3.d_2.e_2("index_oven_pairing_info_table_oven_id", true, Arrays.asList("oven_id"), Arrays.asList("ASC")));
        final x3.d_2 _infoOvenPairingInfoTable = new x3.d_2("oven_pairing_info_table", _columnsOvenPairingInfoTable, _foreignKeysOvenPairingInfoTable, _indicesOvenPairingInfoTable);
        final x3.d_2 _existingOvenPairingInfoTable = x3.d_2.a(db, "oven_pairing_info_table");
        if (!_infoOvenPairingInfoTable.equals(_existingOvenPairingInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "oven_pairing_info_table(com.zensaro.sdk.cloud.db.OvenPairingInfoEntity).\n"
                  + " Expected:\n" + _infoOvenPairingInfoTable + "\n"
                  + " Found:\n" + _existingOvenPairingInfoTable);
        }
        final HashMap<String, x3.d_2.a_2> _columnsSessionInfoTable = new HashMap<String, x3.d_2.a_2>(8);
        _columnsSessionInfoTable.put("id", new x3.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSessionInfoTable.put("companion_type", new x3.d_2.a_2("companion_type", "TEXT", true, 0, null, 1));
        _columnsSessionInfoTable.put("access_token", new x3.d_2.a_2("access_token", "TEXT", true, 0, null, 1));
        _columnsSessionInfoTable.put("refresh_token", new x3.d_2.a_2("refresh_token", "TEXT", true, 0, null, 1));
        // Defaults are compared as SQL text, so "0" and "''" must match the CREATE statement
        // character for character.
        _columnsSessionInfoTable.put("expires_in", new x3.d_2.a_2("expires_in", "INTEGER", true, 0, "0", 1));
        _columnsSessionInfoTable.put("token_type", new x3.d_2.a_2("token_type", "TEXT", true, 0, "''", 1));
        _columnsSessionInfoTable.put("scope", new x3.d_2.a_2("scope", "TEXT", true, 0, "''", 1));
        // CURRENT_TIMESTAMP is expected verbatim as the default text.
        _columnsSessionInfoTable.put("creation_time", new x3.d_2.a_2("creation_time", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        final HashSet _foreignKeysSessionInfoTable = new HashSet(0);
        final HashSet<x3.d_2.e_2> _indicesSessionInfoTable = new HashSet<x3.d_2.e_2>(1);
        _indicesSessionInfoTable.add(new x3.d_2.e_2("index_session_info_table_companion_type", true, Arrays.asList("companion_type"), Arrays.asList("ASC")));
        final x3.d_2 _infoSessionInfoTable = new x3.d_2("session_info_table", _columnsSessionInfoTable, _foreignKeysSessionInfoTable, _indicesSessionInfoTable);
        final x3.d_2 _existingSessionInfoTable = x3.d_2.a(db, "session_info_table");
        if (!_infoSessionInfoTable.equals(_existingSessionInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "session_info_table(com.zensaro.sdk.cloud.db.SessionInfoEntity).\n"
                  + " Expected:\n" + _infoSessionInfoTable + "\n"
                  + " Found:\n" + _existingSessionInfoTable);
        }
        final HashMap<String, x3.d_2.a_2> _columnsJsonDataTable = new HashMap<String, x3.d_2.a_2>(3);
        _columnsJsonDataTable.put("id", new x3.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsJsonDataTable.put("key_name", new x3.d_2.a_2("key_name", "TEXT", true, 0, null, 1));
        _columnsJsonDataTable.put("json_data", new x3.d_2.a_2("json_data", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysJsonDataTable = new HashSet(0);
        final HashSet<x3.d_2.e_2> _indicesJsonDataTable = new HashSet<x3.d_2.e_2>(1);
        _indicesJsonDataTable.add(new x3.d_2.e_2("index_json_data_table_key_name", true, Arrays.asList("key_name"), Arrays.asList("ASC")));
        final x3.d_2 _infoJsonDataTable = new x3.d_2("json_data_table", _columnsJsonDataTable, _foreignKeysJsonDataTable, _indicesJsonDataTable);
        final x3.d_2 _existingJsonDataTable = x3.d_2.a(db, "json_data_table");
        if (!_infoJsonDataTable.equals(_existingJsonDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "json_data_table(com.zensaro.sdk.cloud.db.JsonDataEntity).\n"
                  + " Expected:\n" + _infoJsonDataTable + "\n"
                  + " Found:\n" + _existingJsonDataTable);
        }
        final HashMap<String, x3.d_2.a_2> _columnsSubscription = new HashMap<String, x3.d_2.a_2>(3);
        // tier carries 1 in the fourth argument because it, not an id column, is the primary key
        // of subscription.
        _columnsSubscription.put("tier", new x3.d_2.a_2("tier", "TEXT", true, 1, null, 1));
        _columnsSubscription.put("expires", new x3.d_2.a_2("expires", "INTEGER", true, 0, null, 1));
        _columnsSubscription.put("sku", new x3.d_2.a_2("sku", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSubscription = new HashSet(0);
        // Capacity 0 and no add calls: subscription has no index to check.
        final HashSet<x3.d_2.e_2> _indicesSubscription = new HashSet<x3.d_2.e_2>(0);
        final x3.d_2 _infoSubscription = new x3.d_2("subscription", _columnsSubscription, _foreignKeysSubscription, _indicesSubscription);
        final x3.d_2 _existingSubscription = x3.d_2.a(db, "subscription");
        if (!_infoSubscription.equals(_existingSubscription)) {
          return new RoomOpenHelper.ValidationResult(false, "subscription(com.zensaro.sdk.cloud.db.SubscriptionEntity).\n"
                  + " Expected:\n" + _infoSubscription + "\n"
                  + " Found:\n" + _existingSubscription);
        }
        final HashMap<String, x3.d_2.a_2> _columnsApplianceDetails = new HashMap<String, x3.d_2.a_2>(7);
        // appliance_id is the primary key; every other column of appliance_details is nullable
        // with no default.
        _columnsApplianceDetails.put("appliance_id", new x3.d_2.a_2("appliance_id", "TEXT", true, 1, null, 1));
        _columnsApplianceDetails.put("serial_number", new x3.d_2.a_2("serial_number", "TEXT", false, 0, null, 1));
        _columnsApplianceDetails.put("software_version", new x3.d_2.a_2("software_version", "TEXT", false, 0, null, 1));
        _columnsApplianceDetails.put("hardware_version", new x3.d_2.a_2("hardware_version", "TEXT", false, 0, null, 1));
        _columnsApplianceDetails.put("display_name", new x3.d_2.a_2("display_name", "TEXT", false, 0, null, 1));
        _columnsApplianceDetails.put("sku", new x3.d_2.a_2("sku", "TEXT", false, 0, null, 1));
        _columnsApplianceDetails.put("temp_unit", new x3.d_2.a_2("temp_unit", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysApplianceDetails = new HashSet(0);
        // No indices are expected for appliance_details.
        final HashSet<x3.d_2.e_2> _indicesApplianceDetails = new HashSet<x3.d_2.e_2>(0);
        final x3.d_2 _infoApplianceDetails = new x3.d_2("appliance_details", _columnsApplianceDetails, _foreignKeysApplianceDetails, _indicesApplianceDetails);
        final x3.d_2 _existingApplianceDetails = x3.d_2.a(db, "appliance_details");
        if (!_infoApplianceDetails.equals(_existingApplianceDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "appliance_details(com.zensaro.sdk.cloud.db.ApplianceDetailsEntity).\n"
                  + " Expected:\n" + _infoApplianceDetails + "\n"
                  + " Found:\n" + _existingApplianceDetails);
        }
        final HashMap<String, x3.d_2.a_2> _columnsAppReviewDataTable = new HashMap<String, x3.d_2.a_2>(4);
        _columnsAppReviewDataTable.put("id", new x3.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAppReviewDataTable.put("app_name", new x3.d_2.a_2("app_name", "TEXT", true, 0, null, 1));
        _columnsAppReviewDataTable.put("last_active_session_times", new x3.d_2.a_2("last_active_session_times", "TEXT", true, 0, "''", 1));
        // REAL with default "0" must match the CREATE statement; changing only the declared type
        // would fail this check.
        _columnsAppReviewDataTable.put("last_app_review_time", new x3.d_2.a_2("last_app_review_time", "REAL", true, 0, "0", 1));
        final HashSet _foreignKeysAppReviewDataTable = new HashSet(0);
        final HashSet<x3.d_2.e_2> _indicesAppReviewDataTable = new HashSet<x3.d_2.e_2>(1);
        _indicesAppReviewDataTable.add(new x3.d_2.e_2("index_app_review_data_table_app_name", true, Arrays.asList("app_name"), Arrays.asList("ASC")));
        final x3.d_2 _infoAppReviewDataTable = new x3.d_2("app_review_data_table", _columnsAppReviewDataTable, _foreignKeysAppReviewDataTable, _indicesAppReviewDataTable);
        final x3.d_2 _existingAppReviewDataTable = x3.d_2.a(db, "app_review_data_table");
        if (!_infoAppReviewDataTable.equals(_existingAppReviewDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "app_review_data_table(com.zensaro.sdk.cloud.db.AppReviewDataEntity).\n"
                  + " Expected:\n" + _infoAppReviewDataTable + "\n"
                  + " Found:\n" + _existingAppReviewDataTable);
        }
        // Reached only when all ten tables matched, so a null message never comes with a failure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bf81f2f6ad27fdcd8f6de73d547eb497", "3104b08a3bf07d57d2e17a99b21db9f7");
    // The open callback goes into a configuration built from configuration.a and configuration.b,
    // and whatever configuration.c returns for it is the result of f.
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(configuration.a)
        .d(configuration.b)
        .c(_openCallback)
        .b();
    final j_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  // Creates the invalidation tracker for all tables of this database.
  @Override
  protected InvalidationTracker e() {
    // Both maps are empty: no table is mapped as a shadow table and no view is declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names follow the order of the CREATE statements in a and cover all ten data tables but
    // not room_master_table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "companion_info_table","crypto_key_table","galaxy_appliance_pairing_info_table","key_value_table","oven_pairing_info_table","session_info_table","json_data_table","subscription","appliance_details","app_review_data_table");
  }

  // The first check reads the volatile field without locking; only while it is still null does the
  // thread lock this and check again, so a thread that lost the race reuses the stored instance
  // instead of building AppReviewDataDao_Impl a second time. After the first call every caller
  // gets the same object.
  @Override
  public AppReviewDataDao getAppReviewDataDao() {
    if (_appReviewDataDao != null) {
      return _appReviewDataDao;
    } else {
      synchronized(this) {
        if(_appReviewDataDao == null) {
          _appReviewDataDao = new AppReviewDataDao_Impl(this);
        }
        return _appReviewDataDao;
      }
    }
  }

  // Same double-checked pattern for ApplianceDetailsDao_Impl; all ten getters lock the same
  // object, this, so a first call to one getter may briefly wait on a first call to another.
  @Override
  public ApplianceDetailsDao getApplianceDetailsDao() {
    if (_applianceDetailsDao != null) {
      return _applianceDetailsDao;
    } else {
      synchronized(this) {
        if(_applianceDetailsDao == null) {
          _applianceDetailsDao = new ApplianceDetailsDao_Impl(this);
        }
        return _applianceDetailsDao;
      }
    }
  }

  // Returns one shared CompanionInfoDao_Impl per database instance, built on first use under the
  // lock on this.
  @Override
  public CompanionInfoDao getCompanionInfoDao() {
    if (_companionInfoDao != null) {
      return _companionInfoDao;
    } else {
      synchronized(this) {
        if(_companionInfoDao == null) {
          _companionInfoDao = new CompanionInfoDao_Impl(this);
        }
        return _companionInfoDao;
      }
    }
  }

  // Same lazy construction for CryptoKeysDao_Impl; the inner null check keeps two racing first
  // callers from building two instances.
  @Override
  public CryptoKeysDao getCryptoKeysDao() {
    if (_cryptoKeysDao != null) {
      return _cryptoKeysDao;
    } else {
      synchronized(this) {
        if(_cryptoKeysDao == null) {
          _cryptoKeysDao = new CryptoKeysDao_Impl(this);
        }
        return _cryptoKeysDao;
      }
    }
  }

  // Lazily creates GalaxyAppliancePairingInfoDao_Impl once; later calls return the cached field
  // without locking.
  @Override
  public GalaxyAppliancePairingInfoDao getGalaxyAppliancePairingInfoDao() {
    if (_galaxyAppliancePairingInfoDao != null) {
      return _galaxyAppliancePairingInfoDao;
    } else {
      synchronized(this) {
        if(_galaxyAppliancePairingInfoDao == null) {
          _galaxyAppliancePairingInfoDao = new GalaxyAppliancePairingInfoDao_Impl(this);
        }
        return _galaxyAppliancePairingInfoDao;
      }
    }
  }

  // Same pattern for JsonDataDao_Impl, built with this database passed in.
  @Override
  public JsonDataDao getJsonDataDao() {
    if (_jsonDataDao != null) {
      return _jsonDataDao;
    } else {
      synchronized(this) {
        if(_jsonDataDao == null) {
          _jsonDataDao = new JsonDataDao_Impl(this);
        }
        return _jsonDataDao;
      }
    }
  }

  // KeyValueDao_Impl is created at most once and then reused by every caller.
  @Override
  public KeyValueDao getKeyValueDao() {
    if (_keyValueDao != null) {
      return _keyValueDao;
    } else {
      synchronized(this) {
        if(_keyValueDao == null) {
          _keyValueDao = new KeyValueDao_Impl(this);
        }
        return _keyValueDao;
      }
    }
  }

  // Builds OvenPairingInfoDao_Impl on the first call only, under the shared lock.
  @Override
  public OvenPairingInfoDao getOvenPairingInfoDao() {
    if (_ovenPairingInfoDao != null) {
      return _ovenPairingInfoDao;
    } else {
      synchronized(this) {
        if(_ovenPairingInfoDao == null) {
          _ovenPairingInfoDao = new OvenPairingInfoDao_Impl(this);
        }
        return _ovenPairingInfoDao;
      }
    }
  }

  // SessionInfoDao_Impl follows the same creation, returning the stored field from inside the lock
  // so the locked path also yields the single instance.
  @Override
  public SessionInfoDao getSessionInfoDao() {
    if (_sessionInfoDao != null) {
      return _sessionInfoDao;
    } else {
      synchronized(this) {
        if(_sessionInfoDao == null) {
          _sessionInfoDao = new SessionInfoDao_Impl(this);
        }
        return _sessionInfoDao;
      }
    }
  }

  // SubscriptionDao_Impl is created once and reused, like the other nine DAOs.
  @Override
  public SubscriptionDao getSubscriptionDao() {
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }

  // Returns the generated automatic migrations from version 1 up to 5.
  @Override
  public List<w3.b_2> h(Map autoMigrationSpecsMap) {
    // The map argument is not read; each call builds a new fixed-size list of four new migration
    // objects, one per step from 1 to 2 through 4 to 5, in ascending order.
    return Arrays.asList(new JuneSDKDataBase_AutoMigration_1_2_Impl(),
        new JuneSDKDataBase_AutoMigration_2_3_Impl(),
        new JuneSDKDataBase_AutoMigration_3_4_Impl(),
        new JuneSDKDataBase_AutoMigration_4_5_Impl());
  }

  // No auto migration specs are required.
  @Override
  public Set n() {
    // Each call returns a fresh empty HashSet rather than a stored one.
    return new HashSet<>();
  }

  // Maps each DAO to the type converters it requires.
  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    // The map gets one entry per DAO interface, ten in all, keyed by the interface class and
    // filled from the static getRequiredConverters of its implementation; it is built anew on each
    // call.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CompanionInfoDao.class, CompanionInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CryptoKeysDao.class, CryptoKeysDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GalaxyAppliancePairingInfoDao.class, GalaxyAppliancePairingInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KeyValueDao.class, KeyValueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OvenPairingInfoDao.class, OvenPairingInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SessionInfoDao.class, SessionInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JsonDataDao.class, JsonDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscriptionDao.class, SubscriptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApplianceDetailsDao.class, ApplianceDetailsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppReviewDataDao.class, AppReviewDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
