package ru.syneren.youfix.entity.model

import ru.syneren.youfix.entity.model.address.Address

import kotlinx.serialization.Serializable

/**
 * Заявка на обзвон
 */
@Serializable
data class WakeUpCall(
        val offerId: Int,
        val offerTitle: String,
        val offerDescription: String,
        val offerPrice: Double?,
        val offerAddress: Address?
)
