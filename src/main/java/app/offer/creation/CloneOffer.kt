package app.offer.creation

import app.base.DataLoader
import ru.syneren.youfix.entity.offer.CreationOfferSchema

/**
 * Загружает схему создания предложения по идентификатору клонируемого предложения.
 */
interface CloneOffer : DataLoader<CreationOfferSchema.Create, Int>
