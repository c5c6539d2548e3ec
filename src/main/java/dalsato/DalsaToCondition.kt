/*
 * An ANR-keyed diagnostic-event condition; its enablement is read from the ANR configuration each
 * time the lambda runs.
 */
package dalsato

import anr.AnrServiceLocator
import diagnosticevent.CalibrationDiagnosticEvent

internal class DalsaToCondition : CalibrationDiagnosticEvent.Condition {
    override val key = "anr"
    override val enabledProvider: () -> Boolean = {
        AnrServiceLocator.configurationsProvider().isAnrEnabled()
    }
}
