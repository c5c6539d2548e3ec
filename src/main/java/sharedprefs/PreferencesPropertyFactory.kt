package sharedprefs

/** Makes the preference-backed property of a key, with its default. */
interface PreferencesPropertyFactory {
    fun create(key: String, defValue: Any?): PreferenceProperty
}
