/*
 * Stores a list of crash rules in shared preferences as one JSON array string and reads it back.
 * write and read cast the untyped value and fallback, then delegate to putList and getList. Each
 * rule is written as a JSON object parsed from its toJson text, and is rebuilt with fromJson.
 * Failures are logged and swallowed: a failed write leaves the key unchanged, and a failed read
 * returns the fallback.
 */
package app.crash.prefs

import android.content.SharedPreferences
import app.platform.Logger
import crash.model.CrashRule
import org.json.JSONArray
import org.json.JSONObject
import sharedprefs.StrategyPreferenceProperty.PropertyAccessStrategy

internal class ListPrefSerializer : PropertyAccessStrategy {
    override fun write(
        prefEditor: SharedPreferences.Editor,
        key: String,
        value: Any?,
    ): SharedPreferences.Editor {
        @Suppress("UNCHECKED_CAST")
        return putList(prefEditor, key, value as List<CrashRule?>?)
    }

    override fun read(preferences: SharedPreferences, key: String, fallback: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return getList(preferences, key, fallback as List<CrashRule>?)
    }

    fun putList(
        prefEditor: SharedPreferences.Editor,
        key: String,
        value: List<CrashRule?>?,
    ): SharedPreferences.Editor {
        runCatching {
            if (value == null) {
                // A null list stores a null string, which SharedPreferences treats as removing the
                // key.
                prefEditor.putString(key, null)
            } else if (value is Collection<*>) {
                val jsonArray = JSONArray()
                val iterator = value.iterator()
                while (iterator.hasNext()) {
                    // A null element fails this cast, and the exception skips the putString below.
                    // Because the string is put only after every element has converted, a partial
                    // array is never stored.
                    val model = iterator.next() as CrashRule
                    jsonArray.put(
                        JSONObject(
                            model.toJson()
                        )
                    )
                }
                prefEditor.putString(key, jsonArray.toString())
            }
        }.getOrElse {
            Logger.e(
                "IBG-CR",
                "something went wrong while putting the response from sharedpref" + it.message
            )
        }

        return prefEditor
    }

    fun getList(
        preferences: SharedPreferences,
        key: String,
        default: List<CrashRule>?,
    ): List<CrashRule>? {
        return runCatching {
            // A missing key gives null here, so the default is returned; a stored "[]" instead
            // yields an empty list rather than the default.
            val jsonArray: List<CrashRule>? = preferences.getString(key, null)?.let {
                JSONArray(it)
            }?.let { jsonArray ->
                mutableListOf<CrashRule>().apply {
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                        add(
                            CrashRule().apply {
                                fromJson(jsonObject.toString())
                            }
                        )
                    }
                }
            }

            jsonArray ?: default
        }.getOrElse {
            Logger.e(
                "IBG-CR",
                "something went wrong while getting the response from sharedpref" + it.message
            )

            // Malformed JSON or a failing fromJson ends here, so the default is returned rather
            // than a partly built list.
            default
        }
    }
}
