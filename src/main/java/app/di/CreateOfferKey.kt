/*
 * Binds TypeReference's type argument to CreateOffer through a concrete subclass, preserving it at
 * runtime.
 */
package app.di

import app.typetoken.TypeReference
import ru.syneren.youfix.domain.offer.creation.CreateOffer

class CreateOfferKey : TypeReference<CreateOffer>()
