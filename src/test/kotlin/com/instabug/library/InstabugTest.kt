package com.instabug.library

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import app.capture.ScreenCaptureListener
import app.capture.ScreenCaptureRegistrar
import app.ui.ExcludedActivity
import com.instabug.bug.model.Attachment
import java.io.File
import androidx.test.core.app.ApplicationProvider
import backend.bugreporting.BugReportingBackend
import com.instabug.bug.BugReporting
import com.instabug.library.SdkTestSupport.TOKEN
import com.instabug.library.invocation.InstabugInvocationEvent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sdk.listeners.InvocationDispatcher
import settings.SettingsManager

/** Starting the SDK with a token and invocation events, and invoking the reporter by a gesture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstabugTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BugReportingBackend(TOKEN).start()

    @After
    fun tearDown() {
        BugReporting.cancelReport()
        backend.stop()
    }

    private fun shake() = repeat(3) { Instabug.getShakeDetector().onReading(30f, 0f, 0f, System.currentTimeMillis()) }

    @Test
    fun `a shake with the SDK started on shake invokes the reporter`() {
        SdkTestSupport.startSdk(application, backend, InstabugInvocationEvent.SHAKE, InstabugInvocationEvent.SCREENSHOT)
        Robolectric.buildActivity(Activity::class.java).setup()
        var invoked = 0
        BugReporting.setOnInvokeCallback { invoked++ }

        shake()
        SdkTestSupport.awaitUntil { BugReporting.getCurrentReport() != null }

        assertEquals(TOKEN, SettingsManager.getInstance().appToken)
        assertEquals(1, invoked)
        assertEquals(TOKEN, BugReporting.getCurrentReport()!!.state.appToken)
    }

    /** The device's image collection: each row a display name and a file path. */
    class MediaImages : ContentProvider() {
        val rows = mutableMapOf<Long, Pair<String, String>>()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
            val columns = projection!!
            val cursor = MatrixCursor(columns)
            val id = ContentUris.parseId(uri)
            rows[id]?.let { (name, path) ->
                cursor.addRow(columns.map { when (it) { MediaStore.Images.ImageColumns.DISPLAY_NAME -> name; MediaStore.Images.ImageColumns.DATA -> path; else -> id } })
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun `a screenshot saved on the device starts a report that carries it, another picture does not`() {
        val media = Robolectric.buildContentProvider(MediaImages::class.java).create(MediaStore.AUTHORITY).get()
        SdkTestSupport.startSdk(application, backend, InstabugInvocationEvent.SCREENSHOT)
        Robolectric.buildActivity(Activity::class.java).setup()
        fun save(id: Long, name: String, folder: String): File {
            val file = File(application.cacheDir, "$folder/$name").apply { parentFile!!.mkdirs(); writeText("image $id") }
            media.rows[id] = name to file.path
            val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            // Robolectric's notifyChange drops the flags, so the change goes to the SDK's observers as Android sends it
            shadowOf(application.contentResolver).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).forEach {
                it.dispatchChange(false, listOf(uri), ContentResolver.NOTIFY_INSERT)
                it.dispatchChange(false, listOf(uri), ContentResolver.NOTIFY_UPDATE)
            }
            return file
        }

        save(1, "IMG_0001.jpg", "DCIM/Camera")
        SdkTestSupport.awaitUntil { true }
        assertNull(BugReporting.getCurrentReport())

        save(2, "Screenshot_20261219.png", "Pictures/Screenshots")
        SdkTestSupport.awaitUntil { BugReporting.getCurrentReport() != null }
        val shot = BugReporting.getCurrentReport()!!.attachments.single { it.type == Attachment.Type.MAIN_SCREENSHOT }
        assertEquals("image 2", File(shot.localPath).readText())
    }

    @Test
    fun `a screen capture while an activity is in front starts a report`() {
        SdkTestSupport.startSdk(application, backend, InstabugInvocationEvent.SCREENSHOT)
        shadowOf(application).grantPermissions("android.permission.DETECT_SCREEN_CAPTURE")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ScreenCaptureRegistrar(ScreenCaptureListener(InvocationDispatcher.getInstance())).onResume(activity)
        // Android tells the activity's capture observer, which calls the callbacks registered with it
        val handler = ReflectionHelpers.getField<Any?>(activity, "mScreenCaptureCallbackHandler")
        assertNotNull(handler)
        ReflectionHelpers.callInstanceMethod<Any?>(ReflectionHelpers.getField(handler, "mObserver"), "onScreenCaptured")
        SdkTestSupport.awaitUntil { BugReporting.getCurrentReport() != null }
    }

    @Test
    fun `events that were not set do not invoke the reporter, and NONE turns invocation off`() {
        SdkTestSupport.startSdk(application, backend, InstabugInvocationEvent.SCREENSHOT)
        Robolectric.buildActivity(Activity::class.java).setup()
        shake()
        SdkTestSupport.awaitUntil { true }
        assertNull(BugReporting.getCurrentReport())

        InvocationDispatcher.getInstance().onScreenshot()
        SdkTestSupport.awaitUntil { BugReporting.getCurrentReport() != null }

        BugReporting.cancelReport()
        SdkTestSupport.startSdk(application, backend, InstabugInvocationEvent.NONE)
        assertFalse(InvocationDispatcher.getInstance().isEnabled)
        InvocationDispatcher.getInstance().onScreenshot()
        SdkTestSupport.awaitUntil { true }
        assertNull(BugReporting.getCurrentReport())
    }

    class ExcludedScreen : Activity(), ExcludedActivity

    @Test
    fun `an excluded activity that returns from the background stays open`() {
        SdkTestSupport.startSdk(application, backend)
        val screen = Robolectric.buildActivity(ExcludedScreen::class.java).setup()
        screen.pause().stop().start().resume()
        assertFalse(screen.get().isFinishing)
    }

    @Test
    fun `an empty token is refused and a disabled SDK starts no report`() {
        assertThrows(IllegalArgumentException::class.java) { Instabug.Builder(application, " ").build() }
        SdkTestSupport.startSdk(application, backend)
        Instabug.setEnabled(false)
        assertFalse(Instabug.isEnabled())
        assertNull(BugReporting.show(BugReporting.REPORT_TYPE_BUG))
        Instabug.setEnabled(true)
        assertTrue(Instabug.isEnabled())
        assertNotNull(BugReporting.show(BugReporting.REPORT_TYPE_BUG))
    }

    @Test
    fun `settings saved enabled stay enabled when saved again`() {
        val manager = SettingsManager.getInstance()
        val enabled = List(2) { manager.saveSettings(JSONObject("""{"enabled":true,"mode":1}""")); manager.settings.isEnabled }
        assertEquals(listOf(true, true), enabled)
    }
}
