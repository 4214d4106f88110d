/*
 * Declares a parameterless o_2 subclass with UrgentNotificationListPresenter as its type argument.
 */
package app.di

import app.dashboard.UrgentNotificationListPresenter
import app.typetoken.o_2

class NotificationKey : o_2<UrgentNotificationListPresenter>()
