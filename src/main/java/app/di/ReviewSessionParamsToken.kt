/*
 * Captures ChooseOfferSubcategoryPresenter.Params as a TypeToken subclass for container type keys.
 */
package app.di

import app.offer.category.ChooseOfferSubcategoryPresenter
import app.typetoken.TypeToken

internal class ReviewSessionParamsToken :
    TypeToken<ChooseOfferSubcategoryPresenter.Params>()
