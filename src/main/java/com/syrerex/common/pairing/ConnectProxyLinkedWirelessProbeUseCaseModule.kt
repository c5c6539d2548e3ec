/*
 * Declares an empty abstract module class with no members.
 */
package com.syrerex.common.pairing

abstract class ConnectProxyLinkedWirelessProbeUseCaseModule
