/*
 * Declares LocalAppliance as a singleton object with no members.
 */
package com.zensaro.appliance

object LocalAppliance
