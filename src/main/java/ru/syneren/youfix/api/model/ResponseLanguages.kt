/*
 * Wraps the JSON object whose languages array holds ResponseLanguage entries.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseLanguages(
    val languages: List<ResponseLanguage>
)
