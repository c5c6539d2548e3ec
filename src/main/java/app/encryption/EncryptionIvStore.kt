/*
 * Keeps one initialisation vector string in a private shared-preferences file, using handles
 * opened once at object initialisation.
 */
package app.encryption

import android.content.Context
import android.content.SharedPreferences
import com.instabug.library.internal.contentprovider.a_2

/**
 * Handles the storage of MAIN INITIALISATION VECTOR as is.
 * It is stored into shared preferences.
 */
internal object EncryptionIvStore {

    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    init {
        // Without a context, both handles stay null for good, so getIv returns an empty string and
        // setIv writes nothing.
        a_2.b()?.a()?.let { context ->
            prefs = context.getSharedPreferences(
                "IB_Encryption",
                Context.MODE_PRIVATE
            )
            editor = prefs!!.edit()
        }
    }

    fun getIv(): String =
        prefs?.getString("ib_encryption_iv", "")
            ?: ""

    fun setIv(iv: String) {
        editor?.apply {
            putString("ib_encryption_iv", iv)
            apply()
        }
    }
}
