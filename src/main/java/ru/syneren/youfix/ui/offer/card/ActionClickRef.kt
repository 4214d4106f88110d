/*
 * Turns a presenter's action handler into a plain function value that forwards each OfferAction.
 */
package ru.syneren.youfix.ui.offer.card

import app.offer.card.OfferPresenter
import ru.syneren.youfix.ui.offer.card.actions.OfferAction

/**
 * Every call goes straight to onActionClick on the presenter given at construction.
 */
private class ActionClickRef(presenter: OfferPresenter) : ((OfferAction) -> Unit) by presenter::onActionClick
