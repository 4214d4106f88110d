/*
 * Turns create or update parameters into a local offer marked as syncing. Without an access token,
 * it stores the offer in the deferred store and sets the start screen content to client offers.
 * Otherwise it schedules creation at once.
 */
package app.offer.creation2

import org.threeten.bp.ZonedDateTime as DateTime
import app.offer.SyncStatus
import app.user.auth.UserAuthDao
import app.user.startscreen.DeepLinkState
import localoffer.LocalOfferStore
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.entity.offer.LocalCreatedOffer

internal class DefaultOfferCreator(
    private val authDao: UserAuthDao,
    private val startScreenDao: DeepLinkState,
    private val deferredOfferDao: LocalOfferStore,
    private val scheduleOfferCreation: ScheduleOfferCreation
) : OfferCreator {
  override suspend fun createOffer(params: OfferCreator.Params) {
    // With a null access token, the offer goes to the deferred store, which CreatePendingOffer
    // later reads and schedules.
    if (authDao.accessToken == null) {
      startScreenDao.appContent = DeepLink.AppContent.ClientOffers
      deferredOfferDao.offer = toLocalCreatedOffer(params)
    } else {
      scheduleOfferCreation(toLocalCreatedOffer(params))
    }
  }

  private fun toLocalCreatedOffer(params: OfferCreator.Params): LocalCreatedOffer =
      LocalCreatedOffer(
          localId = params.localOfferId,
          createdAt = DateTime.now(),
          categoryId = params.categoryId,
          components = params.components,
          syncStatus = SyncStatus.SYNC_RUNNING,
          chooseCommunicationTypeComponent = params.chooseCommunicationType,
          params = when (params) {
            is OfferCreator.Params.Create -> LocalCreatedOffer.Params.Create(params.creationSig, null)
            is OfferCreator.Params.Update -> LocalCreatedOffer.Params.Update(params.offer)
          },
          error = null
      )
}
