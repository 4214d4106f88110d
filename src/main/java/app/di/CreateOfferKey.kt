package app.di

import org.kodein.type.TypeReference
import ru.syneren.youfix.domain.offer.creation.CreateOffer

/**
 * Kodein type token for CreateOffer, used for generic-safe lookup.
 */
class CreateOfferKey : TypeReference<CreateOffer>()
