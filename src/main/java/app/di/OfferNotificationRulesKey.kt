/*
 * Subclasses TypeReference with ScheduleOfferCreation as the type argument, kept at runtime.
 */
package app.di

import app.offer.creation2.ScheduleOfferCreation
import app.typetoken.TypeReference

class OfferNotificationRulesKey : TypeReference<ScheduleOfferCreation>()
