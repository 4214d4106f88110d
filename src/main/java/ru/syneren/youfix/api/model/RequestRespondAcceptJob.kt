/*
 * Serializable request body carrying one optional comment, which defaults to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestRespondAcceptJob(val comment: String? = null)
