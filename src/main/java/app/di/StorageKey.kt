/*
 * Subclasses o_2 over OfferDetailsLoader; HomeFactory resolves its getOfferById through it.
 */
package app.di

import app.domain.offer.OfferDetailsLoader
import app.typetoken.o_2

class StorageKey : o_2<OfferDetailsLoader>()
