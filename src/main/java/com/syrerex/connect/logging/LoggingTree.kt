package com.syrerex.connect.logging

import timber.log.Timber

/**
 * The app's Timber tree: writes every log call to the Android log, tagged with the calling class.
 */
class LoggingTree : Timber.DebugTree()
