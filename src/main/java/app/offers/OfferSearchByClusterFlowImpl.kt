/*
 * Pages offer list items for a fixed set of offer ids and keeps the pages already shown in step
 * with live offer changes. Each load asks the cluster search for the next slice, reading the
 * current filter at that moment, and turns every offer into a list item using the current user and
 * a responds count fetched once and then cached. Once started, each change event becomes a reducer
 * that rebuilds the previous result, replacing or dropping the matching item. Instances come only
 * from the nested factory, because the constructor is private.
 */
package app.offers

import app.base.PagedResult
import app.common2.Either
import app.offer.toSearchResult
import app.offers.search.CacheGatewayKey
import app.user.state.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import offersearch2.OffersListItem
import offersearch2.OffersListItemFactory
import kotlin.coroutines.CoroutineContext

class OfferSearchByClusterFlowImpl private constructor(
    pageItemsLimit: Int,
    private val offerIds: List<Int>,
    private val onCallClick: (String) -> Unit,
    private val dependencies: Dependencies
) : OffersSearchBase() {

    override val pageSize = pageItemsLimit

    /**
     * Stays null until a count() call returns a non-null value, so a null answer leads to a new
     * request on the next use.
     */
    private var cachedRespondsAmount: Int? = null

    // Requested once and cached for the lifetime of this flow
    private suspend fun getRespondsLargeAmount() = cachedRespondsAmount ?: dependencies.getRespondsLargeAmount.count().also {
        cachedRespondsAmount = it
    }

    override suspend fun loadPage(
        pageItemsLimit: Int,
        lastReceivedItems: List<OffersListItem>
    ): List<OffersListItem> {
        // The offset is the number of items already received, so after two full pages of 20 the
        // next request starts at 40 with the same limit.
        return dependencies.getOffersByCluster.load(
            SearchOffersRequest.SearchParams(
                offerIds = offerIds,
                offset = lastReceivedItems.size,
                limit = pageItemsLimit,
                filter = dependencies.filterSource.filter.value
            )
        ).let {
            // The count is requested only after the page load returns, so a failing load never
            // triggers it; a null count is shown as 0.
            val respondsAmount = getRespondsLargeAmount()

            it.map { offer ->
                OffersListItemFactory.create(offer, dependencies.userDao.user, respondsAmount ?: 0, onCallClick)
            }
        }
    }

    private suspend fun onChangedOfferInfoReceived(
        changedOfferInfo: OfferInfoSource.OfferInfo,
        previousResult: Either<PagedResult<OffersListItem>, Throwable>
    ): PagedResult<OffersListItem> {
        // If the previous result was a failure, the change is not merged and the result becomes an
        // empty next page.
        val previousPage = when(previousResult) {
            is Either.Left -> previousResult.value
            is Either.Right -> return PagedResult.NextPage(emptyList())
        }

        // A matching item whose change carries no offer, or whose offer does not convert to a
        // search result, is removed from the list instead of kept.
        return previousPage.items.mapNotNull { previousListItem ->
            if (previousListItem.id == changedOfferInfo.offerId) {
                changedOfferInfo.offer?.let { responseOffer -> responseOffer.toSearchResult()
                    ?.let { offer ->
                        OffersListItemFactory.create(
                            offer,
                            dependencies.userDao.user,
                            getRespondsLargeAmount(),
                            onCallClick
                        )
                    }
                }
            } else previousListItem
        }.let { newItemsList ->
            when(previousPage) {
                is PagedResult.NextPage -> PagedResult.NextPage(newItemsList)
                is PagedResult.LastPage -> PagedResult.LastPage(newItemsList)
            }
        }
    }

    override fun onStart(scope: CoroutineScope) {
        // flowOn runs the observation and the reducer emission on the work context, and launchIn
        // ties the subscription to the scope it is given.
        dependencies.offerChangesSource.observeOfferInfo()
            .onEach { changedOfferInfo ->
                emit { _, previousResult -> onChangedOfferInfoReceived(changedOfferInfo, previousResult) }
            }
            .flowOn(dependencies.workContext)
            .launchIn(scope)
    }

    data class Dependencies(
        val workContext: CoroutineContext,
        val getOffersByCluster: SearchOffersRequest,
        val filterSource: CacheGatewayKey,
        val offerChangesSource: OfferInfoSource,
        val userDao: UserStore,
        val getRespondsLargeAmount: GetRespondsLargeAmount
    )

    /**
     * Holds one set of dependencies and builds a new flow for each call.
     */
    class OfferSearchByClusterFlowFactory(private val dependencies: Dependencies) : OffersSearchBase.Factory {
        override fun create(
            pageItemsLimit: Int,
            offerIds: List<Int>,
            onCallClick: (String) -> Unit
        ): OffersSearchBase = OfferSearchByClusterFlowImpl(
            pageItemsLimit,
            offerIds,
            onCallClick,
            dependencies
        )
    }
}
