/*
 * Declares an abstract class with no members, so it cannot be created directly.
 */
package com.syrerex.connectivity.di

abstract class CommonConnectivityModule
