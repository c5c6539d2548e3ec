/*
 * A singleton with no fields or methods, so it carries no payload.
 */
package com.syrerex.sdk.cloud.local

object OutgoingAwakenSystemMessage
