/*
 * Declares an empty class with no constructor parameters, members or state.
 */
package com.syrerex.pairing

class CancelPairingAction
