/*
 * Describes the offer form as a sealed, serializable hierarchy with two variants, Create and
 * Update; both carry the component list and the communication-type field, and only Create adds
 * sig.
 */
package ru.syneren.youfix.entity.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract sealed class CreationOfferSchema {

    abstract val components: List<CreationOfferComponent>

    abstract val chooseCommunicationType: ChooseCommunicationTypeComponent

    /**
     * Under kotlinx.serialization's sealed-class polymorphism, the serial names "create" and
     * "update" act as the type discriminator that selects the subclass when decoding.
     */
    @Serializable
    @SerialName("create")
    data class Create(
            override val components: List<CreationOfferComponent>,
            override val chooseCommunicationType: ChooseCommunicationTypeComponent,
            val sig: String

    ) : CreationOfferSchema()

    @Serializable
    @SerialName("update")
    data class Update(
            override val components: List<CreationOfferComponent>,
            override val chooseCommunicationType: ChooseCommunicationTypeComponent

    ) : CreationOfferSchema()
}
