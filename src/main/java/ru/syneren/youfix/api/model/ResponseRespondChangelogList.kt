/*
 * Holds changelog entries for a respond; when the changelog key is absent, decoding leaves it
 * null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseRespondChangelogList(val changelog : List<ResponseChangelog>? = null)
