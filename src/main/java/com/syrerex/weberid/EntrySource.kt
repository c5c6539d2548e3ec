/*
 * Lists the places a Weber ID flow can be entered from; toString gives the lowercase serial
 * string.
 */
package com.syrerex.weberid

enum class EntrySource(val serialValue: String) {
    NUX("nux"),
    SETTINGS("settings"),
    SIGNUP_PROMPT("signup-prompt"),
    APPLIANCE_DETAILS("appliance-details"),
    UNKNOWN("unknown");

    override fun toString() = serialValue

    companion object
}
