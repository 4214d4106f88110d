/*
 * Serializable request body that carries only a phone string, encoded under the key phone.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestCallCode (
    val phone: String
)
