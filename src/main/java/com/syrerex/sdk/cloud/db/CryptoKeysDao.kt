/*
 * Declares a DAO contract with a single operation, clearKeys, which takes no arguments and returns
 * nothing.
 */
package com.syrerex.sdk.cloud.db

internal interface CryptoKeysDao {

    fun clearKeys()

}
