package com.syrerex.sdk.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

import b9.a_2

import i9.d_2

public class CryptoKeysDao_Impl(
  __db: RoomDatabase,
) : CryptoKeysDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfCryptoKeysEntity: EntityInsertAdapter<CryptoKeysEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfCryptoKeysEntity = object : EntityInsertAdapter<CryptoKeysEntity>() {
      // nullif(?, 0) turns the default id of 0 into NULL, so SQLite generates a new id. With
      // INSERT OR REPLACE, a row that clashes on id or on the unique local_id replaces the
      // existing row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `crypto_key_table` (`id`,`local_id`,`server_id`,`encryption_public_key`,`encryption_private_key`,`signing_public_key`,`signing_private_key`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: d_2, entity: CryptoKeysEntity) {
        statement.w(1, entity.id)
        statement.f0(2, entity.localId)
        val _tmpServerId: String? = entity.serverId
        // server_id is nullable, so null is bound as SQL NULL.
        if (_tmpServerId == null) {
          statement.A(3)
        } else {
          statement.f0(3, _tmpServerId)
        }
        statement.x(4, entity.encryptionPublicKey)
        statement.x(5, entity.encryptionPrivateKey)
        statement.x(6, entity.signingPublicKey)
        statement.x(7, entity.signingPrivateKey)
      }
    }
  }

  public override fun clearKeys() {
    a_2.c(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM crypto_key_table"
      val _stmt: d_2 = _connection.b2(_sql)
      // The statement is closed in finally, so it is released even when the delete throws.
      try {
        _stmt.Y1()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<java.lang.Class<Any>> = emptyList()
  }
}
