/*
 * Loads a user's offers for one order tab, page by page, and keeps the loaded list up to date as
 * offers change. For the CURRENT_EMPLOYER tab, the first page merges offers stored on the device
 * (newest first) with the first server page, and later pages skip past those local items when
 * working out the server offset. Other tabs only read server pages. onStart subscribes to two
 * change streams, and each change rewrites the current result through emit. Server items are
 * always tagged SYNCED, while local items keep their own status and localId.
 */
package app.offers

import app.base.PageThroughList
import app.base.PagedResult
import app.common2.Either
import app.offer.SyncStatus
import app.offer.toOffer
import app.order.model.OrderTab
import app.user.state.UserStore
import org.threeten.bp.ZoneId
import time.AppSettings
import ip.offers.OfferChangesSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import localoffer.LocalOfferDao
import java.util.concurrent.CancellationException
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import ru.syneren.youfix.entity.offer.Offer

/**
 * pageItemsLimit becomes pageSize, which sets the size of every server request made through
 * getOffers.
 */
class OwnOffersListFlow(
    private val pageItemsLimit: Int,
    val offerSource: OrderTab,
    private val offerChangesSource: OfferInfoSource,
    private val getUserOffers: GetOffers,
    private val localCreatedOfferDao: LocalOfferDao,
    private val defaultExecutionPeriod: Offer.ExecutionPeriod,
    private val userDao: UserStore,
    private val syncOfferChangesFlow: OfferChangesSource,
) : PageThroughList<OfferWithSyncStatus>() {

    override val pageSize: Int
        get() = pageItemsLimit

    override suspend fun loadPage(
        pageItemsLimit: Int,
        lastReceivedItems: List<OfferWithSyncStatus>,
    ): List<OfferWithSyncStatus> {

        // For tabs other than CURRENT_EMPLOYER, the offset is simply the number of items already
        // received, so 20 loaded items request the server from offset 20.
        val newOffers = when (offerSource) {
            OrderTab.CURRENT_EMPLOYER -> getNextCurrentClientPage(lastReceivedItems)
            else -> getOffers(lastReceivedItems.size, offerSource)
        }

        return newOffers
    }

    private suspend fun getCurrentClientFirstPage(offerSource: OrderTab): List<OfferWithSyncStatus> {
        return supervisorScope {
            // Both reads run at the same time inside supervisorScope, so a failing server request
            // does not cancel the local read and can be handled in the catch below.
            val localOffersFetching = async { mapLocalOffers(localCreatedOfferDao.getAll()) }
            val syncOffersFetching = async { getOffers(0, offerSource) }
            val localOffers = localOffersFetching.await()
            // Cancellation is rethrown so the caller's cancellation still propagates instead of
            // being treated as a failed request.
            val syncOffers = try { syncOffersFetching.await() } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                // a failed server request is tolerated only when there are local offers to show
                if (localOffers.isEmpty()) throw error else emptyList()
            }

            // Local offers that carry a syncId also exist on the server. Server copies with a
            // matching syncId are dropped, so each offer appears once, in its local form and ahead
            // of the server ones. Local offers without a syncId are skipped by filterNotNull.
            val syncedOffersIds =
                localOffers.map { it.offer.syncId }.filterNotNull()
            localOffers + syncOffers.filter { !syncedOffersIds.contains(it.offer.syncId) }
        }
    }

    private suspend fun getNextCurrentClientPage(lastReceivedItems: List<OfferWithSyncStatus>): List<OfferWithSyncStatus> {
        if (lastReceivedItems.isEmpty()) {
            return getCurrentClientFirstPage(offerSource)
        } else {
            // Pages after the first come only from the server; local offers sit ahead of the first
            // SYNCED item, so the server offset counts the items from that item on. Example: 10
            // items with the first SYNCED at index 3 gives an offset of 10 - 3 = 7. If no item is
            // SYNCED, the index is -1 and the offset is 0.
            val firstSyncedOfferPosition = lastReceivedItems.indexOfFirst { it.syncStatus == SyncStatus.SYNCED }
            val actualOffersSkip = if (firstSyncedOfferPosition < 0) 0 else lastReceivedItems.size - firstSyncedOfferPosition
            val syncOffers = getOffers(actualOffersSkip, offerSource)
            // Items before the first SYNCED one are matched by offerId against the new server
            // page, so they are not added twice. coerceAtLeast turns the -1 index into 0, which
            // gives an empty prefix and no exclusions.
            val excludedFromSyncOffersIds = lastReceivedItems.subList(0, firstSyncedOfferPosition.coerceAtLeast(0)).map { it.offer.offerId }

            val nextNewSyncedOffers = syncOffers.filter { !excludedFromSyncOffersIds.contains(it.offer.offerId) }

            val actualOffers = nextNewSyncedOffers

            return actualOffers
        }
    }

    private suspend fun getOffers(
        offset: Int,
        offerSource: OrderTab,
    ): List<OfferWithSyncStatus> {
        // The server page size is always pageSize, and every returned offer is wrapped as SYNCED.
        return getUserOffers.load(GetOffers.Params(pageSize, offset, offerSource)).map { OfferWithSyncStatus(it, SyncStatus.SYNCED) }
    }

    private fun toOwnOffer(localOffer: LocalCreatedOffer, zoneId: ZoneId): OfferWithSyncStatus {
        // Converting a local offer needs the current user, so requireNotNull throws
        // IllegalArgumentException when none is stored.
        val currentUser = requireNotNull(userDao.user)
        val offer = localOffer.toOffer(zoneId, currentUser, defaultExecutionPeriod)
        return OfferWithSyncStatus(offer, localOffer.syncStatus, localOffer.localId)
    }

    private fun mapLocalOffers(localOffers: List<LocalCreatedOffer>): List<OfferWithSyncStatus> {
        if (localOffers.isEmpty()) return emptyList()
        // The zone is read once per batch and reused for every offer, and the offers are ordered
        // by createdAt, newest first.
        val zoneId = AppSettings.defaultZone()
        return localOffers
            .sortedByDescending { it.createdAt }
            .map { toOwnOffer(it, zoneId) }
    }

    /**
     * Both subscriptions live in the given scope. mapLatest cancels a handler that is still
     * running when a newer change arrives, and each change is handed to emit as a function from
     * the previous result to a new page.
     */
    override fun onStart(scope: CoroutineScope) {
        syncOfferChangesFlow.observeChanges()
            .mapLatest { localOfferChanges ->
                emit { previousEmitedValue, previousResult ->
                    applyLocalChange(localOfferChanges, previousResult)
                }
            }
            .launchIn(scope)

        offerChangesSource.observeOfferInfo()
            .mapLatest { changedOfferInfo ->
                emit { previousEmitedValue, previousResult ->
                    applySyncChange(changedOfferInfo, previousResult)
                }
            }
            .launchIn(scope)
    }

    private fun applySyncChange(
        changedOfferInfo: OfferInfoSource.OfferInfo,
        previousResult: Either<PagedResult<OfferWithSyncStatus>, Throwable>,
    ): PagedResult<OfferWithSyncStatus> {
        // Left holds the current page. Right holds an error, and the list then restarts as an
        // empty NextPage.
        return when (previousResult) {
            is Either.Left -> {
                val page = previousResult.value
                val offerId = changedOfferInfo.offerId
                // The predicate skips items whose offer already equals the incoming one, so only a
                // stale copy with the same offerId is targeted. A change without an offer gives a
                // null item.
                val updatedOffers = page.items.setOrRemoveFirst(
                    item = changedOfferInfo.offer
                        ?.let { updatedOffer ->
                            OfferWithSyncStatus(
                                updatedOffer,
                                SyncStatus.SYNCED
                            )
                        },
                    predicate = { it.offer.offerId == offerId && it.offer != changedOfferInfo.offer },
                )

                // The page kind is preserved, so whether more pages remain is unchanged by the
                // update.
                when (page) {
                    is PagedResult.LastPage -> PagedResult.LastPage(updatedOffers)
                    is PagedResult.NextPage -> PagedResult.NextPage(updatedOffers)
                }
            }

            is Either.Right -> {
                PagedResult.NextPage(listOf())
            }
        }
    }

    private fun applyLocalChange(
        localOfferChanges: OfferChangesSource.SyncOfferChanges,
        previousResult: Either<PagedResult<OfferWithSyncStatus>, Throwable>,
    ): PagedResult<OfferWithSyncStatus> {
        return when (previousResult) {
            is Either.Left -> {
                val page = previousResult.value
                val localOffer = localOfferChanges.changedOffer
                val item = localOffer?.let { toOwnOffer(it, AppSettings.defaultZone()) }
                // The change id is turned into a string so it can be compared with each offer's
                // syncId.
                val localOfferSyncId = localOfferChanges.id.toString()
                val updatedOffers = page.items.setOrRemoveFirstOrPrepend(
                    item = item,
                    predicate = { it.offer.syncId == localOfferSyncId },
                )
                when (page) {
                    is PagedResult.LastPage -> PagedResult.LastPage(updatedOffers)
                    is PagedResult.NextPage -> PagedResult.NextPage(updatedOffers)
                }
            }

            is Either.Right -> {
                // After an error, the list restarts as a NextPage that holds only the changed
                // local offer, or nothing when the change carries none.
                PagedResult.NextPage(if (localOfferChanges.changedOffer != null)
                    listOf(
                        toOwnOffer(
                            localOfferChanges.changedOffer!!,
                            AppSettings.defaultZone()
                        )
                    ) else emptyList())
            }
        }
    }
}
