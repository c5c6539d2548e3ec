/*
 * Holds one step's text fields plus a suspend loader for its media, which yields null unless
 * replaced.
 */
package com.syrerex.connect.models.step

import com.syrerex.connect.models.UrlMedia

import java.io.Serializable

data class StepDetails(
    val id: Int?,
    val title: String?,
    val shortTitle: String?,
    val description: String?,
    val wistiaId: String?,
    var getMedia: suspend () -> UrlMedia? = { null }
) : Serializable {
    // Prints only the title, leaving out the other fields and the loader.
    override fun toString(): String {
        return "StepDetails($title)"
    }
}
