/*
 * Declares an empty singleton object that has no members.
 */
package com.syrerex.appliance

object LocalAppliance
