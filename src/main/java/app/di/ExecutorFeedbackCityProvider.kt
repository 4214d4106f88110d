/*
 * Empty TypeReference subclass whose type argument is ComplainAboutOfferUseCase.
 */
package app.di

import app.typetoken.TypeReference
import app.complaint.ComplainAboutOfferUseCase

class ExecutorFeedbackCityProvider : TypeReference<ComplainAboutOfferUseCase>()
