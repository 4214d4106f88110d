package app.di

import offersearch2.OffersListPresenter
import org.kodein.type.TypeReference

/**
 * Kodein type token for OffersListPresenter; the class name does not match the bound type.
 */
class OfferRouteKey : TypeReference<OffersListPresenter>()
