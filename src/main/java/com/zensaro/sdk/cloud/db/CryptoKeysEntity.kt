/*
 * Room row holding an encryption key pair and a signing key pair as byte arrays, found by localId,
 * which is required, or by the nullable serverId. equals and hashCode are overridden because the
 * generated data-class versions compare ByteArray fields by reference.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Contains encryption and signing key pairs, looked up by local or server id.
 */
@Entity(tableName = "crypto_keys")
data class CryptoKeysEntity(
  @PrimaryKey(autoGenerate = true)
  val id: Long = 0,
  val localId: String,
  val serverId: String? = null,
  val encryptionPublicKey: ByteArray,
  val encryptionPrivateKey: ByteArray,
  val signingPublicKey: ByteArray,
  val signingPrivateKey: ByteArray
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The exact-class check rejects null and any other type before the cast below.
    if (javaClass != other?.javaClass) return false

    other as CryptoKeysEntity

    if (id != other.id) return false
    if (localId != other.localId) return false
    if (serverId != other.serverId) return false
    // contentEquals compares arrays byte by byte, so two rows holding copies of the same keys are
    // equal.
    if (!encryptionPublicKey.contentEquals(other.encryptionPublicKey)) return false
    if (!encryptionPrivateKey.contentEquals(other.encryptionPrivateKey)) return false
    if (!signingPublicKey.contentEquals(other.signingPublicKey)) return false
    if (!signingPrivateKey.contentEquals(other.signingPrivateKey)) return false

    return true
  }

  /**
   * Array contents are hashed to match equals, so equal rows land in the same hash bucket; a null
   * serverId adds 0.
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
