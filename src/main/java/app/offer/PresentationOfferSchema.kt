/*
 * Bundles an offer with its sync status, optional image and file attachments, actor name, chosen
 * communication method, executor phone, list components and an optional error message.
 */
package app.offer

import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferAttachment

data class PresentationOfferSchema(
    val offer: Offer,
    val syncStatus: SyncStatus,

    val images: List<OfferAttachment.Image>?,
    val files: List<OfferAttachment.File>?,

    val actorName: OfferName?,
    val selectedCommunicationType: CommunicationMethod,
    val executorPhone: String?,
    val components: List<PresentationListOfferComponent<*>>,

    val error: String?
)
