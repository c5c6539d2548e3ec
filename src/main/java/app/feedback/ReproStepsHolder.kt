/*
 * Holds an ordered executor and a repro steps handler.
 */
package app.feedback

import app.executor.OrderedExecutor

internal class ReproStepsHolder(
    private val executor: OrderedExecutor,
    private val reproStepsProxy: ReproStepsHandler,
)
