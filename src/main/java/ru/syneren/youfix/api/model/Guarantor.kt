/*
 * Serializable guarantor record; comment alone may be omitted, defaulting to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Guarantor(
    val phone: String,
    val comment: String? = null,
    val name: String
)
