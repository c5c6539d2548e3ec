package app.database

import android.content.ContentValues

/** Column values for an insert or update; the flag says whether the value is kept as text. */
class ContentValuesBuilder {
    val values = ContentValues()

    fun put(key: String, value: String?, isString: Boolean) = values.put(key, value)

    fun put(key: String, value: Long?, isString: Boolean) =
        if (isString) values.put(key, value?.toString()) else values.put(key, value)

    fun put(key: String, value: Int?, isString: Boolean) =
        if (isString) values.put(key, value?.toString()) else values.put(key, value)

    fun put(key: String, value: Boolean?, isString: Boolean) =
        if (isString) values.put(key, value?.toString()) else values.put(key, value)

    fun put(key: String, value: Double?, isString: Boolean) =
        if (isString) values.put(key, value?.toString()) else values.put(key, value)
}
