package it.zaldetra.snakeyaml.engine.kmp.exceptions

/**
 * Signals that an environment variable was not found.
 */
class MissingEnvironmentVariableException : YamlEngineException() {
  /**
   * The empty companion lets callers add extension members on the class name.
   */
  companion object
}
