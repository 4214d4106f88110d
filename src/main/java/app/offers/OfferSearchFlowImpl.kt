/*
 * Loads pages of offers for one synced search filter and turns them into list items, and patches
 * items already on screen when an offer changes. `loadPage` passes the number of items received so
 * far as the offset. Only the first page, at offset 0, turns the filter's search center into a
 * coordinate, which is cached in `location` and reused by later pages. `onStart` listens for offer
 * changes and emits a transform of the previous result. The responds amount is fetched once and
 * then shared by all pages and updates.
 */
package app.offers

import app.base.PagedResult
import app.common2.Either
import app.offer.OfferSearchResult
import app.offer.isMyLocation
import app.offer.toSearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import offersearch2.OffersListItem
import offersearch2.OffersListItemFactory
import ru.syneren.youfix.domain.location.GetLocation
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.FilterSearchCenter
import ru.syneren.youfix.entity.offer.OfferSearchFilter

class OfferSearchFlowImpl(
    private val dependencies: OfferSearchFlowDependencies,
    private val pageItemsLimit: Int,
    private val onCallClick: (String) -> Unit,
    private val filter: OfferSearchFilter.Synced
) : OfferSearchFlow() {

    override val pageSize: Int
        get() = pageItemsLimit

    /**
     * Set only when offset is 0, so every later page searches around the same center, even if the
     * device moves.
     */
    private var location: Coordinate? = null
    /**
     * Cache for `getRespondsLargeAmount`; it stays null until a count call returns a non-null
     * value.
     */
    private var respondsAmount: Int? = null

    private suspend fun getActualUserLocationOrNull(): Coordinate? {
        return try {
            dependencies.getLocation.getCurrentLocation()
        } catch (e: GetLocation.UnableToReceiveCurrentLocation) {
            null
        }
    }

    private suspend fun getOffers(offset: Int, filter: OfferSearchFilter.Synced): List<OfferSearchResult> {
        if (offset == 0) {
            val center = filter.radius?.center
            location = resolveSearchCenter(center)
            // A my-location center also saves the filter in the background, only on the first
            // page.
            if (center != null && center.isMyLocation()) {
                updateFilters(filter)
            }
        }
        return dependencies.searchOffers.load(
            OffersSearchUseCase.Params(
                limit = pageSize,
                offset = offset,
                coordinate = location,
                radius = filter.radius?.value,
                taskType = filter.categoryType,
                remotenessType = filter.remotenessType
            )
        ).offers
    }

    private suspend fun getRespondsLargeAmount(): Int? {
        // Because of `?:`, a null count is not cached, so the next call queries it again.
        return respondsAmount ?: dependencies.getRespondsLargeAmount.count().also {
            respondsAmount = it
        }
    }

    private suspend fun resolveSearchCenter(searchCenter: FilterSearchCenter?): Coordinate? {
        return when {
            // If the current location cannot be received, the result is null and the search runs
            // without a coordinate.
            searchCenter == FilterSearchCenter.UserDefined.MyLocation -> {
                getActualUserLocationOrNull()
            }
            searchCenter is FilterSearchCenter.UserDefined.ConcreteAddress -> searchCenter.location
            searchCenter is FilterSearchCenter.UserDefined.DefaultLocation -> searchCenter.location
            // An auto-defined center takes its coordinate from its own `location`, and only a
            // wrapped my-location value fetches a fresh position.
            searchCenter is FilterSearchCenter.AutoDefined -> {
                when(searchCenter.value) {
                    FilterSearchCenter.UserDefined.MyLocation -> {
                        getActualUserLocationOrNull()
                    }
                    is FilterSearchCenter.UserDefined.ConcreteAddress -> searchCenter.location
                    is FilterSearchCenter.UserDefined.DefaultLocation -> searchCenter.location
                }
            }
            searchCenter == null -> null
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onStart(scope: CoroutineScope) {
        // Consecutive equal offer infos are dropped, the work runs on `workContext`, and
        // collection stops when `scope` is cancelled.
        dependencies.offerChangesSource.observeOfferInfo().distinctUntilChanged().onEach {
            emit { _, previousResult ->
                onChangedOfferInfoReceived(it, previousResult)
            }
        }.flowOn(dependencies.workContext).launchIn(scope)
    }

    private suspend fun onChangedOfferInfoReceived(
        changedOfferInfo: OfferInfoSource.OfferInfo,
        previousResult: Either<PagedResult<OffersListItem>, Throwable>
    ): PagedResult<OffersListItem> {
        // A previous error result is replaced by an empty next page.
        return when (previousResult) {
            is Either.Left -> {
                val previousPage = previousResult.value
                // The matching item is rebuilt from the changed offer, or dropped when the offer
                // or its search result is null. Other items are kept, and the page keeps its next
                // or last type.
                val updatedItems = previousPage.items.mapNotNull {
                    if (it.id == changedOfferInfo.offerId) {
                        changedOfferInfo.offer?.toSearchResult()?.let { offerResult ->
                            OffersListItemFactory.create(offerResult, dependencies.userDao.user, getRespondsLargeAmount(), onCallClick)
                        }
                    } else {
                        it
                    }
                }
                when (previousPage) {
                    is PagedResult.NextPage -> PagedResult.NextPage(updatedItems)
                    is PagedResult.LastPage -> PagedResult.LastPage(updatedItems)
                }
            }
            is Either.Right -> PagedResult.NextPage(listOf())
        }
    }

    private fun updateFilters(filter: OfferSearchFilter.Synced) {
        when(filter) {
            is OfferSearchFilter.Synced.Success2 -> {
                // Launched in the app scope, so the save is not tied to the flow's scope.
                dependencies.appScope.launch(dependencies.workContext) {
                    dependencies.updateOfferFilters.save(filter)
                }
            }
            OfferSearchFilter.Synced.Empty -> Unit
        }
    }

    override suspend fun loadPage(pageItemsLimit: Int, lastReceivedItems: List<OffersListItem>): List<OffersListItem> {
        // For example, with 20 items already shown, the next request uses offset 20 and a limit of
        // `pageSize`.
        val offers = getOffers(lastReceivedItems.size, filter)
        val respondsLargeAmount = getRespondsLargeAmount()
        return offers.map {
            OffersListItemFactory.create(it, dependencies.userDao.user, respondsLargeAmount, onCallClick)
        }
    }

}
