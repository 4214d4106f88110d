/*
 * Captures ChooseOfferCategoryPresenter as a TypeToken subclass for container type keys.
 */
package app.di

import app.offer.category.ChooseOfferCategoryPresenter
import app.typetoken.TypeToken

internal class ExecutorReviewTypeToken : TypeToken<ChooseOfferCategoryPresenter>()
