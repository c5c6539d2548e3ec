/*
 * Turns one session attribute into a ContentValues row that stores its flow id, key and value
 * under the column names flow_id, key and value.
 */
package app.session.store

import android.content.ContentValues
import mapping.Converter
import app.session.model.SessionAttribute

internal class AttributeMapper : Converter<SessionAttribute, ContentValues> {

    override fun convert(from: SessionAttribute): ContentValues {
        val cv = ContentValues()
        cv.put("flow_id", from.flowId)
        cv.put("key", from.key)
        cv.put("value", from.value)
        return cv
    }
}
