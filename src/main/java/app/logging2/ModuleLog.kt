/*
 * Holds a KmLog together with a function that tells, each time it is called, whether module
 * logging is on.
 */
package app.logging2

import org.lighthousegames.logging.KmLog

class ModuleLog internal constructor(
    val log: KmLog,
    val isModuleLogging: () -> Boolean,
)
