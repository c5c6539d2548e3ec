/*
 * An empty interface, so implementers take on no methods.
 */
package com.syrerex.appliance

interface ApplianceDisplayNameRepository
