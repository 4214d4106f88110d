/*
 * Decodes flags for active offers on the executor and client sides.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither flag has a default, so decoding fails when either key is absent.
 */
@Serializable
data class ResponseOfferCheckActive(
    @SerialName("has_active_executor_offers") val hasActiveExecutorOffers: Boolean,
    @SerialName("has_active_client_offers") val hasActiveClientOffers: Boolean
    )
