/*
 * Serializable holder pairing one offer's id, title and description with its list of responds.
 */
package ru.syneren.youfix.entity.offer

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.model.Respond

@Serializable
data class OfferForceMatchRequests(
    val offerId: Int,
    val title: String,
    val description: String,
    val responds: List<Respond>,
)
