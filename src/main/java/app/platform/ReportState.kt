/*
 * Extension helpers copy a UserReport onto a State: console log, user data and file attachments in
 * one call, and tags and user attributes in another. A separate reset writes empty JSON arrays to
 * several fields.
 */
package app.platform

import android.net.Uri
import app.device.info.AppContextHolder
import app.device.info.FeatureStatus
import app.report.UserReport
import app.screenshot.state.ErrorReporter
import com.instabug.library.model.State

private fun State.setConsoleLog(consoleLog: ArrayList<*>) {
    p(consoleLog)
}

private fun State.setTags(tags: List<*>) {
    val joinedTags = tags.joinToString(", ")

    // Existing non-blank tags are kept ahead of the new ones; for example, existing "a" with tags
    // [b, c] gives "a, b, c".
    val finalTags = this.m0()?.takeIf { it.isNotBlank() }?.let {
        "$it, $joinedTags"
    } ?: joinedTags

    u1(finalTags)
}

private fun State.setUserAttributes(userAttributes: HashMap<*, *>) {
    B1(UserInputStateUpdater.toJson(userAttributes))
}

private fun State.setUserData(userData: String?) {
    // User data is set only when the USER_DATA feature is ENABLED, and null data is skipped.
    userData?.takeIf { ErrorReporter.getFeatureState("USER_DATA") == FeatureStatus.ENABLED }
        ?.let { data ->
            C1(data)
        }
}

fun State.resetStateFields() {
    i1("[]")
    f1("[]")
    q()
    r()
    E1("[]")
}

private fun setFileAttachments(fileAttachments: Map<Uri, String?>) {
    fileAttachments.forEach { (uri, type) ->
        AppContextHolder.attachFile(uri, type)
    }
}

fun State.applyConsoleLogAndFiles(report: UserReport) {
    setConsoleLog(report.consoleLog)
    setUserData(report.userData)
    setFileAttachments(report.fileAttachments)
}

fun State.applyTagsAndAttributes(report: UserReport) {
    setTags(report.tags)
    setUserAttributes(report.userAttributes)
}
