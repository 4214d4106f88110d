/*
 * Subclasses o_2 with UrgentNotificationsInfoSource; ContactScreenFactory keys that lookup with
 * it.
 */
package app.di

import app.notifications.UrgentNotificationsInfoSource
import app.typetoken.o_2

class ContactDepA : o_2<UrgentNotificationsInfoSource> ()
