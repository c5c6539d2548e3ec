/*
 * Marker interface typing a messenger's incoming and outgoing messages; it declares no members.
 */
package com.zensaro.companion.messaging

interface Messenger<InMessage : Any, OutMessage : Any>
