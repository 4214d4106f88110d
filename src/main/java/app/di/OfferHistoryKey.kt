/*
 * Binds TypeReference's type argument to StubReviewPresenter, preserved at runtime.
 */
package app.di

import app.typetoken.TypeReference
import review.StubReviewPresenter

class OfferHistoryKey : TypeReference<StubReviewPresenter>()
