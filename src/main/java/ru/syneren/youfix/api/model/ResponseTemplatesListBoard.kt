/*
 * Serializable wrapper whose only field maps the JSON key templates.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseTemplatesListBoard(
    val templates: List<ResponseTemplate>
)
