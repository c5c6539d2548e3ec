/*
 * Declares an empty action type with no members or behaviour.
 */
package com.syrerex.appliance.ota

class QueryOtaAvailableAction
