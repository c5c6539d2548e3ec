/*
 * Holds one set of encryption and signing key pairs as a Room row, with equality and hashing that
 * compare the key bytes by content rather than by array identity.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Contains encryption and signing key pairs, looked up by local or server id.
 */
@Entity(
  tableName = "crypto_key_table",
  indices = [Index(value = ["local_id"], unique = true), Index(value = ["server_id"], unique = true)]
)
/**
 * serverId may stay null; SQLite treats NULLs as distinct, so many rows can lack a server id
 * despite the unique index on that column.
 */
data class CryptoKeysEntity(
  @PrimaryKey(autoGenerate = true)
  val id: Long = 0,
  @ColumnInfo(name = "local_id") val localId: String,
  @ColumnInfo(name = "server_id") val serverId: String? = null,
  @ColumnInfo(name = "encryption_public_key") val encryptionPublicKey: ByteArray,
  @ColumnInfo(name = "encryption_private_key") val encryptionPrivateKey: ByteArray,
  @ColumnInfo(name = "signing_public_key") val signingPublicKey: ByteArray,
  @ColumnInfo(name = "signing_private_key") val signingPrivateKey: ByteArray
) {

  /**
   * Data-class equality would compare the ByteArray fields by reference, so two entities loaded
   * separately with identical keys would differ; each array here is compared with contentEquals
   * instead.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as CryptoKeysEntity

    if (id != other.id) return false
    if (localId != other.localId) return false
    if (serverId != other.serverId) return false
    if (!encryptionPublicKey.contentEquals(other.encryptionPublicKey)) return false
    if (!encryptionPrivateKey.contentEquals(other.encryptionPrivateKey)) return false
    if (!signingPublicKey.contentEquals(other.signingPublicKey)) return false
    if (!signingPrivateKey.contentEquals(other.signingPrivateKey)) return false

    return true
  }

  /**
   * Mirrors equals, so entities that are equal always hash alike. Every compared field feeds the
   * hash, arrays through contentHashCode, and a null serverId contributes 0.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + localId.hashCode()
    result = 31 * result + (serverId?.hashCode() ?: 0)
    result = 31 * result + encryptionPublicKey.contentHashCode()
    result = 31 * result + encryptionPrivateKey.contentHashCode()
    result = 31 * result + signingPublicKey.contentHashCode()
    result = 31 * result + signingPrivateKey.contentHashCode()
    return result
  }
}
