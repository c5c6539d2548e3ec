/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.syrerex.weberid

abstract class WeberIdConfigRepositoryModule
