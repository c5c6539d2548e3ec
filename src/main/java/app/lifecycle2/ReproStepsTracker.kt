/*
 * Only stores the screen root and a repro-steps proxy as private fields.
 */
package app.lifecycle2

import app.feedback.ReproStepsProxy

class ReproStepsTracker(
    private val root: NodeContainer, private val reproStepsCaptor: ReproStepsProxy
)
