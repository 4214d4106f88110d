/*
 * Binds TypeReference's type argument to ReviewForceMatchRequestPresenter, preserved in the
 * signature.
 */
package app.di

import app.typetoken.TypeReference
import ru.syneren.youfix.ui.offer.forcematch.ReviewForceMatchRequestPresenter

class ReviewForceMatchPresenterKey : TypeReference<ReviewForceMatchRequestPresenter>()
