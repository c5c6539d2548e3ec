/*
 * Declares an empty abstract class with no members of its own.
 */
package com.zensaro.logging

abstract class LogSequenceModule
