package ru.syneren.youfix.ui.offer.card

import app.offer.card.OfferPresenter

/**
 * Delegates invocation straight to the presenter's rate-request selection handler.
 */
private class SelectFromRateRequestsRef(presenter: OfferPresenter) : (() -> Unit) by presenter::toSelectFromRateRequests
