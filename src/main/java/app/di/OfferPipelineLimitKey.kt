/*
 * Fixes TypeReference to UpdateUrgentNotificationsCountUseCase, kept in the generic superclass
 * signature.
 */
package app.di

import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.typetoken.TypeReference

class OfferPipelineLimitKey : TypeReference<UpdateUrgentNotificationsCountUseCase>()
