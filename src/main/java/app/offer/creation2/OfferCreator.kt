/*
 * Defines the entry point for creating or updating an offer, with parameters shared by both cases
 * plus fields specific to each case.
 */
package app.offer.creation2

import java.util.UUID
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.Offer

interface OfferCreator {
  /**
   * Both cases share components, communication type, category and local id; Create adds a
   * signature string and Update adds the existing offer.
   */
  sealed class Params {
    abstract val components: List<CreationOfferComponent>
    abstract val chooseCommunicationType: ChooseCommunicationTypeComponent
    abstract val categoryId: Int
    /**
     * Becomes the local id of the stored offer record.
     */
    abstract val localOfferId: UUID

    data class Update(
        override val categoryId: Int,
        override val components: List<CreationOfferComponent>,
        override val chooseCommunicationType: ChooseCommunicationTypeComponent,
        val offer: Offer,
        override val localOfferId: UUID
    ) : Params()

    data class Create(
        override val components: List<CreationOfferComponent>,
        override val chooseCommunicationType: ChooseCommunicationTypeComponent,
        override val categoryId: Int,
        val creationSig: String,
        override val localOfferId: UUID
    ) : Params()
  }

  suspend fun createOffer(params: Params)
}
