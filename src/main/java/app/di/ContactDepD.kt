/*
 * Subclasses o_2 with OfferActions2.Factory; ContactScreenFactory keys that lookup with it.
 */
package app.di

import app.offer.category.OfferActions2
import app.typetoken.o_2

class ContactDepD : o_2<OfferActions2.Factory> ()
