/*
 * Binds TypeReference to ChooseOfferSubcategoryPresenter, preserved in this class's superclass
 * signature.
 */
package app.di

import app.offer.category.ChooseOfferSubcategoryPresenter
import app.typetoken.TypeReference

class OfferAuthKey : TypeReference<ChooseOfferSubcategoryPresenter>()
