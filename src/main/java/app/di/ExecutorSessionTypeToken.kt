/*
 * Captures SearchOfferCategoryPresenter as a TypeToken subclass for container type keys.
 */
package app.di

import app.typetoken.TypeToken
import offer.creation.SearchOfferCategoryPresenter

internal class ExecutorSessionTypeToken : TypeToken<SearchOfferCategoryPresenter>()
