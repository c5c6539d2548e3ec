/*
 * Checks that the packaged resources resolve the way the app's code expects. The consent list item
 * must inflate with the view ids and types its view holder looks up, and the background drawable
 * must decode as a bitmap. The main navigation graph must inflate with its cook set-up subgraph.
 * The graph is inflated through a NavController on a real FragmentActivity with a
 * FragmentNavigator added, so fragment destinations can be parsed.
 */
package com.syrerex.connect

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The resource apk that aapt makes loads: a layout the code binds, a bitmap, the legacy app's navigation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesLoadTest {

    @Test
    fun layoutDrawableAndNavigationGraphLoad() {
        val context = ApplicationProvider.getApplicationContext<Application>()

        // ConsentViewHolder looks these views up by id and type
        val item = LayoutInflater.from(context).inflate(R.layout.ibg_bug_consent_list_item, null)
        // Inflating with a null parent returns the layout's root view itself, so its type and id
        // can be checked directly.
        assertTrue(item is LinearLayout && item.id == R.id.consent_root_layout)
        assertTrue(item.findViewById<View>(R.id.cb_consent) is CheckBox)
        assertTrue(item.findViewById<View>(R.id.tv_checkbox) is TextView)
        assertTrue(item.findViewById<View>(R.id.layout_required) is LinearLayout)
        assertTrue(item.findViewById<View>(R.id.required_iv) is AppCompatImageView)
        assertTrue(item.findViewById<View>(R.id.required_tv) is TextView)

        // FadingBackgroundView reads this one as a bitmap
        val background = ContextCompat.getDrawable(context, R.drawable.screen_background) as BitmapDrawable
        // A positive width shows the resource decoded into actual pixel data.
        assertTrue(background.bitmap.width > 0)

        // setup() moves the activity through create, start and resume, so its fragment manager is
        // ready for the navigator below.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = NavController(activity)
        // NavInflater needs a registered navigator for each destination type it meets, so without
        // this FragmentNavigator the fragment entries in the graph could not be inflated.
        navController.navigatorProvider.addNavigator(
            FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content)
        )
        val graph = navController.navInflater.inflate(R.xml.main_nav_graph)
        // DashboardFragment's "start cook" action leads into the cook set-up graph
        assertEquals(R.id.cook_setup_nav_graph, graph.getAction(R.id.action_main_to_cook_setup)!!.destinationId)
        val cookSetup = graph.findNode(R.id.cook_setup_nav_graph) as NavGraph
        assertEquals(R.id.cookSelectionFragment, cookSetup.startDestinationId)
        // The action is read from the start destination, and its destination id is then resolved
        // inside the nested graph rather than the top-level one.
        val timer = cookSetup.findNode(R.id.cookSelectionFragment)!!.getAction(R.id.action_cookSelectionFragment_to_setUpTimerFragment)!!
        val timerDestination = cookSetup.findNode(timer.destinationId) as FragmentNavigator.Destination
        // The fully qualified class name is what FragmentNavigator instantiates, so a mismatch
        // here would fail at navigation time.
        assertEquals("com.syrerex.connect.feature.cooksetup.ui.timer.SetUpTimerFragment", timerDestination.className)
        assertEquals("SetUpTimerFragment", timerDestination.label)
    }
}
