/*
 * Stores and reads the subscription table through Room. One insert adapter writes
 * SubscriptionEntity rows with INSERT OR REPLACE, a delete clears the table, and a Flow query
 * turns the table back into at most one entity. The tier converter and the date converter serve
 * both the write path in bind and the read path in observeAll. Their two directions must mirror
 * each other, or a row will not survive a round trip. Writes run through performSuspending as
 * transactional work that is not read-only.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.syrerex.subscription.SubscriptionTier
import kotlinx.coroutines.flow.Flow
import java.util.Date
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class SubscriptionDao_Impl(
  __db: RoomDatabase,
) : SubscriptionDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfSubscriptionEntity: EntityInsertAdapter<SubscriptionEntity>

  private val __subscriptionTierTypeConverter: SubscriptionTierTypeConverter = SubscriptionTierTypeConverter()

  private val __dateTypeConverter: DateTypeConverter = DateTypeConverter()
  init {
    this.__db = __db
    // The adapter is built once per DAO. bind fills the placeholders in the same order as the
    // column list in createQuery, so adding a column means changing both. Because tier is the
    // primary key, inserting PREMIUM twice leaves one PREMIUM row holding the later values.
    this.__insertionAdapterOfSubscriptionEntity = object : EntityInsertAdapter<SubscriptionEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `subscription` (`tier`,`expires`,`sku`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, `entity`: SubscriptionEntity) {
        val _tmp: String = __subscriptionTierTypeConverter.toDbValue(entity.tier)
        statement.bindText(1, _tmp)
        val _tmp_1: Long? = __dateTypeConverter.fromDate(entity.expires)
        if (_tmp_1 == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp_1)
        }
        val _tmp_2: String? = entity.sku
        if (_tmp_2 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_2)
        }
      }
    }
  }

  public override suspend fun insert(entity: SubscriptionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfSubscriptionEntity.insert(_connection, entity)
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM subscription"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun observeAll(): Flow<SubscriptionEntity?> {
    val _sql: String = "SELECT * FROM subscription"
    // createFlow watches the subscription table and runs this block again after each change to it,
    // emitting the new result.
    return createFlow(__db, false, arrayOf("subscription")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfTier: Int = getColumnIndexOrThrow(_stmt, "tier")
        val _columnIndexOfExpires: Int = getColumnIndexOrThrow(_stmt, "expires")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _result: SubscriptionEntity?
        if (_stmt.step()) {
          val _tmpTier: SubscriptionTier
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTier)
          _tmpTier = __subscriptionTierTypeConverter.fromDbValue(_tmp)
          val _tmpExpires: Date
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfExpires)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfExpires)
          }
          val _tmp_2: Date? = __dateTypeConverter.toDate(_tmp_1)
          // If the converter cannot turn a stored expires value into a Date, this emission fails
          // with IllegalStateException instead of building an entity.
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpExpires = _tmp_2
          }
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          _result = SubscriptionEntity(
            tier = _tmpTier,
            expires = _tmpExpires,
            sku = _tmpSku,
          )
        } else {
          _result = null
        }
        _result
      }
    }
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun replaceAll(entity: SubscriptionEntity): Unit = performInTransactionSuspending(__db) {
    super@SubscriptionDao_Impl.replaceAll(entity)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
