/*
 * Wraps the JSON object whose libraries array holds ResponseLibraryComponents entries.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseLibraries(
    val libraries: List<ResponseLibraryComponents>
)
