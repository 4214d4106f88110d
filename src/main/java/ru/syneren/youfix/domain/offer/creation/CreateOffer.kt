/*
 * Offer creation is a DataLoader that takes Params and produces an Offer. Params is serializable,
 * and its syncId UUID is serialized through UuidSerializer.
 */
package ru.syneren.youfix.domain.offer.creation

import serializers2.UuidSerializer
import kotlinx.serialization.Serializable
import app.base.DataLoader
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.Offer
import java.util.UUID

interface CreateOffer : DataLoader<Offer, CreateOffer.Params> {

    /**
     * Holds the category id, the filled components, the chosen communication type and sig used to
     * create one offer.
     */
    @Serializable
    class Params(
        val categoryId: Int,
        @Serializable(with = UuidSerializer::class) val syncId: UUID,
        val components: List<CreationOfferComponent>,
        val chooseCommunicationType: ChooseCommunicationTypeComponent,
        val sig: String
    )
}
