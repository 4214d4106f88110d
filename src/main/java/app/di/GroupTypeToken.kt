/*
 * Subclasses o_2 with MarkUrgentNotificationAsSolvedUseCase as its fixed type argument.
 */
package app.di

import app.notifications.MarkUrgentNotificationAsSolvedUseCase
import app.typetoken.o_2

class GroupTypeToken : o_2<MarkUrgentNotificationAsSolvedUseCase>()
