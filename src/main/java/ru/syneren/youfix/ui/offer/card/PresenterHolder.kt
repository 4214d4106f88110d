package ru.syneren.youfix.ui.offer.card

import app.offer.card.OfferPresenter
import app.typetoken.o_2

/**
 * Type token for OfferPresenter, keeping its generic argument at runtime.
 */
internal class PresenterHolder : o_2<OfferPresenter>()
