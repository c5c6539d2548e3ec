/*
 * Sealed branch grouping incoming appliance messages, so when expressions over it can be
 * exhaustive.
 */
package com.zensaro.sdk.cloud.socket

sealed class IncomingApplianceMessage : IncomingMessage()
