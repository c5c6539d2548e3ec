/*
 * Carries the reason each converter rejection is thrown with, as its message.
 */
package com.syrerex.sdk.cloud

internal class MicroCookProgramConverterError(
    private val reason: String
) : Exception(reason)
