/*
 * Turns a session record into ContentValues for insertion. It puts the name, both start times, the
 * app launch id, the APM session id, the first core session id and the background flag under their
 * column names.
 */
package app.session.store

import android.content.ContentValues
import mapping.Converter
import app.session.model.SessionRecord

internal class SessionMapper : Converter<SessionRecord, ContentValues> {

    override fun convert(from: SessionRecord): ContentValues {
        val cv = ContentValues()
        cv.put("name", from.name)
        cv.put("start_time_stamp_mu", from.startTimeStampMu)
        cv.put("start_time_mu", from.startTimeMu)
        cv.put("app_launch_id", from.appLaunchId)
        cv.put("apm_session_id", from.apmSessionId)
        cv.put("first_core_session_id", from.firstCoreSessionId)
        cv.put("is_background", from.isBackground)
        return cv
    }
}
