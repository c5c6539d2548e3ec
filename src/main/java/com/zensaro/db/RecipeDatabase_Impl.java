/*
 * Builds and checks the SQLite schema behind RecipeDatabase and hands out one DAO of each kind.
 * createOpenHelper wraps a RoomOpenHelper whose delegate creates the five tables in a new file and
 * drops them on a destructive migration. On each open, the delegate also compares the live schema
 * with the expected one, table by table. onOpen stores the connection and starts the invalidation
 * tracker, which watches the same five tables named in createInvalidationTracker. The DAO getters
 * share this instance as their lock and create each DAO lazily, at most once.
 */
package com.zensaro.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class RecipeDatabase_Impl extends RecipeDatabase {
  /**
   * Cached DAO. It is volatile because the getter reads it outside the lock, and volatile ensures
   * another thread sees a fully built instance. The same holds for the four fields below.
   */
  private volatile ApplianceMetadataDao _applianceMetadataDao;

  private volatile CommonAppSettingsDao _commonAppSettingsDao;

  private volatile RecipeSessionDao _recipeSessionDao;

  private volatile SavedRecipeDao _savedRecipeDao;

  private volatile PendingOnboardingActionsDao _pendingOnboardingActionsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 18 goes to the delegate. RoomOpenHelper compares the stored version and
    // identity hash with the values given here to choose between create, migrate and validate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(18) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // applianceId is the only primary key column. last_seen is REAL and required. nux_progress
        // may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `appliance_metadata` (`applianceId` TEXT NOT NULL, `last_seen` REAL NOT NULL, `nux_progress` TEXT, PRIMARY KEY(`applianceId`))");
        // The DEFAULT clauses here must match the default texts given to TableInfo.Column in
        // onValidateSchema, or the validation after create or migrate reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `common_app_settings` (`device_id` TEXT NOT NULL, `analytics_opt_in` INTEGER NOT NULL DEFAULT false, `requested_analytics` INTEGER NOT NULL DEFAULT false, `app_theme` TEXT NOT NULL DEFAULT 'system_settings', PRIMARY KEY(`device_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `recipe_sessions` (`recipe_session_id` TEXT NOT NULL, `recipe_id` TEXT NOT NULL, `appliance_id` TEXT NOT NULL, `time_started` INTEGER NOT NULL, `step_id` INTEGER NOT NULL, `plan_id` INTEGER NOT NULL, `page` INTEGER NOT NULL, `page_type` TEXT NOT NULL, `cook_target` TEXT, `dimensions` TEXT NOT NULL, `initial_temperature` INTEGER NOT NULL, `rest_step_id` INTEGER NOT NULL, `rest_time_started` INTEGER NOT NULL, PRIMARY KEY(`recipe_session_id`))");
        // SQLite treats NULLs in a unique index as distinct. Two sessions with the same recipe_id
        // and appliance_id and a NULL cook_target can both be stored. A second row with the same
        // non-null cook_target is rejected.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recipe_sessions_recipe_id_appliance_id_cook_target` ON `recipe_sessions` (`recipe_id`, `appliance_id`, `cook_target`)");
        // The primary key is composite. The same recipe_id may appear once per distinct type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_recipes` (`recipe_id` TEXT NOT NULL, `type` TEXT NOT NULL, `time_saved` INTEGER NOT NULL, PRIMARY KEY(`recipe_id`, `type`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_onboarding_actions` (`applianceId` TEXT NOT NULL, `tareWeight` REAL, `fillWeight` REAL, `customName` TEXT, PRIMARY KEY(`applianceId`))");
        // room_master_table is kept out of dropAllTables, so the stored identity hash outlives a
        // destructive drop and create.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed id 42 with INSERT OR REPLACE keeps exactly one row, so running createAllTables
        // again overwrites the hash instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1c295e1d3a76a9bc3570ecbc1328a43')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the five entity tables are dropped. createAllTables rebuilds them afterward because
        // it uses IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS `appliance_metadata`");
        db.execSQL("DROP TABLE IF EXISTS `common_app_settings`");
        db.execSQL("DROP TABLE IF EXISTS `recipe_sessions`");
        db.execSQL("DROP TABLE IF EXISTS `saved_recipes`");
        db.execSQL("DROP TABLE IF EXISTS `pending_onboarding_actions`");
        // Listeners hear about the destructive migration only after every table is gone.
        // mCallbacks may be null when the builder registered none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs after createAllTables on a new file, so listeners can seed rows into tables that
        // already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection must be stored before the tracker is set up. The tracker and later
        // queries on this database read mDatabase.
        mDatabase = db;
        // Sets up invalidation tracking on the open connection before user callbacks run, so their
        // writes are already observed.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before any migration step alters tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after migration here; validation follows separately.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected shape of appliance_metadata. The fourth Column argument is the primary key
        // position: 0 means not part of the key, and 1 and up give the order within the key.
        final HashMap<String, TableInfo.Column> _columnsApplianceMetadata = new HashMap<String, TableInfo.Column>(3);
        _columnsApplianceMetadata.put("applianceId", new TableInfo.Column("applianceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplianceMetadata.put("last_seen", new TableInfo.Column("last_seen", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplianceMetadata.put("nux_progress", new TableInfo.Column("nux_progress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApplianceMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApplianceMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApplianceMetadata = new TableInfo("appliance_metadata", _columnsApplianceMetadata, _foreignKeysApplianceMetadata, _indicesApplianceMetadata);
        // Reads the table as SQLite reports it. Equality with the expected TableInfo covers
        // columns, foreign keys and indices.
        final TableInfo _existingApplianceMetadata = TableInfo.read(db, "appliance_metadata");
        if (!_infoApplianceMetadata.equals(_existingApplianceMetadata)) {
          // Validation stops at the first mismatching table. If two tables differ, only the one
          // checked first is reported, with its entity class and both the expected and the found
          // layout.
          return new RoomOpenHelper.ValidationResult(false, "appliance_metadata(com.zensaro.db.ApplianceMetadataEntity).\n"
                  + " Expected:\n" + _infoApplianceMetadata + "\n"
                  + " Found:\n" + _existingApplianceMetadata);
        }
        final HashMap<String, TableInfo.Column> _columnsCommonAppSettings = new HashMap<String, TableInfo.Column>(4);
        _columnsCommonAppSettings.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The default text "false" is part of the expected column and is compared with the
        // existing column's default.
        _columnsCommonAppSettings.put("analytics_opt_in", new TableInfo.Column("analytics_opt_in", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonAppSettings.put("requested_analytics", new TableInfo.Column("requested_analytics", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        // The quotes are part of the expected default text, matching the DEFAULT clause
        // 'system_settings' in createAllTables.
        _columnsCommonAppSettings.put("app_theme", new TableInfo.Column("app_theme", "TEXT", true, 0, "'system_settings'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonAppSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonAppSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonAppSettings = new TableInfo("common_app_settings", _columnsCommonAppSettings, _foreignKeysCommonAppSettings, _indicesCommonAppSettings);
        final TableInfo _existingCommonAppSettings = TableInfo.read(db, "common_app_settings");
        if (!_infoCommonAppSettings.equals(_existingCommonAppSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "common_app_settings(com.zensaro.db.CommonAppSettingsEntity).\n"
                  + " Expected:\n" + _infoCommonAppSettings + "\n"
                  + " Found:\n" + _existingCommonAppSettings);
        }
        // recipe_sessions has thirteen columns. Every column except cook_target is NOT NULL,
        // mirroring the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsRecipeSessions = new HashMap<String, TableInfo.Column>(13);
        _columnsRecipeSessions.put("recipe_session_id", new TableInfo.Column("recipe_session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("recipe_id", new TableInfo.Column("recipe_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("appliance_id", new TableInfo.Column("appliance_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("time_started", new TableInfo.Column("time_started", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("step_id", new TableInfo.Column("step_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("plan_id", new TableInfo.Column("plan_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("page_type", new TableInfo.Column("page_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("cook_target", new TableInfo.Column("cook_target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("dimensions", new TableInfo.Column("dimensions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("initial_temperature", new TableInfo.Column("initial_temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("rest_step_id", new TableInfo.Column("rest_step_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeSessions.put("rest_time_started", new TableInfo.Column("rest_time_started", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipeSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipeSessions = new HashSet<TableInfo.Index>(1);
        // Expected index: unique, over three columns, each ascending. Its name and column order
        // must match the CREATE UNIQUE INDEX statement exactly, or the set comparison fails.
        _indicesRecipeSessions.add(new TableInfo.Index("index_recipe_sessions_recipe_id_appliance_id_cook_target", true, Arrays.asList("recipe_id", "appliance_id", "cook_target"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoRecipeSessions = new TableInfo("recipe_sessions", _columnsRecipeSessions, _foreignKeysRecipeSessions, _indicesRecipeSessions);
        final TableInfo _existingRecipeSessions = TableInfo.read(db, "recipe_sessions");
        if (!_infoRecipeSessions.equals(_existingRecipeSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "recipe_sessions(com.zensaro.db.RecipeSessionEntity).\n"
                  + " Expected:\n" + _infoRecipeSessions + "\n"
                  + " Found:\n" + _existingRecipeSessions);
        }
        final HashMap<String, TableInfo.Column> _columnsSavedRecipes = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1 and 2 give the composite key order. Swapping them to type first would
        // break equality with PRIMARY KEY(recipe_id, type).
        _columnsSavedRecipes.put("recipe_id", new TableInfo.Column("recipe_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecipes.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecipes.put("time_saved", new TableInfo.Column("time_saved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedRecipes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedRecipes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedRecipes = new TableInfo("saved_recipes", _columnsSavedRecipes, _foreignKeysSavedRecipes, _indicesSavedRecipes);
        final TableInfo _existingSavedRecipes = TableInfo.read(db, "saved_recipes");
        if (!_infoSavedRecipes.equals(_existingSavedRecipes)) {
          return new RoomOpenHelper.ValidationResult(false, "saved_recipes(com.zensaro.db.SavedRecipeEntity).\n"
                  + " Expected:\n" + _infoSavedRecipes + "\n"
                  + " Found:\n" + _existingSavedRecipes);
        }
        // Every column other than applianceId is nullable, so an onboarding row can hold any
        // subset of tare weight, fill weight and custom name.
        final HashMap<String, TableInfo.Column> _columnsPendingOnboardingActions = new HashMap<String, TableInfo.Column>(4);
        _columnsPendingOnboardingActions.put("applianceId", new TableInfo.Column("applianceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOnboardingActions.put("tareWeight", new TableInfo.Column("tareWeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOnboardingActions.put("fillWeight", new TableInfo.Column("fillWeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOnboardingActions.put("customName", new TableInfo.Column("customName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingOnboardingActions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingOnboardingActions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingOnboardingActions = new TableInfo("pending_onboarding_actions", _columnsPendingOnboardingActions, _foreignKeysPendingOnboardingActions, _indicesPendingOnboardingActions);
        final TableInfo _existingPendingOnboardingActions = TableInfo.read(db, "pending_onboarding_actions");
        if (!_infoPendingOnboardingActions.equals(_existingPendingOnboardingActions)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_onboarding_actions(com.zensaro.db.PendingOnboardingActionsEntity).\n"
                  + " Expected:\n" + _infoPendingOnboardingActions + "\n"
                  + " Found:\n" + _existingPendingOnboardingActions);
        }
        // Reached only when all five tables match. A null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a1c295e1d3a76a9bc3570ecbc1328a43", "82af0d5f15bc31faa51e512b15f7c6f0");
    // Passes the builder's context and database name through, with the RoomOpenHelper callback
    // that carries the create, migrate and validate logic above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration creates the actual helper, so a custom factory set on the
    // builder takes effect here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty because no FTS shadow tables or views are declared. Each table is tracked
    // only under its own name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers get notified only for tables named here. A new entity table must be added to this
    // list as well as to createAllTables and dropAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "appliance_metadata","common_app_settings","recipe_sessions","saved_recipes","pending_onboarding_actions");
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Room chains these steps by their start and end versions. A file at version 12 runs 12→13,
    // 13→14, 14→15, 15→16, 16→17 and 17→18, six steps, to reach 18. The spec map passed in is not
    // read.
    return Arrays.asList(new RecipeDatabase_AutoMigration_1_2_Impl(), new RecipeDatabase_AutoMigration_2_3_Impl(), new RecipeDatabase_AutoMigration_10_11_Impl(), new RecipeDatabase_AutoMigration_11_12_Impl(), new RecipeDatabase_AutoMigration_12_13_Impl(), new RecipeDatabase_AutoMigration_13_14_Impl(), new RecipeDatabase_AutoMigration_14_15_Impl(), new RecipeDatabase_AutoMigration_15_16_Impl(), new RecipeDatabase_AutoMigration_16_17_Impl(), new RecipeDatabase_AutoMigration_17_18_Impl());
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set means none of the listed auto-migrations asks for a spec instance from the
    // builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, so Room can
    // check at build time that the builder supplied them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ApplianceMetadataDao.class, ApplianceMetadataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommonAppSettingsDao.class, CommonAppSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecipeSessionDao.class, RecipeSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SavedRecipeDao.class, SavedRecipeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PendingOnboardingActionsDao.class, PendingOnboardingActionsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ApplianceMetadataDao applianceMetadataDao() {
    // Fast path without locking once the DAO exists. The volatile read makes the published
    // instance visible.
    if (_applianceMetadataDao != null) {
      return _applianceMetadataDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads arriving together create only one
        // instance.
        if(_applianceMetadataDao == null) {
          _applianceMetadataDao = new ApplianceMetadataDao_Impl(this);
        }
        return _applianceMetadataDao;
      }
    }
  }

  @Override
  public CommonAppSettingsDao commonAppSettingsDao() {
    // Same double-checked creation as applianceMetadataDao, using this instance as the lock.
    if (_commonAppSettingsDao != null) {
      return _commonAppSettingsDao;
    } else {
      synchronized(this) {
        if(_commonAppSettingsDao == null) {
          _commonAppSettingsDao = new CommonAppSettingsDao_Impl(this);
        }
        return _commonAppSettingsDao;
      }
    }
  }

  @Override
  public RecipeSessionDao recipeSessionDao() {
    // Same double-checked creation. The lock is shared with the other getters, so first calls on
    // different DAOs wait for one another briefly.
    if (_recipeSessionDao != null) {
      return _recipeSessionDao;
    } else {
      synchronized(this) {
        if(_recipeSessionDao == null) {
          _recipeSessionDao = new RecipeSessionDao_Impl(this);
        }
        return _recipeSessionDao;
      }
    }
  }

  @Override
  public SavedRecipeDao savedRecipeDao() {
    // Same lazy, single-instance pattern, keyed on _savedRecipeDao.
    if (_savedRecipeDao != null) {
      return _savedRecipeDao;
    } else {
      synchronized(this) {
        if(_savedRecipeDao == null) {
          _savedRecipeDao = new SavedRecipeDao_Impl(this);
        }
        return _savedRecipeDao;
      }
    }
  }

  @Override
  public PendingOnboardingActionsDao pendingOnboardingActionsDao() {
    // Same lazy, single-instance pattern. Once set, the field is never reset, so every caller gets
    // the same DAO bound to this database.
    if (_pendingOnboardingActionsDao != null) {
      return _pendingOnboardingActionsDao;
    } else {
      synchronized(this) {
        if(_pendingOnboardingActionsDao == null) {
          _pendingOnboardingActionsDao = new PendingOnboardingActionsDao_Impl(this);
        }
        return _pendingOnboardingActionsDao;
      }
    }
  }
}
