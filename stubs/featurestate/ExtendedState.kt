// Stand-in for the bug-reporting SDK's extended bug report state (its public classes are not
// served by the registry); imported by the code as featurestate.ExtendedState.
package featurestate

/**
 * Whether a bug report asks for the extra fields (steps, expected and actual result), and whether
 * they must be filled in.
 */
enum class ExtendedState {
    ENABLED_WITH_REQUIRED_FIELDS,
    ENABLED_WITH_OPTIONAL_FIELDS,
    DISABLED
}
