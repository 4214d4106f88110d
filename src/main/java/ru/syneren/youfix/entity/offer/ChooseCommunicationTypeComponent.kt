/*
 * Serializable form field holding an id, a required flag and the chosen communication method,
 * which may be null.
 */
package ru.syneren.youfix.entity.offer

import app.offer.CommunicationMethod
import kotlinx.serialization.Serializable

@Serializable
data class ChooseCommunicationTypeComponent(
        val id: Int,
        val isRequired: Boolean,
        val value: CommunicationMethod?
)
