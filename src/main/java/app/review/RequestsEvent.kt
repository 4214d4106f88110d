/*
 * Events for the force-match requests list: fetch start, fetch success or failure, and actions on
 * single responds identified by respondId.
 */
package app.review

import ru.syneren.youfix.entity.offer.OfferForceMatchRequests

sealed class RequestsEvent {
    data class FetchData(val isRefreshing: Boolean) : RequestsEvent()
    data class OnFetchSuccess(val requests: OfferForceMatchRequests) : RequestsEvent()
    data class OnFetchFailure(val error: Throwable) : RequestsEvent()
    /**
     * Click and deletion events carry only the respond id, not the respond itself.
     */
    data class OnCallClick(val respondId: Int) : RequestsEvent()
    data class OnRateClick(val respondId: Int): RequestsEvent()
    data class OnItemClick(val respondId: Int): RequestsEvent()
    data class OnRespondDeleted(val respondId: Int): RequestsEvent()
}
