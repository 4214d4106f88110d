/*
 * Builds the presentation schema for an offer stored only locally, looked up by its local id. The
 * stored record is turned into an Offer using the default zone, the current user as owner and the
 * injected default execution period. That Offer is then handed to each component's toListItem.
 * Image and file components go into dedicated fields, and the remaining components become sorted
 * list items.
 */
package app.domain.offer

import address.usecase.StaticMapUrlGenerator
import app.mapping.sortAndRenumber
import app.offer.CommunicationMethod
import app.offer.PresentationOfferSchema
import app.offer.contactInfoFor
import app.offer.toOffer
import time.AppSettings
import app.user.state.UserStore
import localoffer.LocalOfferDao
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.Offer

class LocalOfferPresentationLoader(
    private val localCreatedOfferDao: LocalOfferDao,
    private val userDao: UserStore,
    private val defaultExecutionPeriod: Offer.ExecutionPeriod,
    private val buildMapImageUrlUseCase: StaticMapUrlGenerator,
) : OfferChangesSource {

    override suspend fun load(params: OfferChangesSource.OfferChange): PresentationOfferSchema? {
        // An unknown local id yields null rather than an error.
        val localOffer = localCreatedOfferDao.findById(params.localId) ?: return null

        // requireNotNull throws if no user is stored, even though actorName below tolerates a null
        // user.
        val offer = localOffer.toOffer(
            zoneId = AppSettings.defaultZone(),
            owner = requireNotNull(userDao.user),
            defaultExecutionPeriod = defaultExecutionPeriod
        )

        // Only the first Images and the first Files component are read, and an empty list becomes
        // null. Communication type falls back to IN_APP when nothing was chosen. executorPhone is
        // always null here. Null list items are dropped before sortAndRenumber.
        return PresentationOfferSchema(
            offer = offer,
            syncStatus = localOffer.syncStatus,
            images = localOffer.components.firstOrNull { it is CreationOfferComponent.Images }
                ?.let { (it as CreationOfferComponent.Images).images.takeIf { il -> il.isNotEmpty() } },
            files = localOffer.components.firstOrNull { it is CreationOfferComponent.Files }
                ?.let { (it as CreationOfferComponent.Files).files.takeIf { il -> il.isNotEmpty() } },
            actorName = userDao.user?.let { offer.contactInfoFor(it) },
            selectedCommunicationType = localOffer.chooseCommunicationTypeComponent.value
                ?: CommunicationMethod.IN_APP,
            executorPhone = null,
            components = localOffer
                .components
                .mapNotNull { component -> component.toListItem(offer, buildMapImageUrlUseCase) }
                .sortAndRenumber(),
            error = localOffer.error
        )
    }
}
