/*
 * Picks a presenter by the runtime type of the view and gives each one the shared h_2 manager.
 * Floating button, bug report fragment, repro steps and attachment views each get their own
 * presenter; any other target yields null, which callers have to handle.
 */
package bug.consent

import attachments.AttachmentPresenter
import attachments.AttachmentView
import bugreport.ui.BugReportFragment
import bugreport.ui.BugReportPromptOptions
import com.instabug.bug.userConsent.h_2
import floatingbutton.FloatingButtonPresenter
import floatingbutton.FloatingButtonView
import reprosteps.ReproStepsPresenter
import reprosteps.ReproStepsView

internal class ViewPresenterFactory(
    private val manager: h_2,
) : PresenterFactory<ConsentPresenter> {
    override fun createPresenter(view: PresenterTarget): ConsentPresenter? =
        when (view) {
            is FloatingButtonView -> FloatingButtonPresenter(view, manager)
            is BugReportFragment -> BugReportPromptOptions(view, manager)
            is ReproStepsView -> ReproStepsPresenter(view, manager)
            is AttachmentView -> AttachmentPresenter(view, manager)
            else -> null
        }
}
