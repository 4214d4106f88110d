/*
 * Empty TypeReference subclass fixing its type argument to SelectOfferTimePeriodPresenter.Params.
 */
package app.di

import offer.creation.SelectOfferTimePeriodPresenter
import app.typetoken.TypeReference

class ExecutorFeedbackAccountProvider : TypeReference<SelectOfferTimePeriodPresenter.Params>()
