/*
 * Runs the feature request presenters under Robolectric against a local bug reporting backend, and
 * checks what reaches the backend and what the views are told. Each test seeds the backend, drives
 * a presenter through a recording view and then asserts. Because the presenters finish their work
 * asynchronously, each test first waits with SdkTestSupport.awaitUntil on a view flag or on
 * backend state. ListView serves the list and vote tests, FormView the new request test and
 * CommentForm the comment test, which alone gives a real hosting fragment.
 */
package feature.request.ui

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.featurerequest.comment.AddCommentPresenter
import app.featurerequest.comment.CommentView
import app.featurerequest.list.FeatureRequestPresenter
import app.featurerequest.list.FeatureRequestView
import backend.bugreporting.BugReportingBackend
import com.instabug.library.SdkTestSupport
import com.instabug.library.SdkTestSupport.TOKEN
import model.ElementNames
import models.FeatureRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feature request screens' presenters: the list, adding a request, commenting and voting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureRequestsTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new instance for each test, so every test gets its own started backend with
     * the SDK pointed at it, and tearDown stops it again.
     */
    private val backend = BugReportingBackend(TOKEN).start().also { SdkTestSupport.startSdk(application, it) }

    @After
    fun tearDown() = backend.stop()

    /** Records what the presenters show. */
    private class ListView : FeatureRequestView {
        // The order of calls is kept, so tests can wait for a marker such as "refresh" and then
        // look for "count 2" logged on the way.
        val events = mutableListOf<String>()
        // Holds the last row the presenter pushed back to the view; the vote test waits for this
        // to become non-null.
        var updated: FeatureRequest? = null
        override fun getHostingElement(): Any? = null
        override fun finishHost() = Unit
        override fun showContent() { events += "content" }
        override fun showLoading() { events += "loading" }
        override fun hideLoading() = Unit
        override fun showCount(total: Int) { events += "count $total" }
        override fun showEmptyState() { events += "empty" }
        override fun showError() { events += "error" }
        override fun showOffline() = Unit
        // Always reports a non-empty list, whatever the presenter has loaded.
        override fun isEmpty() = false
        override fun clearList() = Unit
        override fun refreshList() { events += "refresh" }
        override fun onResume() = Unit
        override fun onPause() = Unit
        override fun setRefreshing(refreshing: Boolean) = Unit
        override fun onRefresh() = Unit
        override fun updateFeatureRequest(featureRequest: FeatureRequest) { updated = featureRequest }
        override fun dismissDialog() = Unit
        override fun hideKeyboard() = Unit
    }

    @Test
    fun `the list shows the backend's requests by votes, and an empty list shows its empty state`() {
        backend.addFeatureRequest("Dark mode", "Please", votes = 1)
        // Added after the one-vote request, so the order asserted below comes from the vote
        // counts, not from insertion.
        backend.addFeatureRequest("Export graphs", "As PDF", votes = 3)
        val view = ListView()
        val presenter = FeatureRequestPresenter(view, false, false)

        presenter.onRefresh()
        // The refresh is only waited for, not counted, so the items below are read after the
        // presenter has delivered its first result.
        SdkTestSupport.awaitUntil { "refresh" in view.events }

        // Three votes before one: the presenter is expected to order rows by votes, highest first.
        assertEquals(listOf("Export graphs", "Dark mode"), (0 until presenter.itemsCount).map { presenter.getItem(it).title })
        assertTrue("count 2" in view.events)

        val completed = ListView()
        // The backend still holds both requests, yet with the second argument true the test
        // expects the empty state instead.
        FeatureRequestPresenter(completed, true, false).onRefresh()
        SdkTestSupport.awaitUntil { "empty" in completed.events }
    }

    @Test
    fun `a vote reaches the backend, and one the backend refuses is taken back`() {
        val stored = backend.addFeatureRequest("Dark mode", "Please")
        val view = ListView()
        val presenter = FeatureRequestPresenter(view, false, false)
        presenter.onRefresh()
        SdkTestSupport.awaitUntil { presenter.itemsCount == 1 }

        // The row is marked liked with one like by hand before deselecting it; the test expects
        // this to reach the backend as exactly one voter on the stored request.
        val row = presenter.getItem(0).apply { isLiked = true; likesCount = 1 }
        presenter.onItemDeselected(row)
        SdkTestSupport.awaitUntil { stored.voters.size == 1 }

        // With the backend's requests cleared, the next vote names a request it no longer has,
        // which the test treats as a refused vote.
        backend.featureRequests.clear()
        row.isLiked = false
        presenter.onItemSelected(row)
        SdkTestSupport.awaitUntil { view.updated != null }
        // The row was set to unliked before onItemSelected; after the refusal the presenter is
        // expected to restore it to liked and report it through updateFeatureRequest.
        assertTrue(row.isLiked)
    }

    /** The new request form. */
    private class FormView(private val title: String?, private val email: String) : NewFeatureView {
        var navigatedBack = false
        override fun getHostingElement(): Any? = null
        override fun finishHost() = Unit
        override fun navigateBack() { navigatedBack = true }
        override fun getEmail() = email
        override fun navigateToList() = Unit
        /**
         * Gives null when the email has no '@', which is how the "bad-email" form is kept from
         * being sent.
         */
        override fun getValidatedEmail(): String? = email.takeIf { it.contains('@') }
        override fun getDescription() = "From the test"
        override fun getTitle() = title
        override fun setEmail(email: String?) = Unit
        override fun hideNameFields() = Unit
        override fun setEmailRequired(is_required: Boolean) = Unit
        override fun setName(name: String?) = Unit
        override fun getName() = "Tester"
        override fun hideProgress() = Unit
        override fun showErrorText(message_id: Int) = Unit
        override fun hideEmailFields() = Unit
    }

    @Test
    fun `a new request is sent, and one with an invalid email or no title is not`() {
        NewFeaturePresenter(FormView("Shared cooks", "bad-email")).onSubmit()
        // A null title is the second rejected case; neither this form nor the one above ever calls
        // navigateBack.
        NewFeaturePresenter(FormView(null, "user@example.com")).onSubmit()
        val form = FormView("Shared cooks", "user@example.com")
        NewFeaturePresenter(form).onSubmit()

        // Only the valid form is waited for; the assertion then expects the backend to hold that
        // single title.
        SdkTestSupport.awaitUntil { form.navigatedBack }
        assertEquals(listOf("Shared cooks"), backend.featureRequests.map { it.title })
    }

    /** The comment form, hosted by a fragment of a running activity. */
    private class CommentForm(private val host: Fragment) : CommentView {
        var finished = false
        var failed = false
        /**
         * Unlike the list and new request views, this view hands the presenter a fragment that is
         * attached to a running activity.
         */
        override fun getHostingElement(): Any = host
        override fun finishHost() = Unit
        override fun setEmail(email: String?) = Unit
        override fun setName(name: String?) = Unit
        override fun setEmailRequired(required: Boolean) = Unit
        override fun showProgress() = Unit
        override fun dismissProgress() = Unit
        override fun showError() { failed = true }
        override fun goBack() = Unit
        override fun finishActivity() { finished = true }
        override fun getName() = "Tester"
        override fun getEmail() = "user@example.com"
        override fun submitComment() = Unit
    }

    @Test
    fun `a comment is added to its request, and an empty one is refused`() {
        val stored = backend.addFeatureRequest("Dark mode", "Please")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so it is already added when the presenter
        // receives it.
        val fragment = Fragment().also { activity.supportFragmentManager.beginTransaction().add(it, "host").commitNow() }

        val form = CommentForm(fragment)
        // The first argument is the stored request's id, which is how the comment is tied to that
        // request.
        AddCommentPresenter(form).submit(ElementNames(stored.id, "Yes please", "Tester", "user@example.com"))
        SdkTestSupport.awaitUntil { form.finished }
        // The backend keeps each comment as JSON with its text under comment.body.
        assertEquals("Yes please", stored.comments.single().getJSONObject("comment").getString("body"))

        val empty = CommentForm(fragment)
        // A body of a single space counts as empty: the test expects showError, no finishActivity
        // and no second stored comment.
        AddCommentPresenter(empty).submit(ElementNames(stored.id, " ", "Tester", "user@example.com"))
        SdkTestSupport.awaitUntil { empty.failed }
        assertFalse(empty.finished)
        assertEquals(1, stored.comments.size)
    }
}
