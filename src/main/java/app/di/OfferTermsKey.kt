/*
 * Internal subclass binding TypeReference to OffersMapPresenter, visible only within this module.
 */
package app.di

import offersearch2.OffersMapPresenter
import app.typetoken.TypeReference

internal class OfferTermsKey : TypeReference<OffersMapPresenter>()
