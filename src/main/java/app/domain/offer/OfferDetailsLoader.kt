/*
 * Declares a loader contract that takes an Int and yields an Offer.
 */
package app.domain.offer

import app.base.DataLoader
import ru.syneren.youfix.entity.offer.Offer

interface OfferDetailsLoader : DataLoader<Offer, Int>
