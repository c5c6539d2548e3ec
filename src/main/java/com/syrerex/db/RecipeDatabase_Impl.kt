/*
 * Backs the recipe database at schema version 22: it creates the five tables on a fresh file,
 * checks an existing file's tables against the expected layout, and hands out one DAO per table.
 * Room calls the delegate from createOpenDelegate to build tables, to validate them after
 * migrations, and in onOpen once the connection is ready. The automatic migrations listed here are
 * the single-version steps Room chains to lift an older file to 22. The DAO fields, the
 * invalidation tracker, dropAllTables and clearAllTables all repeat the same five table names, so
 * adding a table means editing each of those places together.
 */
package com.syrerex.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Concrete Room database; each DAO getter at the bottom returns an instance built lazily from the
 * fields below, each constructed with this database object.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class RecipeDatabase_Impl : RecipeDatabase() {
  /**
   * Built on the first applianceMetadataDao() call; Kotlin's default lazy is synchronized, so
   * concurrent first calls still share one instance for the life of this database.
   */
  private val _applianceMetadataDao: Lazy<ApplianceMetadataDao> = lazy {
    ApplianceMetadataDao_Impl(this)
  }

  /**
   * Same one-instance-per-database rule; built on the first commonAppSettingsDao() call.
   */
  private val _commonAppSettingsDao: Lazy<CommonAppSettingsDao> = lazy {
    CommonAppSettingsDao_Impl(this)
  }

  private val _recipeSessionDao: Lazy<RecipeSessionDao> = lazy {
    RecipeSessionDao_Impl(this)
  }

  /**
   * Same lazy rule; built on the first savedRecipeDao() call.
   */
  private val _savedRecipeDao: Lazy<SavedRecipeDao> = lazy {
    SavedRecipeDao_Impl(this)
  }

  private val _pendingOnboardingActionsDao: Lazy<PendingOnboardingActionsDao> = lazy {
    PendingOnboardingActionsDao_Impl(this)
  }

  /**
   * Room asks for this delegate when it opens the file; the first argument, 22, is the schema
   * version Room compares with the file's stored version to choose between creating tables and
   * running migrations.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash must equal the one written into room_master_table in createAllTables; Room
    // compares the stored hash against it on open, and the second hash is an alternate value Room
    // also accepts.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(22,
        "0b1d5e20b830eead37ffd4d121103098", "81aecadcfc1a470585092065030c8d91") {
      // Writes the version-22 layout directly instead of replaying migrations; IF NOT EXISTS
      // leaves any table that already exists untouched.
      public override fun createAllTables(connection: SQLiteConnection) {
        // was_on_silabs_oob carries DEFAULT 0, so rows inserted without that column read back as
        // 0; the expected map in onValidateSchema repeats the default text 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `appliance_metadata` (`applianceId` TEXT NOT NULL, `last_seen` REAL NOT NULL, `nux_progress` TEXT, `registration_status` TEXT, `assembly_sku` TEXT, `was_on_silabs_oob` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`applianceId`))")
        // Both analytics flags default to the keyword false, which SQLite stores as integer 0, and
        // app_theme defaults to the quoted string system_settings; onValidateSchema repeats these
        // default texts, so a change here must be made there too.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `common_app_settings` (`device_id` TEXT NOT NULL, `analytics_opt_in` INTEGER NOT NULL DEFAULT false, `requested_analytics` INTEGER NOT NULL DEFAULT false, `app_theme` TEXT NOT NULL DEFAULT 'system_settings', PRIMARY KEY(`device_id`))")
        // cook_target is the only nullable column, and no column has a default, so every other
        // session value must be supplied on insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recipe_sessions` (`recipe_session_id` TEXT NOT NULL, `recipe_id` TEXT NOT NULL, `appliance_id` TEXT NOT NULL, `time_started` INTEGER NOT NULL, `step_id` INTEGER NOT NULL, `plan_id` INTEGER NOT NULL, `page` INTEGER NOT NULL, `page_type` TEXT NOT NULL, `cook_target` TEXT, `dimensions` TEXT NOT NULL, `initial_temperature` INTEGER NOT NULL, `rest_step_id` INTEGER NOT NULL, `rest_time_started` INTEGER NOT NULL, PRIMARY KEY(`recipe_session_id`))")
        // Unique over recipe, appliance and cook target: a second session for recipe r on
        // appliance a with target t fails to insert, but because SQLite treats NULLs as distinct,
        // two sessions for r on a with a null cook_target are both accepted.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recipe_sessions_recipe_id_appliance_id_cook_target` ON `recipe_sessions` (`recipe_id`, `appliance_id`, `cook_target`)")
        // The key is the pair (recipe_id, type): saving recipe r as type x and again as type y
        // gives two rows, while saving r as x twice conflicts.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `saved_recipes` (`recipe_id` TEXT NOT NULL, `type` TEXT NOT NULL, `time_saved` INTEGER NOT NULL, PRIMARY KEY(`recipe_id`, `type`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pending_onboarding_actions` (`applianceId` TEXT NOT NULL, `tareWeight` REAL, `fillWeight` REAL, `customName` TEXT, `insertType` INTEGER, PRIMARY KEY(`applianceId`))")
        // Room's own bookkeeping table; it is created with the app tables but is not among the
        // tables dropAllTables removes.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps one row under id 42 holding the same identity hash given to the
        // delegate, so the next open finds a matching hash.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b1d5e20b830eead37ffd4d121103098')")
      }

      // Drops only the five app tables; none declares a foreign key, so their order does not trip
      // any SQLite constraint.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `appliance_metadata`")
        connection.execSQL("DROP TABLE IF EXISTS `common_app_settings`")
        connection.execSQL("DROP TABLE IF EXISTS `recipe_sessions`")
        connection.execSQL("DROP TABLE IF EXISTS `saved_recipes`")
        connection.execSQL("DROP TABLE IF EXISTS `pending_onboarding_actions`")
      }

      // Nothing to do after creation, since createAllTables already wrote the tables and the
      // master row.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking for the five tables named in createInvalidationTracker, which is
      // what lets the Flow queries in the DAOs emit again after writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      // After migrations, removes Room's FTS sync triggers if any are present; this schema defines
      // no FTS tables, matching the empty shadow-table map in createInvalidationTracker.
      public override fun onPostMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // For each table in turn it builds the expected TableInfo, reads the actual one from the
      // connection with TableInfo.read, and returns on the first mismatch, so a failure report
      // names only one table even when several differ; the order is appliance_metadata,
      // common_app_settings, recipe_sessions, saved_recipes, pending_onboarding_actions.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsApplianceMetadata: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // primaryKeyPosition is the column's 1-based place in the primary key and 0 for columns
        // outside it; applianceId is the single key column.
        _columnsApplianceMetadata.put("applianceId", TableInfo.Column(name = "applianceId", type =
            "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsApplianceMetadata.put("last_seen", TableInfo.Column(name = "last_seen", type =
            "REAL", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsApplianceMetadata.put("nux_progress", TableInfo.Column(name = "nux_progress", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsApplianceMetadata.put("registration_status", TableInfo.Column(name =
            "registration_status", type = "TEXT", notNull = false, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsApplianceMetadata.put("assembly_sku", TableInfo.Column(name = "assembly_sku", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // Default text 0 mirrors DEFAULT 0 in the CREATE TABLE statement.
        _columnsApplianceMetadata.put("was_on_silabs_oob", TableInfo.Column(name =
            "was_on_silabs_oob", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = "0", createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean the table is expected to have no foreign keys and no indices; adding
        // either to the DDL without adding it here makes validation fail.
        val _foreignKeysApplianceMetadata: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesApplianceMetadata: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoApplianceMetadata: TableInfo = TableInfo(name = "appliance_metadata", columns
            = _columnsApplianceMetadata, foreignKeys = _foreignKeysApplianceMetadata, indices =
            _indicesApplianceMetadata)
        val _existingApplianceMetadata: TableInfo = TableInfo.read(connection, "appliance_metadata")
        // The mismatch message carries the entity class name and both layouts, Expected first and
        // Found second.
        if (!_infoApplianceMetadata.equals(_existingApplianceMetadata)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = """
                  |appliance_metadata(com.syrerex.db.ApplianceMetadataEntity).
                  | Expected:
                  |${ java. lang. String. valueOf(_infoApplianceMetadata) }
                  | Found:
                  |${ java. lang. String. valueOf(_existingApplianceMetadata) }
                  """.trimMargin(),
              )
        }
        val _columnsCommonAppSettings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCommonAppSettings.put("device_id", TableInfo.Column(name = "device_id", type =
            "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // Expected default is the text false, exactly as written in the CREATE TABLE statement,
        // not 0.
        _columnsCommonAppSettings.put("analytics_opt_in", TableInfo.Column(name =
            "analytics_opt_in", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = "false", createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsCommonAppSettings.put("requested_analytics", TableInfo.Column(name =
            "requested_analytics", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = "false", createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // The single quotes belong to the expected default text, matching 'system_settings' in the
        // DDL.
        _columnsCommonAppSettings.put("app_theme", TableInfo.Column(name = "app_theme", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue =
            "'system_settings'", createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCommonAppSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCommonAppSettings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCommonAppSettings: TableInfo = TableInfo(name = "common_app_settings",
            columns = _columnsCommonAppSettings, foreignKeys = _foreignKeysCommonAppSettings, indices
            = _indicesCommonAppSettings)
        val _existingCommonAppSettings: TableInfo = TableInfo.read(connection,
            "common_app_settings")
        if (!_infoCommonAppSettings.equals(_existingCommonAppSettings)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = """
                  |common_app_settings(com.syrerex.db.CommonAppSettingsEntity).
                  | Expected:
                  |${ java. lang. String. valueOf(_infoCommonAppSettings) }
                  | Found:
                  |${ java. lang. String. valueOf(_existingCommonAppSettings) }
                  """.trimMargin(),
              )
        }
        val _columnsRecipeSessions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRecipeSessions.put("recipe_session_id", TableInfo.Column(name = "recipe_session_id",
            type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeSessions.put("recipe_id", TableInfo.Column(name = "recipe_id", type = "TEXT",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeSessions.put("appliance_id", TableInfo.Column(name = "appliance_id", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeSessions.put("time_started", TableInfo.Column(name = "time_started", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeSessions.put("step_id", TableInfo.Column(name = "step_id", type = "INTEGER",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeSessions.put("plan_id", TableInfo.Column(name = "plan_id", type = "INTEGER",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeSessions.put("page", TableInfo.Column(name = "page", type = "INTEGER",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeSessions.put("page_type", TableInfo.Column(name = "page_type", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // notNull = false mirrors the nullable cook_target column, which
        // RecipeSessionDao.updateCookTarget may set to null.
        _columnsRecipeSessions.put("cook_target", TableInfo.Column(name = "cook_target", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeSessions.put("dimensions", TableInfo.Column(name = "dimensions", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeSessions.put("initial_temperature", TableInfo.Column(name =
            "initial_temperature", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeSessions.put("rest_step_id", TableInfo.Column(name = "rest_step_id", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeSessions.put("rest_time_started", TableInfo.Column(name = "rest_time_started",
            type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecipeSessions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecipeSessions: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must carry the same index name, uniqueness, column order and ASC orders as the CREATE
        // UNIQUE INDEX statement, or recipe_sessions fails validation.
        _indicesRecipeSessions.add(TableInfo.Index(name =
            "index_recipe_sessions_recipe_id_appliance_id_cook_target", unique = true, columns =
            listOf("recipe_id", "appliance_id", "cook_target"), orders = listOf("ASC", "ASC",
            "ASC")))
        val _infoRecipeSessions: TableInfo = TableInfo(name = "recipe_sessions", columns =
            _columnsRecipeSessions, foreignKeys = _foreignKeysRecipeSessions, indices =
            _indicesRecipeSessions)
        val _existingRecipeSessions: TableInfo = TableInfo.read(connection, "recipe_sessions")
        if (!_infoRecipeSessions.equals(_existingRecipeSessions)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = """
                  |recipe_sessions(com.syrerex.db.RecipeSessionEntity).
                  | Expected:
                  |${ java. lang. String. valueOf(_infoRecipeSessions) }
                  | Found:
                  |${ java. lang. String. valueOf(_existingRecipeSessions) }
                  """.trimMargin(),
              )
        }
        val _columnsSavedRecipes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Position 1 for recipe_id and 2 for type encode the composite key (recipe_id, type) in
        // that order.
        _columnsSavedRecipes.put("recipe_id", TableInfo.Column(name = "recipe_id", type = "TEXT",
            notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedRecipes.put("type", TableInfo.Column(name = "type", type = "TEXT", notNull =
            true, primaryKeyPosition = 2, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedRecipes.put("time_saved", TableInfo.Column(name = "time_saved", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSavedRecipes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSavedRecipes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSavedRecipes: TableInfo = TableInfo(name = "saved_recipes", columns =
            _columnsSavedRecipes, foreignKeys = _foreignKeysSavedRecipes, indices =
            _indicesSavedRecipes)
        val _existingSavedRecipes: TableInfo = TableInfo.read(connection, "saved_recipes")
        if (!_infoSavedRecipes.equals(_existingSavedRecipes)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = """
                  |saved_recipes(com.syrerex.db.SavedRecipeEntity).
                  | Expected:
                  |${ java. lang. String. valueOf(_infoSavedRecipes) }
                  | Found:
                  |${ java. lang. String. valueOf(_existingSavedRecipes) }
                  """.trimMargin(),
              )
        }
        // Only applianceId is required here; the other four columns are nullable with no default,
        // so a row can hold any subset of them.
        val _columnsPendingOnboardingActions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPendingOnboardingActions.put("applianceId", TableInfo.Column(name = "applianceId",
            type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingOnboardingActions.put("tareWeight", TableInfo.Column(name = "tareWeight",
            type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingOnboardingActions.put("fillWeight", TableInfo.Column(name = "fillWeight",
            type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingOnboardingActions.put("customName", TableInfo.Column(name = "customName",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingOnboardingActions.put("insertType", TableInfo.Column(name = "insertType",
            type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPendingOnboardingActions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPendingOnboardingActions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPendingOnboardingActions: TableInfo = TableInfo(name =
            "pending_onboarding_actions", columns = _columnsPendingOnboardingActions, foreignKeys =
            _foreignKeysPendingOnboardingActions, indices = _indicesPendingOnboardingActions)
        val _existingPendingOnboardingActions: TableInfo = TableInfo.read(connection,
            "pending_onboarding_actions")
        if (!_infoPendingOnboardingActions.equals(_existingPendingOnboardingActions)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = """
                  |pending_onboarding_actions(com.syrerex.db.PendingOnboardingActionsEntity).
                  | Expected:
                  |${ java. lang. String. valueOf(_infoPendingOnboardingActions) }
                  | Found:
                  |${ java. lang. String. valueOf(_existingPendingOnboardingActions) }
                  """.trimMargin(),
              )
        }
        // Reached only when all five tables equal their expected layouts.
        return RoomOpenDelegate.ValidationResult(isValid = true, expectedFoundMsg = null)
      }
    }
    return _openDelegate
  }

  /**
   * Names the tables whose writes notify observers; the empty maps record that the schema has no
   * FTS shadow tables and no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "appliance_metadata",
        "common_app_settings", "recipe_sessions", "saved_recipes",
        "pending_onboarding_actions")
  }

  /**
   * Empties the rows of the five tables without dropping them; false tells Room that no foreign
   * keys need handling, matching the empty foreign-key sets checked above.
   */
  public override fun clearAllTables() {
    super.performClear(false, "appliance_metadata", "common_app_settings", "recipe_sessions",
        "saved_recipes", "pending_onboarding_actions")
  }

  /**
   * Maps each DAO interface to the converter classes its generated implementation reports through
   * getRequiredConverters(); Room reads this map when it sets up the database's type converters.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ApplianceMetadataDao::class, ApplianceMetadataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CommonAppSettingsDao::class,
        CommonAppSettingsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecipeSessionDao::class, RecipeSessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SavedRecipeDao::class, SavedRecipeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PendingOnboardingActionsDao::class,
        PendingOnboardingActionsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty because none of the registered automatic migrations needs a spec object, which is also
   * why createAutoMigrations ignores its argument.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Each entry raises the file by one version and Room chains them, so a file at version 18 runs
   * 18 to 19, 19 to 20, 20 to 21 and 21 to 22 in that order before validation.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // List order does not set the order of steps; Room picks each step by its start and end
    // versions.
    _autoMigrations.add(RecipeDatabase_AutoMigration_1_2_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_2_3_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_10_11_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_11_12_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_12_13_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_13_14_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_14_15_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_15_16_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_16_17_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_17_18_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_18_19_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_19_20_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_20_21_Impl())
    _autoMigrations.add(RecipeDatabase_AutoMigration_21_22_Impl())
    return _autoMigrations
  }

  /**
   * Each getter returns the lazily built instance, so repeated calls on one database return the
   * same DAO object.
   */
  public override fun applianceMetadataDao(): ApplianceMetadataDao = _applianceMetadataDao.value

  public override fun commonAppSettingsDao(): CommonAppSettingsDao = _commonAppSettingsDao.value

  public override fun recipeSessionDao(): RecipeSessionDao = _recipeSessionDao.value

  public override fun savedRecipeDao(): SavedRecipeDao = _savedRecipeDao.value

  public override fun pendingOnboardingActionsDao(): PendingOnboardingActionsDao =
      _pendingOnboardingActionsDao.value
}
