/*
 * Wraps the presenter's onAddressClick as a function value, so invoking it with a full address
 * value calls that presenter.
 */
package ru.syneren.youfix.ui.offer.card

import app.offer.PresentationListOfferComponent
import app.offer.card.OfferPresenter

private class AddressClickRef(presenter: OfferPresenter) : ((PresentationListOfferComponent.Value.FullAddressValue) -> Unit) by presenter::onAddressClick
