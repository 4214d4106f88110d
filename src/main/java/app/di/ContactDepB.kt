/*
 * Subclasses o_2 with CompleteOfferPresenter.CompleteOfferPresenterFactory for
 * ContactScreenFactory's lookup.
 */
package app.di

import app.offer.complete.CompleteOfferPresenter
import app.typetoken.o_2

class ContactDepB : o_2<CompleteOfferPresenter.CompleteOfferPresenterFactory> ()
