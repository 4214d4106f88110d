/*
 * Subclasses o_2 with UpdateUrgentNotificationsCountUseCase as its fixed type argument.
 */
package app.di

import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.typetoken.o_2

class StateTypeToken : o_2<UpdateUrgentNotificationsCountUseCase>()
