/*
 * Subclasses o_2 with PageThroughNotifications.PageThroughNotificationsFactory as its fixed type
 * argument.
 */
package app.di

import app.notifications.PageThroughNotifications
import app.typetoken.o_2

class ItemStateTypeToken : o_2<PageThroughNotifications.PageThroughNotificationsFactory>()
