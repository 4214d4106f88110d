package app.di

import app.offer.complete.CompleteOfferPresenter
import app.typetoken.o_2

/**
 * Type key for the nested CompleteOfferPresenterFactory, not the presenter itself.
 */
class NetworkKey : o_2<CompleteOfferPresenter.CompleteOfferPresenterFactory>()
