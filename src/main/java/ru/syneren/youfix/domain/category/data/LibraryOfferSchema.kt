/*
 * Serializable offer schema: an id, its creation components, the communication-type choice
 * component and a sig string.
 */
package ru.syneren.youfix.domain.category.data

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent

@Serializable
data class LibraryOfferSchema(
    val id: Int,
    val components: List<CreationOfferComponent>,
    val chooseCommunicationType: ChooseCommunicationTypeComponent,
    val sig: String
)
