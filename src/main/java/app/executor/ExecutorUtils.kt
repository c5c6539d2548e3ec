/*
 * Takes the delay first and forwards it, after the runnable, to BackgroundExecutor.postDelayed.
 */
package app.executor

fun BackgroundExecutor.scheduleDelayed(
    delay: Long,
    runnable: Runnable
) {
    BackgroundExecutor.postDelayed(runnable, delay)
}
