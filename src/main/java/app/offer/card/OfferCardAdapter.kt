/*
 * Assembles a delegating list adapter for offer card items, passing a diff callback and most item
 * delegates to the superclass and wiring each one to its click callback. The collapsible-text
 * delegate is registered afterwards in init, and its toggle callback works on the adapter's
 * current list through setItems.
 */
package app.offer.card

import adapter.DelegationAdapter
import app.common2.ImageLoader
import app.offer.PresentationListOfferComponent
import ru.syneren.youfix.ui.offer.card.actions.OfferAction

/**
 * Each callback goes only to the builder that uses it, while buildLinkText, buildInfoText and
 * buildSummary take no callback.
 */
class OfferCardAdapter(
    imageLoader: ImageLoader,
    onAdditionalButtonClick: () -> Unit,
    onRatingClick: () -> Unit,
    onActionClick: (OfferAction) -> Unit,
    onAddressClick: (PresentationListOfferComponent.Value.FullAddressValue) -> Unit,
    onReviewRequestClick: () -> Unit
) : DelegationAdapter<CardItem>(
    OfferCardDiffCallback(),
    buildLinkText(),
    buildInfoText(),
    buildOfferAction(onActionClick),
    buildDocImage(imageLoader, onAddressClick),
    buildSummary(),
    buildAdditionalButton(onAdditionalButtonClick),
    buildRating(onRatingClick),
    buildReviewRequest(onReviewRequestClick)
) {

    /**
     * Because the lambda reads items each time it runs, a toggle always works on the list that is
     * shown at that moment.
     */
    init {
        // The expandable item needs the adapter's own items, so it is created once the adapter exists
        registerDelegate(
            buildCollapsibleText { item ->
                onToggleExpanded(item, items, ::setItems)
            }
        )
    }
}
