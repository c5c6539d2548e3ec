/*
 * Maps rows of the recipe_sessions table to and from RecipeSessionEntity objects. The constructor
 * builds one insert helper and eight fixed SQL statements as anonymous subclasses whose d()
 * returns the SQL text. Each write method takes its statement from the matching field, binds
 * arguments by placeholder position, runs it between __db.c() and __db.g(), and hands the
 * statement back with g(_stmt). The read methods bind an id and turn cursor rows into entities
 * column by column: cook_target and dimensions pass through the shared DataTypeConverters, and
 * page_type passes through the two private enum mappers. All work is wrapped in a Callable given
 * to androidx.room.f_2, with true passed for writes and false for reads.
 */
package com.zensaro.db;

import android.database.Cursor;

import androidx.room.a0_2;
import androidx.room.d0_2;
import androidx.room.k_2;
import androidx.room.x_2;

import com.zensaro.model.CookTarget;
import com.zensaro.model.SlottedCookTarget;
import com.zensaro.recipe.RecipePageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import nt.g0_2;

import st.d_2;

import ww.f_2;

import x3.a_2;
import x3.b_2;

import z3.m_2;

/**
 * Raw Map and List types are used for dimensions and getRequiredConverters, so unchecked warnings
 * are suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public final class RecipeSessionDao_Impl implements RecipeSessionDao {
  /**
   * Passed to every statement helper and every androidx.room.f_2 call; also exposed to code
   * outside the class through getDatabase.
   */
  private final x_2 __db;

  /**
   * Inserts a full row; the bind order in bindEntity must match the thirteen-column list in its
   * SQL.
   */
  private final k_2 __insertionAdapterOfRecipeSessionEntity;

  /**
   * One converter instance is shared by the insert helper and by all read and update methods, so
   * cook_target and dimensions are always encoded and decoded by the same object.
   */
  private final DataTypeConverters converters = new DataTypeConverters();

  /**
   * Used by updatePage; its placeholders are step_id, page, page_type, then the session id in the
   * WHERE clause.
   */
  private final d0_2 __updateAdapterOfStepAndPageForRecipeSession;

  private final d0_2 __updateAdapterOfSetInitialTemperatureForRecipeSession;

  /**
   * Used by updateRestStart; note its SET list names rest_time_started before rest_step_id.
   */
  private final d0_2 __updateAdapterOfSetRestTimerForRecipeSession;

  private final d0_2 __updateAdapterOfUpdateProbeForRecipeSession;

  private final d0_2 __updateAdapterOfUpdateDimensionsForRecipeSession;

  private final d0_2 __updateAdapterOfDeleteSession;

  private final d0_2 __updateAdapterOfDeleteAllSessionsForAppliance;

  /**
   * Not used by any method in this class; it is handed out through getDeleteAllSessionsStatement.
   */
  private final d0_2 __updateAdapterOfDeleteAllSessions;

  /**
   * Creates every statement helper up front, each bound to __db, so no SQL text is built later and
   * the write methods only bind values and run them.
   */
  public RecipeSessionDao_Impl(final x_2 __db) {
    this.__db = __db;
    __insertionAdapterOfRecipeSessionEntity = new k_2(__db) {
      @Override
      public String d() {
        // INSERT OR ABORT makes a row that breaks a uniqueness constraint fail the statement
        // rather than replace the existing row. The column order here fixes the placeholder
        // positions used in bindEntity, e.g. page_type is 8 and cook_target is 9.
        return "INSERT OR ABORT INTO `recipe_sessions` (`recipe_session_id`,`recipe_id`,`appliance_id`,`time_started`,`step_id`,`plan_id`,`page`,`page_type`,`cook_target`,`dimensions`,`initial_temperature`,`rest_step_id`,`rest_time_started`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds entity fields to positions 1 to 13 in the column order of the SQL above. String and
      // object values are checked for null and take the h1 branch when null; the numeric values
      // (time, step, plan, page, temperature and rest fields) go straight to w0 with no check.
      public void bindEntity(final m_2 statement, final RecipeSessionEntity entity) {
        if (entity.getRecipeSessionId() == null) {
          statement.h1(1);
        } else {
          statement.e(1, entity.getRecipeSessionId());
        }
        if (entity.getRecipeId() == null) {
          statement.h1(2);
        } else {
          statement.e(2, entity.getRecipeId());
        }
        if (entity.getApplianceId() == null) {
          statement.h1(3);
        } else {
          statement.e(3, entity.getApplianceId());
        }
        statement.w0(4, entity.getTimeStarted());
        statement.w0(5, entity.getStepId());
        statement.w0(6, entity.getPlanId());
        statement.w0(7, entity.getPage());
        if (entity.getPageType() == null) {
          statement.h1(8);
        } else {
          // Stored as the constant's exact name, e.g. RecipePageType.Monitor is written as
          // "Monitor".
          statement.e(8, __RecipePageType_enumToString(entity.getPageType()));
        }
        final String _tmp;
        // The encoded text, not the original target, is tested for null, so whatever encodeTarget
        // turns into null takes the h1 branch.
        _tmp = converters.encodeTarget(entity.getCookTarget());
        if (_tmp == null) {
          statement.h1(9);
        } else {
          statement.e(9, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = converters.encodeDimensions(entity.getDimensions());
        if (_tmp_1 == null) {
          statement.h1(10);
        } else {
          statement.e(10, _tmp_1);
        }
        statement.w0(11, entity.getInitialTemperature());
        statement.w0(12, entity.getRestStepId());
        statement.w0(13, entity.getRestTimeStarted());
      }

      // Untyped entry point that casts and delegates to bindEntity, so any argument that is not a
      // RecipeSessionEntity throws ClassCastException.
      @Override
      public void bind(final m_2 statement, final Object entity) {
        bindEntity(statement, (RecipeSessionEntity) entity);
      }
    };
    this.__updateAdapterOfStepAndPageForRecipeSession = new d0_2(__db) {
      @Override
      public String d() {
        return "UPDATE recipe_sessions SET step_id = ?, page = ?, page_type = ? WHERE recipe_session_id = ? ";
      }
    };
    this.__updateAdapterOfSetInitialTemperatureForRecipeSession = new d0_2(__db) {
      @Override
      public String d() {
        return "UPDATE recipe_sessions SET initial_temperature = ? WHERE recipe_session_id = ?";
      }
    };
    this.__updateAdapterOfSetRestTimerForRecipeSession = new d0_2(__db) {
      @Override
      public String d() {
        return "UPDATE recipe_sessions SET rest_time_started = ?, rest_step_id = ? WHERE recipe_session_id = ?";
      }
    };
    this.__updateAdapterOfUpdateProbeForRecipeSession = new d0_2(__db) {
      @Override
      public String d() {
        return "UPDATE recipe_sessions SET cook_target = ? WHERE recipe_session_id = ? ";
      }
    };
    this.__updateAdapterOfUpdateDimensionsForRecipeSession = new d0_2(__db) {
      @Override
      public String d() {
        return "UPDATE recipe_sessions SET dimensions = ? WHERE recipe_session_id = ? ";
      }
    };
    this.__updateAdapterOfDeleteSession = new d0_2(__db) {
      @Override
      public String d() {
        return "DELETE FROM recipe_sessions WHERE recipe_session_id = ?";
      }
    };
    this.__updateAdapterOfDeleteAllSessionsForAppliance = new d0_2(__db) {
      @Override
      public String d() {
        return "DELETE FROM recipe_sessions WHERE appliance_id = ?";
      }
    };
    this.__updateAdapterOfDeleteAllSessions = new d0_2(__db) {
      @Override
      public String d() {
        return "DELETE FROM recipe_sessions";
      }
    };
  }

  // Accessors for DeleteAllSessionsCallable, which lives outside this class.
  static x_2 getDatabase(RecipeSessionDao_Impl impl) {
    return impl.__db;
  }

  /**
   * Returns the same statement object the constructor built, so a caller outside the class runs
   * DELETE FROM recipe_sessions with no WHERE clause, which removes every row.
   */
  static d0_2 getDeleteAllSessionsStatement(RecipeSessionDao_Impl impl) {
    return impl.__updateAdapterOfDeleteAllSessions;
  }

  /**
   * Passes the session to the insert helper's h between __db.c() and __db.A(); the callable itself
   * yields g0_2.a, and the method returns whatever androidx.room.f_2.c gives back for it.
   */
  @Override
  public Object upsert(final RecipeSessionEntity session,
      final d_2 $completion) {
    // The true flag is passed for every write in this class and false for every read.
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() {
        // Order matters: c() comes first, A() is reached only when the write returns without
        // throwing, and g() runs in finally on every path, so a failed write never gets the A()
        // call.
        __db.c();
        try {
          __insertionAdapterOfRecipeSessionEntity.h(session);
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
        }
      }
    }, $completion);
  }

  /**
   * Binds stepId and page as numbers, pageType as its enum name (or through h1 when null), and the
   * session id last for the WHERE clause. A null session id takes the h1 branch; since
   * recipe_session_id = NULL is never true in SQL, no row changes.
   */
  @Override
  public Object updatePage(final String recipeSessionId, final int stepId, final int page,
      final RecipePageType pageType, final d_2 $completion) {
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() {
        // The statement is taken from the adapter with a() and returned with g(_stmt) in the
        // finally after __db.g(), so it is handed back even when O() throws.
        final m_2 _stmt = __updateAdapterOfStepAndPageForRecipeSession.a();
        int _argIndex = 1;
        _stmt.w0(_argIndex, stepId);
        _argIndex = 2;
        _stmt.w0(_argIndex, page);
        _argIndex = 3;
        if (pageType == null) {
          _stmt.h1(_argIndex);
        } else {
          _stmt.e(_argIndex, __RecipePageType_enumToString(pageType));
        }
        _argIndex = 4;
        if (recipeSessionId == null) {
          _stmt.h1(_argIndex);
        } else {
          _stmt.e(_argIndex, recipeSessionId);
        }
        __db.c();
        try {
          _stmt.O();
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
          __updateAdapterOfStepAndPageForRecipeSession.g(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Same pattern as updatePage with two placeholders: temperature at position 1 and the session id
   * at position 2.
   */
  @Override
  public Object updateInitialTemperature(final String recipeSessionId, final int temperature,
      final d_2 $completion) {
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() {
        final m_2 _stmt = __updateAdapterOfSetInitialTemperatureForRecipeSession.a();
        int _argIndex = 1;
        _stmt.w0(_argIndex, temperature);
        _argIndex = 2;
        if (recipeSessionId == null) {
          _stmt.h1(_argIndex);
        } else {
          _stmt.e(_argIndex, recipeSessionId);
        }
        __db.c();
        try {
          _stmt.O();
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
          __updateAdapterOfSetInitialTemperatureForRecipeSession.g(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The SQL lists rest_time_started before rest_step_id, so restTimeStarted binds at position 1
   * and restTimerStepId at 2. This is the reverse of the insert, where rest_step_id is 12 and
   * rest_time_started is 13.
   */
  @Override
  public Object updateRestStart(final String recipeSessionId, final long restTimeStarted,
      final int restTimerStepId, final d_2 $completion) {
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() {
        final m_2 _stmt = __updateAdapterOfSetRestTimerForRecipeSession.a();
        int _argIndex = 1;
        _stmt.w0(_argIndex, restTimeStarted);
        _argIndex = 2;
        _stmt.w0(_argIndex, restTimerStepId);
        _argIndex = 3;
        if (recipeSessionId == null) {
          _stmt.h1(_argIndex);
        } else {
          _stmt.e(_argIndex, recipeSessionId);
        }
        __db.c();
        try {
          _stmt.O();
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
          __updateAdapterOfSetRestTimerForRecipeSession.g(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * probeId is a SlottedCookTarget encoded by the same encodeTarget call as the insert path, so
   * the stored cook_target text reads back through decodeTarget as a CookTarget.
   */
  @Override
  public Object updateProbeTarget(final String recipeSessionId, final SlottedCookTarget probeId,
      final d_2 $completion) {
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() {
        final m_2 _stmt = __updateAdapterOfUpdateProbeForRecipeSession.a();
        int _argIndex = 1;
        final String _tmp;
        _tmp = converters.encodeTarget(probeId);
        if (_tmp == null) {
          _stmt.h1(_argIndex);
        } else {
          _stmt.e(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (recipeSessionId == null) {
          _stmt.h1(_argIndex);
        } else {
          _stmt.e(_argIndex, recipeSessionId);
        }
        __db.c();
        try {
          _stmt.O();
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
          __updateAdapterOfUpdateProbeForRecipeSession.g(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * dimensions is a raw Map encoded by encodeDimensions; a null encoding result takes the h1
   * branch, as in bindEntity.
   */
  @Override
  public Object updateDimensions(final String recipeSessionId,
      final Map dimensions, final d_2 $completion) {
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() {
        final m_2 _stmt = __updateAdapterOfUpdateDimensionsForRecipeSession.a();
        int _argIndex = 1;
        final String _tmp;
        _tmp = converters.encodeDimensions(dimensions);
        if (_tmp == null) {
          _stmt.h1(_argIndex);
        } else {
          _stmt.e(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (recipeSessionId == null) {
          _stmt.h1(_argIndex);
        } else {
          _stmt.e(_argIndex, recipeSessionId);
        }
        __db.c();
        try {
          _stmt.O();
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
          __updateAdapterOfUpdateDimensionsForRecipeSession.g(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes only the rows whose recipe_session_id equals the argument; a null id matches nothing
   * because = NULL is never true in SQL.
   */
  @Override
  public Object deleteSession(final String recipeSessionId,
      final d_2 $completion) {
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() {
        final m_2 _stmt = __updateAdapterOfDeleteSession.a();
        int _argIndex = 1;
        if (recipeSessionId == null) {
          _stmt.h1(_argIndex);
        } else {
          _stmt.e(_argIndex, recipeSessionId);
        }
        __db.c();
        try {
          _stmt.O();
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
          __updateAdapterOfDeleteSession.g(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns the appliance's session with the largest time_started, or null when the appliance has
   * no rows; if two rows share the same time_started, SQL does not fix which one comes first. The
   * argument is bound before the callable is built, so its value is fixed at the moment of the
   * call.
   */
  @Override
  public Object getLatestByApplianceId(final String applianceId,
      final d_2 $completion) {
    final String _sql = "SELECT * FROM recipe_sessions WHERE appliance_id = ? ORDER BY time_started DESC LIMIT 1";
    final a0_2 _statement = a0_2.a(_sql, 1);
    int _argIndex = 1;
    if (applianceId == null) {
      _statement.h1(_argIndex);
    } else {
      _statement.e(_argIndex, applianceId);
    }
    return androidx.room.f_2.c(__db, false, new Callable<RecipeSessionEntity>() {
      @Override
      public RecipeSessionEntity call() {
        // The statement built for this call is released with n() in the finally, right after the
        // cursor is closed, because nothing else holds it.
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          // Column indexes are looked up once, before any row is read, and reused for every field
          // below.
          final int _cursorIndexOfRecipeSessionId = a_2.e(_cursor, "recipe_session_id");
          final int _cursorIndexOfRecipeId = a_2.e(_cursor, "recipe_id");
          final int _cursorIndexOfApplianceId = a_2.e(_cursor, "appliance_id");
          final int _cursorIndexOfTimeStarted = a_2.e(_cursor, "time_started");
          final int _cursorIndexOfStepId = a_2.e(_cursor, "step_id");
          final int _cursorIndexOfPlanId = a_2.e(_cursor, "plan_id");
          final int _cursorIndexOfPage = a_2.e(_cursor, "page");
          final int _cursorIndexOfPageType = a_2.e(_cursor, "page_type");
          final int _cursorIndexOfCookTarget = a_2.e(_cursor, "cook_target");
          final int _cursorIndexOfDimensions = a_2.e(_cursor, "dimensions");
          final int _cursorIndexOfInitialTemperature = a_2.e(_cursor, "initial_temperature");
          final int _cursorIndexOfRestStepId = a_2.e(_cursor, "rest_step_id");
          final int _cursorIndexOfRestTimeStarted = a_2.e(_cursor, "rest_time_started");
          final RecipeSessionEntity _result;
          // moveToFirst is false for an empty result, which yields null instead of an entity.
          if (_cursor.moveToFirst()) {
            final String _tmpRecipeSessionId;
            if (_cursor.isNull(_cursorIndexOfRecipeSessionId)) {
              _tmpRecipeSessionId = null;
            } else {
              _tmpRecipeSessionId = _cursor.getString(_cursorIndexOfRecipeSessionId);
            }
            final String _tmpRecipeId;
            if (_cursor.isNull(_cursorIndexOfRecipeId)) {
              _tmpRecipeId = null;
            } else {
              _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            }
            final String _tmpApplianceId;
            if (_cursor.isNull(_cursorIndexOfApplianceId)) {
              _tmpApplianceId = null;
            } else {
              _tmpApplianceId = _cursor.getString(_cursorIndexOfApplianceId);
            }
            final long _tmpTimeStarted;
            // Numeric columns are read with no isNull check and go straight into primitive locals.
            _tmpTimeStarted = _cursor.getLong(_cursorIndexOfTimeStarted);
            final int _tmpStepId;
            _tmpStepId = _cursor.getInt(_cursorIndexOfStepId);
            final long _tmpPlanId;
            _tmpPlanId = _cursor.getLong(_cursorIndexOfPlanId);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final RecipePageType _tmpPageType;
            // page_type has no isNull check here; the text goes to
            // __RecipePageType_enumFromString, which returns null for null and throws
            // IllegalArgumentException for a name it does not know.
            _tmpPageType = __RecipePageType_enumFromString(_cursor.getString(_cursorIndexOfPageType));
            final String _tmpCookTarget;
            if (_cursor.isNull(_cursorIndexOfCookTarget)) {
              _tmpCookTarget = null;
            } else {
              _tmpCookTarget = _cursor.getString(_cursorIndexOfCookTarget);
            }
            final CookTarget _tmpCookTarget_1;
            // decodeTarget receives null when the column is NULL, so how it handles null decides
            // the entity's target.
            _tmpCookTarget_1 = converters.decodeTarget(_tmpCookTarget);
            final String _tmpDimensions;
            if (_cursor.isNull(_cursorIndexOfDimensions)) {
              _tmpDimensions = null;
            } else {
              _tmpDimensions = _cursor.getString(_cursorIndexOfDimensions);
            }
            final Map _tmpDimensions_1;
            _tmpDimensions_1 = converters.decodeDimensions(_tmpDimensions);
            final int _tmpInitialTemperature;
            _tmpInitialTemperature = _cursor.getInt(_cursorIndexOfInitialTemperature);
            final int _tmpRestStepId;
            _tmpRestStepId = _cursor.getInt(_cursorIndexOfRestStepId);
            final long _tmpRestStartedAt;
            _tmpRestStartedAt = _cursor.getLong(_cursorIndexOfRestTimeStarted);
            // Constructor arguments follow the same thirteen-column order as the insert SQL.
            _result = new RecipeSessionEntity(_tmpRecipeSessionId,_tmpRecipeId,_tmpApplianceId,_tmpTimeStarted,_tmpStepId,_tmpPlanId,_tmpPage,_tmpPageType,_tmpCookTarget_1,_tmpDimensions_1,_tmpInitialTemperature,_tmpRestStepId,_tmpRestStartedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.n();
        }
      }
    }, $completion);
  }

  /**
   * Returns the f_2 that androidx.room.f_2.a builds over the recipe_sessions table name, with a
   * callable that maps the matching row or yields null. The id is bound once, here. Every call()
   * reuses that same statement, which is released only from finalize, not from the finally, so
   * repeated calls still have a usable statement.
   */
  @Override
  public f_2 observeSession(final String id) {
    final String _sql = "SELECT * FROM recipe_sessions WHERE recipe_session_id = ?";
    final a0_2 _statement = a0_2.a(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.h1(_argIndex);
    } else {
      _statement.e(_argIndex, id);
    }
    // The table name array lists recipe_sessions, the only table the query reads.
    return androidx.room.f_2.a(__db, false, new String[] {"recipe_sessions"}, new Callable<RecipeSessionEntity>() {
      @Override
      public RecipeSessionEntity call() {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecipeSessionId = a_2.e(_cursor, "recipe_session_id");
          final int _cursorIndexOfRecipeId = a_2.e(_cursor, "recipe_id");
          final int _cursorIndexOfApplianceId = a_2.e(_cursor, "appliance_id");
          final int _cursorIndexOfTimeStarted = a_2.e(_cursor, "time_started");
          final int _cursorIndexOfStepId = a_2.e(_cursor, "step_id");
          final int _cursorIndexOfPlanId = a_2.e(_cursor, "plan_id");
          final int _cursorIndexOfPage = a_2.e(_cursor, "page");
          final int _cursorIndexOfPageType = a_2.e(_cursor, "page_type");
          final int _cursorIndexOfCookTarget = a_2.e(_cursor, "cook_target");
          final int _cursorIndexOfDimensions = a_2.e(_cursor, "dimensions");
          final int _cursorIndexOfInitialTemperature = a_2.e(_cursor, "initial_temperature");
          final int _cursorIndexOfRestStepId = a_2.e(_cursor, "rest_step_id");
          final int _cursorIndexOfRestTimeStarted = a_2.e(_cursor, "rest_time_started");
          final RecipeSessionEntity _result;
          // Only the first row is mapped; if more than one row matched the id, the rest would be
          // ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpRecipeSessionId;
            if (_cursor.isNull(_cursorIndexOfRecipeSessionId)) {
              _tmpRecipeSessionId = null;
            } else {
              _tmpRecipeSessionId = _cursor.getString(_cursorIndexOfRecipeSessionId);
            }
            final String _tmpRecipeId;
            if (_cursor.isNull(_cursorIndexOfRecipeId)) {
              _tmpRecipeId = null;
            } else {
              _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            }
            final String _tmpApplianceId;
            if (_cursor.isNull(_cursorIndexOfApplianceId)) {
              _tmpApplianceId = null;
            } else {
              _tmpApplianceId = _cursor.getString(_cursorIndexOfApplianceId);
            }
            final long _tmpTimeStarted;
            _tmpTimeStarted = _cursor.getLong(_cursorIndexOfTimeStarted);
            final int _tmpStepId;
            _tmpStepId = _cursor.getInt(_cursorIndexOfStepId);
            final long _tmpPlanId;
            _tmpPlanId = _cursor.getLong(_cursorIndexOfPlanId);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final RecipePageType _tmpPageType;
            _tmpPageType = __RecipePageType_enumFromString(_cursor.getString(_cursorIndexOfPageType));
            final String _tmpCookTarget;
            if (_cursor.isNull(_cursorIndexOfCookTarget)) {
              _tmpCookTarget = null;
            } else {
              _tmpCookTarget = _cursor.getString(_cursorIndexOfCookTarget);
            }
            final CookTarget _tmpCookTarget_1;
            _tmpCookTarget_1 = converters.decodeTarget(_tmpCookTarget);
            final String _tmpDimensions;
            if (_cursor.isNull(_cursorIndexOfDimensions)) {
              _tmpDimensions = null;
            } else {
              _tmpDimensions = _cursor.getString(_cursorIndexOfDimensions);
            }
            final Map _tmpDimensions_1;
            _tmpDimensions_1 = converters.decodeDimensions(_tmpDimensions);
            final int _tmpInitialTemperature;
            _tmpInitialTemperature = _cursor.getInt(_cursorIndexOfInitialTemperature);
            final int _tmpRestStepId;
            _tmpRestStepId = _cursor.getInt(_cursorIndexOfRestStepId);
            final long _tmpRestStartedAt;
            _tmpRestStartedAt = _cursor.getLong(_cursorIndexOfRestTimeStarted);
            _result = new RecipeSessionEntity(_tmpRecipeSessionId,_tmpRecipeId,_tmpApplianceId,_tmpTimeStarted,_tmpStepId,_tmpPlanId,_tmpPage,_tmpPageType,_tmpCookTarget_1,_tmpDimensions_1,_tmpInitialTemperature,_tmpRestStepId,_tmpRestStartedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays open for the next call().
          _cursor.close();
        }
      }

      // Runs only when the garbage collector reclaims the callable, so when n() releases the
      // reused statement depends on collection, not on any call here.
      @Override
      protected void finalize() {
        _statement.n();
      }
    });
  }

  /**
   * Maps every row of recipe_sessions in whatever order SQLite returns them, since the SQL has no
   * ORDER BY. An empty table gives an empty list, never null. The statement has no arguments and
   * is released only from finalize, as in observeSession.
   */
  @Override
  public f_2 observeAll() {
    final String _sql = "SELECT * FROM recipe_sessions";
    final a0_2 _statement = a0_2.a(_sql, 0);
    return androidx.room.f_2.a(__db, false, new String[] {"recipe_sessions"}, new Callable<List<RecipeSessionEntity>>() {
      @Override
      public List<RecipeSessionEntity> call() {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecipeSessionId = a_2.e(_cursor, "recipe_session_id");
          final int _cursorIndexOfRecipeId = a_2.e(_cursor, "recipe_id");
          final int _cursorIndexOfApplianceId = a_2.e(_cursor, "appliance_id");
          final int _cursorIndexOfTimeStarted = a_2.e(_cursor, "time_started");
          final int _cursorIndexOfStepId = a_2.e(_cursor, "step_id");
          final int _cursorIndexOfPlanId = a_2.e(_cursor, "plan_id");
          final int _cursorIndexOfPage = a_2.e(_cursor, "page");
          final int _cursorIndexOfPageType = a_2.e(_cursor, "page_type");
          final int _cursorIndexOfCookTarget = a_2.e(_cursor, "cook_target");
          final int _cursorIndexOfDimensions = a_2.e(_cursor, "dimensions");
          final int _cursorIndexOfInitialTemperature = a_2.e(_cursor, "initial_temperature");
          final int _cursorIndexOfRestStepId = a_2.e(_cursor, "rest_step_id");
          final int _cursorIndexOfRestTimeStarted = a_2.e(_cursor, "rest_time_started");
          // Pre-sized from getCount so the list need not grow while rows are added, e.g. 3 rows
          // give an initial capacity of 3.
          final List<RecipeSessionEntity> _result = new ArrayList<RecipeSessionEntity>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
          // loop ends after the last row.
          while (_cursor.moveToNext()) {
            final RecipeSessionEntity _item;
            final String _tmpRecipeSessionId;
            if (_cursor.isNull(_cursorIndexOfRecipeSessionId)) {
              _tmpRecipeSessionId = null;
            } else {
              _tmpRecipeSessionId = _cursor.getString(_cursorIndexOfRecipeSessionId);
            }
            final String _tmpRecipeId;
            if (_cursor.isNull(_cursorIndexOfRecipeId)) {
              _tmpRecipeId = null;
            } else {
              _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            }
            final String _tmpApplianceId;
            if (_cursor.isNull(_cursorIndexOfApplianceId)) {
              _tmpApplianceId = null;
            } else {
              _tmpApplianceId = _cursor.getString(_cursorIndexOfApplianceId);
            }
            final long _tmpTimeStarted;
            _tmpTimeStarted = _cursor.getLong(_cursorIndexOfTimeStarted);
            final int _tmpStepId;
            _tmpStepId = _cursor.getInt(_cursorIndexOfStepId);
            final long _tmpPlanId;
            _tmpPlanId = _cursor.getLong(_cursorIndexOfPlanId);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final RecipePageType _tmpPageType;
            _tmpPageType = __RecipePageType_enumFromString(_cursor.getString(_cursorIndexOfPageType));
            final String _tmpCookTarget;
            if (_cursor.isNull(_cursorIndexOfCookTarget)) {
              _tmpCookTarget = null;
            } else {
              _tmpCookTarget = _cursor.getString(_cursorIndexOfCookTarget);
            }
            final CookTarget _tmpCookTarget_1;
            _tmpCookTarget_1 = converters.decodeTarget(_tmpCookTarget);
            final String _tmpDimensions;
            if (_cursor.isNull(_cursorIndexOfDimensions)) {
              _tmpDimensions = null;
            } else {
              _tmpDimensions = _cursor.getString(_cursorIndexOfDimensions);
            }
            final Map _tmpDimensions_1;
            _tmpDimensions_1 = converters.decodeDimensions(_tmpDimensions);
            final int _tmpInitialTemperature;
            _tmpInitialTemperature = _cursor.getInt(_cursorIndexOfInitialTemperature);
            final int _tmpRestStepId;
            _tmpRestStepId = _cursor.getInt(_cursorIndexOfRestStepId);
            final long _tmpRestStartedAt;
            _tmpRestStartedAt = _cursor.getLong(_cursorIndexOfRestTimeStarted);
            _item = new RecipeSessionEntity(_tmpRecipeSessionId,_tmpRecipeId,_tmpApplianceId,_tmpTimeStarted,_tmpStepId,_tmpPlanId,_tmpPage,_tmpPageType,_tmpCookTarget_1,_tmpDimensions_1,_tmpInitialTemperature,_tmpRestStepId,_tmpRestStartedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.n();
      }
    });
  }

  /**
   * Returns an empty list; the converters this class needs come from its own field initializer
   * rather than from outside.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The stored text equals the constant name for each of the six listed constants. Renaming a
   * constant changes the text written and makes older rows fail in
   * __RecipePageType_enumFromString. A constant added to RecipePageType without a case here
   * reaches the default branch, so inserts and updatePage throw for it.
   */
  private String __RecipePageType_enumToString(final RecipePageType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case Ingredients: return "Ingredients";
      case Media: return "Media";
      case SelectProbe: return "SelectProbe";
      case Monitor: return "Monitor";
      case MonitorRestTimer: return "MonitorRestTimer";
      case CookMedia: return "CookMedia";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Matches exactly and case-sensitively: "Monitor" gives RecipePageType.Monitor, while "monitor"
   * throws IllegalArgumentException. A NULL page_type column gives null. Any value that reaches
   * the default branch fails the whole read, not just this field.
   */
  private RecipePageType __RecipePageType_enumFromString(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Ingredients": return RecipePageType.Ingredients;
      case "Media": return RecipePageType.Media;
      case "SelectProbe": return RecipePageType.SelectProbe;
      case "Monitor": return RecipePageType.Monitor;
      case "MonitorRestTimer": return RecipePageType.MonitorRestTimer;
      case "CookMedia": return RecipePageType.CookMedia;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
