/*
 * Binds TypeReference's type argument to LocalOfferStore, preserved in the superclass signature.
 */
package app.di

import localoffer.LocalOfferStore
import app.typetoken.TypeReference

class OfferNotificationSessionKey : TypeReference<LocalOfferStore>()
