/*
 * Subclasses o_2 with UrgentNotificationsInfoSource as its fixed type argument.
 */
package app.di

import app.notifications.UrgentNotificationsInfoSource
import app.typetoken.o_2

class OptionTypeToken : o_2<UrgentNotificationsInfoSource>()
