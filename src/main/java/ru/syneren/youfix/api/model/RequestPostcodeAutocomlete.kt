/*
 * Serializable postcode autocompletion request with optional state, colony, area and postcode
 * filters.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is optional and defaults to null.
 */
@Serializable
data class RequestPostcodeAutocomlete(
    val state: String? = null,
    val colony: String? = null,
    val area: String? = null,
    val postcode: String? = null,
    @SerialName("full_search") val fullSearch: Boolean? = null,
)
