/*
 * Deletes a local offer, first resolving a global id to its local id. It then removes the record
 * and its files, notifies listeners with a null offer, and cancels the offer's scheduled work and
 * its notification.
 */
package app.offer.creation2

import app.offer.creation.OfferFileStore
import localoffer.LocalOfferDao
import ru.syneren.youfix.entity.offer.OfferId

class DeleteLocalOffer(
    private val notifyLocalOfferChanged: LocalOfferChangeNotifier,
    private val localCreatedOfferDao: LocalOfferDao,
    private val localOfferCreationScheduler: LocalOfferScheduler,
    private val notificationManager: OfferNotifier,
    private val creationOfferFileSystem: OfferFileStore
) : LocalOfferDeleter {
  override suspend fun delete(id: OfferId) {
    val localId = when (id) {
      is OfferId.Local -> id.value
      is OfferId.Global -> localCreatedOfferDao.findIdByGlobalId(id.value) ?: return
    }
    localCreatedOfferDao.deleteById(localId)
    creationOfferFileSystem.deleteFiles(localId)
    notifyLocalOfferChanged.notifyChanged(localId, null)
    localOfferCreationScheduler.cancel(localId)
    localOfferCreationScheduler.cancelCreation(localId)
    localOfferCreationScheduler.cancelSync(localId)
    notificationManager.cancelNotification(localId)
  }
}
