/*
 * Turns one entry of a modes map into the repro steps and screenshots switches.
 */
package app.feedback

internal class ReproModesApplier(
    private val modeId: Int,
    private val reproConfigurationsProvider: ConfigurationsProvider
) : ReproModesListener {
    override fun applyModes(modesMap: Map<Int, Int>) {
        val mode = modesMap[modeId] ?: return
        reproConfigurationsProvider.apply {
            // A mode of 1 enables steps only, 2 or more enables both, and 0 or less disables both.
            setReproStepsEnabled(mode > 0)
            setReproScreenshotsEnabled(mode > 1)
        }
    }
}
