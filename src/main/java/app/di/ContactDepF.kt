/*
 * Subclasses o_2 with MarkUrgentNotificationAsSolvedUseCase for ContactScreenFactory's lookup.
 */
package app.di

import app.notifications.MarkUrgentNotificationAsSolvedUseCase
import app.typetoken.o_2

class ContactDepF : o_2<MarkUrgentNotificationAsSolvedUseCase> ()
