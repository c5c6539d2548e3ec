/*
 * A common marker type for the incoming and outgoing socket messages.
 */
package com.syrerex.sdk.cloud.unix

interface UnixSocketMessage
