/*
 * Subclasses TypeReference with EventConsumer fixed as its type argument, kept in the superclass
 * signature.
 */
package app.di

import app.analytics.EventConsumer
import app.typetoken.TypeReference

class AddressLookupKey : TypeReference<EventConsumer>()
