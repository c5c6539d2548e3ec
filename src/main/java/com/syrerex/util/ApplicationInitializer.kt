/*
 * A single suspending startup step; as a fun interface, it can be given as a lambda.
 */
package com.syrerex.util

fun interface ApplicationInitializer {

    suspend fun initialize()
}
