/*
 * Builds an Offer from a locally created offer, reading text, price, address and period from its
 * form components. When params already hold an offer, that offer is copied and only the sync id,
 * title, description, address and price are replaced; otherwise a new Offer is built with id 0,
 * status CREATED, an owner actor made from the given user, and the creation time moved into the
 * given zone. An address that is missing or is only an IndexAddress becomes a FullAddress with a
 * null id, the same postcode (null if none) and coordinates of 0.0.
 */
package app.offer

import app.order.model.TaskStatus
import org.threeten.bp.ZoneId
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.model.address.IndexAddress
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferActor

fun LocalCreatedOffer.toOffer(
    zoneId: ZoneId,
    owner: User,
    defaultExecutionPeriod: Offer.ExecutionPeriod
): Offer {
    // Both branches use the local id, as text, for the sync id: the copy only when the existing
    // offer has none, and a new offer always.
    val localId = this.localId.toString()
    val offer = params.offer
    return if (offer != null) {
        val fullAdress = components.getAddressComponent()
        // Owner, execution period and all other fields keep the existing offer's values, so
        // defaultExecutionPeriod plays no part in this branch.
        offer.copy(
            syncId = offer.syncId ?: localId,
            description = components.getDescriptionComponent() ?: "",
            address = when (fullAdress) {
                is FullAddress -> fullAdress
                is IndexAddress, null -> FullAddress(
                    id = null,
                    postcode = fullAdress?.postcode,
                    latitude = 0.0,
                    longitude = 0.0
                )
            },
            title = components.getTitleComponent() ?: "",
            actualPrice = components.getPriceComponent()
        )
    } else {
        val fullAdress: FullAddress = components.getAddressComponent().let { address ->
            when (address) {
                is FullAddress -> address
                is IndexAddress, null -> FullAddress(
                    id = null,
                    postcode = address?.postcode,
                    latitude = 0.0,
                    longitude = 0.0
                )
            }
        }
        // A blank phone becomes null. Company name and contractor offer count stay null. The
        // period falls back to defaultExecutionPeriod only when no DateRange component has one.
        Offer(
            id = 0,
            syncId = localId,
            categoryId = categoryId,
            createdAt = createdAt.withZoneSameInstant(zoneId),
            ownerId = owner.id,
            owner = OfferActor(
                id = owner.id,
                firstName = owner.firstName,
                lastName = owner.lastName,
                status = owner.status,
                photoUrl = owner.photoUrl,
                phone = owner.phone.takeIf { it.isNotBlank() },
                companyName = null,
                contractorOffersCount = null,
                isFacebookAccountAttached = owner.isFacebookConnected
            ),
            description = components.getDescriptionComponent() ?: "",
            address = fullAdress,
            title = components.getTitleComponent() ?: "",

            status = TaskStatus.CREATED,
            actualPrice = components.getPriceComponent(),
            executionPeriod = components.getExecutionPeriod() ?: defaultExecutionPeriod
        )
    }
}
