/*
 * Serializable container that holds a list of Example objects under the JSON key "examples".
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Examples(
    val examples: List<Example>
)
