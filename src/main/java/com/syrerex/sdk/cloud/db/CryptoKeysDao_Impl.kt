/*
 * Implements CryptoKeysDao over a Room database. The constructor stores the database and builds an
 * insert adapter whose SQL and bind order match crypto_key_table's seven columns. clearKeys
 * prepares a DELETE with no WHERE clause on a connection taken from the database, runs it once and
 * closes the statement, removing every stored key row.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import kotlin.reflect.KClass

import androidx.room.util.performBlocking
import androidx.room.util.performSuspending

import androidx.sqlite.SQLiteStatement

public class CryptoKeysDao_Impl(
  __db: RoomDatabase,
) : CryptoKeysDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfCryptoKeysEntity: EntityInsertAdapter<CryptoKeysEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfCryptoKeysEntity = object : EntityInsertAdapter<CryptoKeysEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so a new entity gets a fresh rowid from SQLite.
      // OR REPLACE removes any existing row whose id or unique local_id clashes before inserting.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `crypto_key_table` (`id`,`local_id`,`server_id`,`encryption_public_key`,`encryption_private_key`,`signing_public_key`,`signing_private_key`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CryptoKeysEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.localId)
        val _tmpServerId: String? = entity.serverId
        // serverId is the only nullable column, so it needs bindNull instead of bindText.
        if (_tmpServerId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpServerId)
        }
        statement.bindBlob(4, entity.encryptionPublicKey)
        statement.bindBlob(5, entity.encryptionPrivateKey)
        statement.bindBlob(6, entity.signingPublicKey)
        statement.bindBlob(7, entity.signingPrivateKey)
      }
    }
  }

  public override fun clearKeys() {
    // performBlocking runs the block synchronously on the caller's thread and returns only after
    // the delete finishes.
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM crypto_key_table"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        // Closing in finally releases the statement even when step throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
