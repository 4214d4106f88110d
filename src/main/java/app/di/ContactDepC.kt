/*
 * Subclasses o_2 with OfferDetailsLoader; ContactScreenFactory keys that lookup with it.
 */
package app.di

import app.domain.offer.OfferDetailsLoader
import app.typetoken.o_2

class ContactDepC : o_2<OfferDetailsLoader> ()
