/*
 * Declares a file-level logger and sets the JVM class name for this file to DataTypeConvertersKt.
 */
@file:JvmName("DataTypeConvertersKt")

package com.zensaro.db

import org.lighthousegames.logging.logging

private val logger = logging()
