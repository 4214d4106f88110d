/*
 * Serializable pair of an integer id and a string value.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestTextComponentValue(val id: Int, val value: String)
