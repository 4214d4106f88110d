/*
 * Serializable request body that carries one required phone string.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestGetUserBoard(val phone: String)
