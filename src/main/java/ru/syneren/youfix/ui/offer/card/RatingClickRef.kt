package ru.syneren.youfix.ui.offer.card

import app.offer.card.OfferPresenter

/**
 * Delegates invocation straight to the presenter's rating-click handler.
 */
private class RatingClickRef(presenter: OfferPresenter) : (() -> Unit) by presenter::onRatingClick
