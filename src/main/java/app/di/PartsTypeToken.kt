/*
 * Subclasses o_2 with GetNotificationsCountUseCaseImpl as its fixed type argument.
 */
package app.di

import app.notifications.GetNotificationsCountUseCaseImpl
import app.typetoken.o_2

class PartsTypeToken : o_2<GetNotificationsCountUseCaseImpl>()
