/*
 * Declares an empty class with no constructor parameters or members.
 */
package com.syrerex.companion.appliance.primitives

class SetSmokeBoostAction
