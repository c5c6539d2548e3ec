/*
 * Turns one cached crash JSON object into a POST request to "/crashes", or into null when no app
 * token can be found. apply first resolves the token from the crash JSON or from SettingsManager.
 * It then rewrites the "ff" entry in place, according to the feature flag provider's mode. The
 * same mutated object then becomes the request body, so the caller's JSON is changed as well.
 */
package app.rallator

import app.core.result.logDebug
import experiments.ExperimentsMapper
import featureflags.FeatureFlags
import featureflags2.FeatureFlagsFactory
import functional.Transformer
import instabug.async.HttpRequest
import instabug.async.RequestToken
import org.json.JSONArray
import org.json.JSONObject
import settings.SettingsManager

/**
 * Builds the early crash [HttpRequest] for the crashes endpoint.
 * The app token is read from the crash data and falls back to the
 * one held by [SettingsManager].
 */
internal class AppRequestFactory(
    private val settingsManager: SettingsManager
) : Transformer<JSONObject, HttpRequest?> {

    /**
     * Token resolution comes first, so a crash without a token is returned as null and its JSON is
     * never modified.
     */
    override fun apply(type: JSONObject): HttpRequest? {
        val requestToken = resolveAppToken(type) ?: return null
        applyFeatureFlags(type)
        return HttpRequest.HttpRequestBuilder().url("/crashes")
            .method("POST")
            .requestToken(requestToken)
            .jsonBody(type)
            .build()
    }

    /**
     * Any exception from getString, such as a missing key, becomes null so the settings token can
     * be tried instead.
     */
    private fun getStringOrNull(json: JSONObject, key: String): String? {
        return runCatching {
            json.getString(key)
        }.getOrNull()
    }

    private fun applyFeatureFlags(json: JSONObject) {
        // Failures are swallowed and the request is still built. For example, mode 1 with no "ff"
        // array throws before put, so the JSON stays as it was.
        runCatching {
            // 0: drop the flags, 1: convert them with [FeatureFlags.toFeatureFlagMap],
            // 2: move them into the experiments
            when (FeatureFlagsFactory.getConfigsProvider().mode) {
                0 -> json.remove("ff")

                1 -> json.put("ff", FeatureFlags.toFeatureFlagMap(json.getJSONArray("ff")))

                2 -> {
                    // A missing "ff" array counts as empty, so mode 2 still removes "ff" and
                    // writes an "experiments" array.
                    val flags = runCatching {
                        json.getJSONArray("ff")
                    }.getOrElse { JSONArray() }

                    val experiments = runCatching {
                        json.getJSONArray("experiments")
                    }.getOrElse { JSONArray() }

                    // Mapped flags are appended after any existing experiments. For example, 2
                    // flags and 1 existing experiment give 3 entries. A non-object flag entry
                    // throws, and the remaining steps, including removing "ff", are skipped.
                    for (i in 0..< flags.length()) {
                        with(flags.getJSONObject(i)) {
                            experiments.put(ExperimentsMapper.map(this))
                        }
                    }

                    json.put("experiments", experiments)
                    json.remove("ff")
                }

                else -> Unit
            }
        }
    }

    /**
     * The also block returns from the whole function, so the log line and null are reached only
     * when both sources are null. An empty string still counts as a token.
     */
    private fun resolveAppToken(json: JSONObject): RequestToken? {
        (
                getStringOrNull(json, "application_token")
                    ?: settingsManager.appToken
                )?.also { key -> return newAppToken(key) }
        "Early crash request factory cannot resolve Instabug SDK app token".logDebug()
        return null
    }

    /**
     * Wraps the resolved string in an anonymous RequestToken that always returns it.
     */
    private fun newAppToken(token: String): RequestToken = object: RequestToken {
        override fun getToken(): String = token
    }

    companion object
}
