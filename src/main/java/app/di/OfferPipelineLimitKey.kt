package app.di

import app.notifications.UpdateUrgentNotificationsCountUseCase
import org.kodein.type.TypeReference

/**
 * Kodein type token for UpdateUrgentNotificationsCountUseCase used by the accept pipeline.
 */
class OfferPipelineLimitKey : TypeReference<UpdateUrgentNotificationsCountUseCase>()
