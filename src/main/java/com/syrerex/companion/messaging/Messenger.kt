/*
 * Generic marker interface over inbound and outbound message types, without members.
 */
package com.syrerex.companion.messaging

interface Messenger<InMessage, OutMessage>
