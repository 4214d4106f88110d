package app.di

import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.typetoken.o_2

/**
 * Type key for UpdateUrgentNotificationsCountUseCase, consumed only by HomeFactory.
 */
class LoggerKey : o_2<UpdateUrgentNotificationsCountUseCase>()
