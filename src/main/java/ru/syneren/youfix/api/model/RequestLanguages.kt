/*
 * Wraps a list of RequestAddLanguage entries under the key languages.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestLanguages(
    val languages: List<RequestAddLanguage>
)
