/*
 * Empty TypeReference subclass whose type argument is GetOfferWarrantyDuration.
 */
package app.di

import app.typetoken.TypeReference
import app.respond.GetOfferWarrantyDuration

class ExecutorFeedbackStatusProvider : TypeReference<GetOfferWarrantyDuration>()
