/*
 * Every property of this serializable type decodes as null when its key is absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseChannel(
    val name: String? = null,
    val label: String? = null,
    val widgets: List<String>? = null,
)
