/*
 * Holds a public and private key as byte arrays, compares and hashes them by content, and prints
 * only the public key as hex.
 */
package com.zensaro.security

import com.zensaro.util.toHexString

class KeyPair(val publicKey: ByteArray, val privateKey: ByteArray) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    other as KeyPair
    // Array equals compares references, so contentEquals makes separately built pairs with the
    // same bytes equal.
    if (!publicKey.contentEquals(other.publicKey)) return false
    if (!privateKey.contentEquals(other.privateKey)) return false
    return true
  }

  override fun hashCode(): Int {
    var result = publicKey.contentHashCode()
    result = 31 * result + privateKey.contentHashCode()
    return result
  }

  override fun toString(): String {
    // The private key is masked so that logging the pair never prints its bytes.
    return """KeyPair(public=${toHexString(publicKey)}, private=***)"""
  }
}
