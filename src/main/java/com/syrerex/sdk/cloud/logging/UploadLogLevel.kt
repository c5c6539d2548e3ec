/*
 * Supplies the level label carried with each uploaded log event.
 */
package com.syrerex.sdk.cloud.logging

interface UploadLogLevel {
    val text: String
}
