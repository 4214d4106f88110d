/*
 * Gathers everything the offer card screen renders into one immutable snapshot, apart from the
 * mutable isOnWarranty. Only loadingState is required. A new state is built with copy() and the
 * other fields' defaults.
 */
package app.offer.card

import app.offer.OfferName
import app.offer.PresentationListOfferComponent
import offer.actions.OfferActions
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.OfferAttachment

data class OfferCardViewState(
    val loadingState: LoadingState,
    val labels: OfferLabelsState = OfferLabelsState.Common(offerLabels = emptySet()),
    val actions: OfferActions = OfferActions(),
    val images: List<OfferAttachment.Image>? = null,
    val filesCount: Int? = null,
    val name: OfferName? = null,
    val rating: Rating? = null,
    val components: List<PresentationListOfferComponent<*>> = emptyList(),
    val error: ErrorInfo? = null,
    var isOnWarranty: Boolean = false,
    val respondsCount: Int? = null,
    val isLoadingShown: Boolean = false,
    val isRefreshing: Boolean = false
) {
    /**
     * The rating value paired with the role it applies to.
     */
    data class Rating(
        val value: Int,
        val role: UserRole
    )
}
