/*
 * Subclasses TypeReference with OffersListPresenter as its argument, kept at runtime.
 */
package app.di

import offersearch2.OffersListPresenter
import app.typetoken.TypeReference

class OfferRouteKey : TypeReference<OffersListPresenter>()
