/*
 * An abstract class with no members, usable only as a supertype.
 */
package com.syrerex.appliance

abstract class ApplianceInfoRepositoryModule
