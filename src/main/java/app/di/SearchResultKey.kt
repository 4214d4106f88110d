package app.di

import app.offer.card.OfferPresenter

/**
 * Typed key whose type argument names the offer card presenter it stands for.
 */
class SearchResultKey : om.o_2<OfferPresenter>()
