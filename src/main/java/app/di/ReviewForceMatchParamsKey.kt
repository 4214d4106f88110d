/*
 * Subclasses TypeReference with ReviewForceMatchRequestPresenter.Params as the nested type
 * argument.
 */
package app.di

import app.typetoken.TypeReference
import ru.syneren.youfix.ui.offer.forcematch.ReviewForceMatchRequestPresenter

class ReviewForceMatchParamsKey : TypeReference<ReviewForceMatchRequestPresenter.Params>()
