/*
 * Wraps the presenter's onAdditionalActionsClick as a no-argument function value, bound when
 * constructed.
 */
package ru.syneren.youfix.ui.offer.card

import app.offer.card.OfferPresenter

private class AdditionalActionsClickRef(presenter: OfferPresenter) : (() -> Unit) by presenter::onAdditionalActionsClick
