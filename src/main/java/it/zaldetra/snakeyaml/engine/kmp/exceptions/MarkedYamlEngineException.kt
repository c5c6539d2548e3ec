package it.zaldetra.snakeyaml.engine.kmp.exceptions

/**
 * Represents exceptions that describe a problem that occurred at a specific mark.
 */
open class MarkedYamlEngineException : YamlEngineException() {
  /**
   * The empty companion lets callers add extension members on the class name.
   */
  companion object
}
