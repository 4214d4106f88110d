package app.di

import app.offer.category.ChooseOfferSubcategoryPresenter
import org.kodein.type.TypeReference

/**
 * Kodein type token for ChooseOfferSubcategoryPresenter; the class name does not match the bound
 * type.
 */
class OfferAuthKey : TypeReference<ChooseOfferSubcategoryPresenter>()
