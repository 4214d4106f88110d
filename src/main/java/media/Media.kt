/*
 * Serializable media item holding its type, URL and thumbnail URL.
 */
package media

import java.io.Serializable

data class Media(
    val thumbnailUrl: String,
    val type: MediaType,
    val url: String,
) : Serializable
