/*
 * Top-level o_2 subclass carrying OfferPresenter as its type argument.
 */
package app.di

import app.typetoken.o_2
import app.offer.card.OfferPresenter

class SearchResultKey : o_2<OfferPresenter>()
